// Stand-in for QuickSDK: init and exit always succeed, answered on the calling thread.
package com.quicksdk;

import android.app.Activity;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * This stub ignores productCode and productKey and reports success at once, whereas QuickSDK's
     * init uses them to identify the product.
     */
    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}

/*
 * Exposes page-callable entry points that forward straight to QUICKSDK, passing the page's JSON
 * text on unparsed. The tests expect the view to register the single instance under the name
 * Android.
 */
package com.prilelio.v20240815.utils;

import android.webkit.JavascriptInterface;

import com.prilelio.v20240815.sdk.QUICKSDK;

/**
 * 网页中的 Android 对象
 */
public class JavaScriptUtils {
    private static JavaScriptUtils instance;

    /**
     * Synchronized so that page and app threads share one instance.
     */
    public static synchronized JavaScriptUtils getInstance() {
        if (instance == null) {
            instance = new JavaScriptUtils();
        }
        return instance;
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, not the UI thread, so
     * QUICKSDK is entered from that thread.
     */
    @JavascriptInterface
    public void login() {
        QUICKSDK.login();
    }

    @JavascriptInterface
    public void logout() {
        QUICKSDK.logout();
    }

    @JavascriptInterface
    public void upload(String json) {
        QUICKSDK.upload(json);
    }

    @JavascriptInterface
    public void pay(String json) {
        QUICKSDK.pay(json);
    }
}

// Stand-in for QuickSDK: the payment callback that Payment.pay answers.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String errorCode, String errorMsg);
}

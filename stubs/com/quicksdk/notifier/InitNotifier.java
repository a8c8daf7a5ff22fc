// Stand-in for QuickSDK: the init callback that Sdk.init answers.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

// Stand-in for QuickSDK: the exit callback that Sdk.exit answers.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

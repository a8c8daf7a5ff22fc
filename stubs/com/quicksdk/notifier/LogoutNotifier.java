// Stand-in for QuickSDK: the logout callback that User.logout answers.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

// Stand-in for QuickSDK: signs in a local user with a random UID and token (no sign-in service),
// signs it out, and keeps the game role that it is given.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "QuickSDK.User";
    private static final User instance = new User();

    private UserInfo user;
    private GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return instance;
    }

    /**
     * Signs in at once with no channel sign-in screen, unlike QuickSDK, whose login shows the
     * channel's own sign-in.
     */
    public void login(Activity activity) {
        user = new UserInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        QuickSDK.getInstance().loginNotifier.onSuccess(user);
    }

    public boolean isLogin(Activity activity) {
        return user != null;
    }

    public void logout(Activity activity) {
        user = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        gameRoleInfo = roleInfo;
        Log.i(TAG, "setGameRoleInfo gameRoleID=" + roleInfo.getGameRoleID() + " isCreate=" + isCreate);
    }
}

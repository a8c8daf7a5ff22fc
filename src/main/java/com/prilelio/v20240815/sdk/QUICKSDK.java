/*
 * Connects a web-view game to the QuickSDK login, payment, role-reporting and exit services,
 * keeping all state in static fields. init registers the six notifiers and starts the SDK on the
 * UI thread. initCB then marks hasInit and replays any login that login() deferred through
 * retryLogin. upload and pay take JSON strings from the page and parse them into maps, which fill
 * currentGameRoleInfo or an OrderInfo before the SDK call; pay sends whatever role info upload
 * last stored. Results go back to the page through HTML5WebView.self.androidToJs under one of the
 * JavaScript function names held in the constants.
 */
package com.prilelio.v20240815.sdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.utils.JsonUtils;
import com.prilelio.v20240815.utils.StringUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class QUICKSDK {

    public static final String Tag = "QUICKSDK";

    /**
     * JavaScript function names passed to androidToJs; the page must define them under
     * window.smxzSDK.
     */
    public static final String loginMethod = "window.smxzSDK.onLogined";
    public static final String payMethod = "window.smxzSDK.onPayed";
    public static final String uploadMethod = "window.smxzSDK.onUploaded";

    /**
     * Set by init and used by logout, upload and pay; init must run before those calls.
     */
    public static Activity activity;

    /**
     * Set to true by login right after it asks the SDK to log in, and again by loginCB; cleared by
     * the logout, switch-account and exit callbacks.
     */
    public static Boolean hasLogin = false;

    /**
     * Becomes true only in initCB.onSuccess, under the class lock that login also holds while
     * reading it.
     */
    public static Boolean hasInit = false;

    /**
     * Marks a login request waiting for init to finish; initCB clears it on both success and
     * failure.
     */
    public static Boolean retryLogin = false;

    public static UserInfo loginUser = null;

    /**
     * Starts as "0"; loginCB overwrites it first with the parent channel type, then with the
     * channel type when that is non-zero.
     */
    public static String channelId = "0";   //渠道号

    public static String userId;

    /**
     * Key for the SDK extras config lookup whose result loginCB stores in ExtValue.
     */
    public static String Key = "coroporation_game_divide_id";

    public static String ExtValue = "";
    public static String ExtraValue = "";

    /**
     * Created lazily by setRoleDefaultData, refilled on each upload, and handed to every pay call.
     */
    public static GameRoleInfo currentGameRoleInfo = null;

    /**
     * Registers every notifier before Sdk init inside the same UI-thread runnable, so the
     * notifiers are in place before init is called. The runnable goes through MainActivity.self,
     * while the SDK gets the activity passed in here.
     */
    public static void init(Activity activity) {
        QUICKSDK.activity = activity;
        Log.i(Tag, "init---11111");
        MainActivity.self.runOnUiThread(() -> {
            Log.i(Tag, "init---22222");
            //sdk初始化
            QuickSDK.getInstance().setInitNotifier(initCB);             //设置初始化回调
            QuickSDK.getInstance().setLoginNotifier(loginCB);           //设置用户登录回调
            QuickSDK.getInstance().setLogoutNotifier(logoutCB);         //设置用户注销回调
            QuickSDK.getInstance().setSwitchAccountNotifier(switchAccountCB);      //设置切换账号回调
            QuickSDK.getInstance().setPayNotifier(payCB);               //设置支付回调
            QuickSDK.getInstance().setExitNotifier(exitCB);             //设置渠道退出回调
            Sdk.getInstance().init(activity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        });
    }

    /**
     * If init has not finished, this sets retryLogin (only the first such call starts init), and
     * initCB calls login again after success. If the SDK already reports a logged-in user, this
     * logs out instead of logging in.
     */
    public static void login() {
        Log.i(Tag, "login---11");
        synchronized (QUICKSDK.class) {
            // Only the first call while init is pending starts init; later calls in that window
            // just set retryLogin again.
            if (!hasInit && !retryLogin) {
                init(activity);
            }
            synchronized (hasLogin) {
                // Checks the SDK's own login state, not hasLogin, to choose between logging in and
                // logging out.
                if (!User.getInstance().isLogin(MainActivity.self)) {
                    Log.i(Tag, "login---222");
                    if (hasInit) {
                        Log.i(Tag, "login---555");
                        wakeLogin();
                        // Set as soon as the login UI is requested, before loginCB reports any
                        // outcome.
                        hasLogin = true;
                    } else {
                        retryLogin = true;
                    }
                } else {
                    Log.i(Tag, "login---333");
                    MainActivity.self.runOnUiThread(() -> {
                        Log.i(Tag, "login---444");
                        User.getInstance().logout(MainActivity.self);
                    });
                }
            }
        }
    }

    /**
     * Posts the SDK login, with debug mode switched off first, to the UI thread. login calls it
     * once init is done, and loginCB.onFailed calls it again. The try only covers posting the
     * runnable; errors inside it are not caught here.
     */
    public static void wakeLogin() {
        Log.i(Tag, "wakeLogin---0");
        Log.i(Tag, "wakeLogin---1");
        try {
            MainActivity.self.runOnUiThread(() -> {
                QuickSDK.getInstance().setDebugMode(false);
                Log.i(Tag, "task---0");
                User.getInstance().login(MainActivity.activity);
                Log.i(Tag, "task---0");
            });
        } catch (Exception e) {
            Log.i(Tag, "wakeLogin---2");
        }
        Log.i(Tag, "wakeLogin---3");
    }

    public static void logout() {
        activity.runOnUiThread(() -> {
            User.getInstance().logout(activity);
        });
    }

    /**
     * Parses the page's JSON into a map, works out whether this report is a role creation, fills
     * the stored role info, and reports it to the SDK. It then acknowledges the page with
     * "{ret:true}". Any exception, including a non-numeric roleCreateTime, is only logged, and the
     * page then gets no acknowledgement.
     */
    public static void upload(String method) {
        try {
            Log.i(Tag, "数据上报upload:" + method);
            setRoleDefaultData();
            Map<String, Object> params = new HashMap<>(20);
            JsonUtils.gsonToMap(method, params);
            // Stays false unless both gameRoleID and roleCreateTime are present. Example: with now
            // 1000 and a new role ID, roleCreateTime 996 gives 1001 > 1000, so it is a creation;
            // 995 gives 1000 > 1000, so it is not.
            Boolean isCreate = false;
            if (params.containsKey("gameRoleID") && params.containsKey("roleCreateTime")) {
                //判断是否为创建角色
                Long now = System.currentTimeMillis() / 1000;
                String gameRoleId = String.valueOf(params.get("gameRoleID"));
                Long roleCreateTime = Long.valueOf(String.valueOf(params.get("roleCreateTime")));
                // setRoleDefaultData has already made the object non-null. The ID is null only
                // before the first fillRoleInfo, because that method always sets it, to "-1" if it
                // is absent.
                if (currentGameRoleInfo.getGameRoleID() == null) {
                    isCreate = true;
                } else {
                    if (!gameRoleId.equals(currentGameRoleInfo.getGameRoleID()) && (roleCreateTime + 5 > now)) {
                        isCreate = true;
                    } else {
                        isCreate = false;
                    }
                }
            }
            // Runs after the comparison above, so the comparison still sees the previous role ID.
            fillRoleInfo(params);
            User.getInstance().setGameRoleInfo(activity, currentGameRoleInfo, isCreate);
            HTML5WebView.self.androidToJs(uploadMethod, "{ret:true}");
        } catch (Exception e) {
            Log.d(Tag, "upload: " + e.getMessage());
        }

    }

    /**
     * Every field is overwritten, either from params or with a fixed default. A key left out of a
     * later upload therefore resets that field instead of keeping its earlier value. The defaults
     * are "/" for party name; "-1" for party ID, party role fields and role ID and name; "" for
     * create time; "[]" for friend list; and "0" for the rest. Values are stored through
     * String.valueOf of whatever JsonUtils produced.
     */
    private static void fillRoleInfo(Map<String, Object> params) {
        if (currentGameRoleInfo != null) {
            if (params.get("partyName") != null) {
                currentGameRoleInfo.setPartyName(String.valueOf(params.get("partyName")));
            } else {
                currentGameRoleInfo.setPartyName("/");
            }

            if (params.get("partyId") != null) {
                currentGameRoleInfo.setPartyId(String.valueOf(params.get("partyId")));
            } else {
                currentGameRoleInfo.setPartyId("-1");
            }

            if (params.get("partyRoleId") != null) {
                currentGameRoleInfo.setPartyRoleId(String.valueOf(params.get("partyRoleId")));
            } else {
                currentGameRoleInfo.setPartyRoleId("-1");
            }

            if (params.get("partyRoleName") != null) {
                currentGameRoleInfo.setPartyRoleName(String.valueOf(params.get("partyRoleName")));
            } else {
                currentGameRoleInfo.setPartyRoleName("-1");
            }

            if (params.get("gameRoleID") != null) {
                currentGameRoleInfo.setGameRoleID(String.valueOf(params.get("gameRoleID")));
            } else {
                currentGameRoleInfo.setGameRoleID("-1");
            }

            if (params.get("gameRoleName") != null) {
                currentGameRoleInfo.setGameRoleName(String.valueOf(params.get("gameRoleName")));
            } else {
                currentGameRoleInfo.setGameRoleName("-1");
            }

            if (params.get("gameRoleLevel") != null) {
                currentGameRoleInfo.setGameUserLevel(String.valueOf(params.get("gameRoleLevel")));
            } else {
                currentGameRoleInfo.setGameUserLevel("0");
            }

            if (params.get("gameRolePower") != null) {
                currentGameRoleInfo.setGameRolePower(String.valueOf(params.get("gameRolePower")));
            } else {
                currentGameRoleInfo.setGameRolePower("0");
            }

            if (params.get("gameRoleGender") != null) {
                currentGameRoleInfo.setGameRoleGender(String.valueOf(params.get("gameRoleGender")));
            } else {
                currentGameRoleInfo.setGameRoleGender("0");
            }

            if (params.get("vipLevel") != null) {
                currentGameRoleInfo.setVipLevel(String.valueOf(params.get("vipLevel")));
            } else {
                currentGameRoleInfo.setVipLevel("0");
            }

            if (params.get("serverID") != null) {
                currentGameRoleInfo.setServerID(String.valueOf(params.get("serverID")));
            } else {
                currentGameRoleInfo.setServerID("0");
            }

            if (params.get("serverName") != null) {
                currentGameRoleInfo.setServerName(String.valueOf(params.get("serverName")));
            } else {
                currentGameRoleInfo.setServerName("0");
            }

            if (params.get("roleCreateTime") != null) {
                currentGameRoleInfo.setRoleCreateTime(String.valueOf(params.get("roleCreateTime")));
            } else {
                currentGameRoleInfo.setRoleCreateTime("");
            }

            if (params.get("profession") != null) {
                currentGameRoleInfo.setProfession(String.valueOf(params.get("profession")));
            } else {
                currentGameRoleInfo.setProfession("0");
            }

            if (params.get("friendlist") != null) {
                currentGameRoleInfo.setFriendlist(String.valueOf(params.get("friendlist")));
            } else {
                currentGameRoleInfo.setFriendlist("[]");
            }

            if (params.get("professionId") != null) {
                currentGameRoleInfo.setProfessionId(String.valueOf(params.get("professionId")));
            } else {
                currentGameRoleInfo.setProfessionId("0");
            }

            if (params.get("gameBalance") != null) {
                currentGameRoleInfo.setGameBalance(String.valueOf(params.get("gameBalance")));
            } else {
                currentGameRoleInfo.setGameBalance("0");
            }
        }
    }

    /**
     * Creates the role object on first use and fills empty fields with placeholders. In upload,
     * fillRoleInfo then overwrites all of these, using "/" rather than "-1" for party name and "0"
     * rather than "-1" for profession fields.
     */
    private static void setRoleDefaultData() {
        if (currentGameRoleInfo == null) {
            currentGameRoleInfo = new GameRoleInfo();
        }
        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyId())) {
            currentGameRoleInfo.setPartyId("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleName())) {
            currentGameRoleInfo.setPartyRoleName("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getProfession())) {
            currentGameRoleInfo.setProfession("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getProfessionId())) {
            currentGameRoleInfo.setProfessionId("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleId())) {
            currentGameRoleInfo.setPartyRoleId("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyRoleName())) {
            currentGameRoleInfo.setPartyRoleName("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getPartyName())) {
            currentGameRoleInfo.setPartyName("-1");
        }

        if (StringUtils.isEmpty(currentGameRoleInfo.getServerID())) {
            currentGameRoleInfo.setServerID("0");
        }
    }

    /**
     * Builds the order in two passes: JsonUtils.stringToObject maps the JSON onto OrderInfo, then
     * fillPayInfo overlays the keys found in the parsed map. The payment UI then opens on the UI
     * thread with the stored role info. No exception is caught here: a count like "6.0" makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public static void pay(String method)
    {
        Log.d(Tag, "wakePay: "+method);
        final OrderInfo orderInfo = JsonUtils.stringToObject(method, OrderInfo.class, 1);
        Map<String, Object> params = new HashMap<>(20);
        JsonUtils.gsonToMap(method, params);
        fillPayInfo(params,orderInfo);
        MainActivity.self.runOnUiThread(() -> {
            Log.d(Tag, "wakePay: open");
            Log.d(Tag, currentGameRoleInfo.getServerID());
            Log.d(Tag, currentGameRoleInfo.toString());
            Payment.getInstance().pay(activity, orderInfo, currentGameRoleInfo);
            Log.d(Tag, "wakePay: open");
        });
    }

    /**
     * Only keys with non-null values overwrite the order, unlike fillRoleInfo, which resets
     * missing fields. amount and price go through their string form into a Double, so "6" becomes
     * 6.0.
     */
    private static void fillPayInfo(Map<String, Object> params,OrderInfo orderInfo) {
        if (params.get("goodsID")!=null){
            orderInfo.setGoodsID(String.valueOf(params.get("goodsID")));
        }
        if (params.get("goodsName")!=null){
            orderInfo.setGoodsName(String.valueOf(params.get("goodsName")));
        }
        if (params.get("goodsDesc")!=null){
            orderInfo.setGoodsDesc(String.valueOf(params.get("goodsDesc")));
        }
        if (params.get("amount")!=null){
            orderInfo.setAmount(Double.valueOf(String.valueOf(params.get("amount"))));
        }
        if (params.get("cpOrderID")!=null){
            orderInfo.setCpOrderID(String.valueOf(params.get("cpOrderID")));
        }
        if (params.get("extrasParams")!=null){
            orderInfo.setExtrasParams(String.valueOf(params.get("extrasParams")));
        }
        if (params.get("price")!=null){
            orderInfo.setPrice(Double.parseDouble(String.valueOf(params.get("price"))));
        }
        if (params.get("count")!=null){
            orderInfo.setCount(Integer.parseInt(String.valueOf(params.get("count"))));
        }
        if (params.get("quantifier")!=null){
            orderInfo.setQuantifier(String.valueOf(params.get("quantifier")));
        }
        if (params.get("callbackUrl")!=null){
            orderInfo.setCallbackUrl(String.valueOf(params.get("callbackUrl")));
        }
    }


    /**
     * Runs when the SDK finishes initializing; on success it releases any login that was waiting.
     */
    public static final InitNotifier initCB = new InitNotifier() {
        @Override
        public void onSuccess() {
            Log.i(Tag, "QuickSDK初始化成功:" + Thread.currentThread().getName());
            synchronized (QUICKSDK.class) {
                // Written under the same lock that login reads it under, so a login arriving now
                // either sees init as done or sets retryLogin before this block.
                hasInit = true;
            }
            // Replays the deferred request. login now sees hasInit true and calls wakeLogin.
            if (retryLogin) {
                retryLogin = false;
                Log.i(Tag, "login---0000");
                login();
            }
            try {
                hasInit.notifyAll();
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailed(String s, String s1) {
            Log.i(Tag, "初始化失败");
            synchronized (QUICKSDK.class) {
                // Drops the pending login. The next login call sees both flags false and calls
                // init again.
                retryLogin = false;
            }
        }
    };


    /**
     * Stores the user, resolves the channel ID, and sends the login payload to the page.
     */
    public static final LoginNotifier loginCB = new LoginNotifier() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            Log.i(Tag, "登录成功");
            hasLogin = true;
            loginUser = userInfo;

            // Set from the parent channel type even when that is zero; the checks below may
            // replace it.
            channelId = String.valueOf(Extend.getInstance().getParentChannelType());
            ExtValue = Extend.getInstance().getExtrasConfig(Key);

            // With a non-empty ExtValue the page gets two loginMethod calls: this prefixed one
            // first, then the plain one. The first uses channelId before the overrides below.
            // Example: parent type 5 and channel type 9 give "5" here and "9" in the second call.
            if (!StringUtils.isEmpty(ExtValue)) {
                HTML5WebView.self.androidToJs(loginMethod, getLoginDataV0());             //回传用户信息给游戏
            }


            Log.i(Tag, "登录成功 channelId = String.valueOf(Extend.getInstance().getParentChannelType());");
            if (Extend.getInstance().getParentChannelType() != 0) {
                channelId = String.valueOf(Extend.getInstance().getParentChannelType());
                Log.i(Tag, "登录成功 channelId = String.valueOf(Extend.getInstance().getParentChannelType());");
                Log.i(Tag, "登录成功 channelId = " + channelId);
            }
            // Checked after the parent type, so the channel type wins whenever both are non-zero.
            if (Extend.getInstance().getChannelType() != 0) {
                channelId = String.valueOf(Extend.getInstance().getChannelType());
                Log.i(Tag, "登录成功 channelId = String.valueOf(Extend.getInstance().getChannelType());");
                Log.i(Tag, "登录成功 channelId = " + channelId);
            }

            try {
                hasLogin.notifyAll();
            } catch (Exception e) {
            }

            // Sends the UID-based payload carrying the final channelId.
            HTML5WebView.self.androidToJs(loginMethod, getLoginData());             //回传用户信息给游戏
        }


        @Override
        public void onCancel() {
            Log.i(Tag, "登录取消");
        }

        @Override
        public void onFailed(String s, String s1) {
            Log.i(Tag, "登录失败：" + s);
            Log.i(Tag, "登录失败：" + s1);
            // 等待一秒后重新拉起登录
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                wakeLogin();
            }).start();
        }
    };

    /**
     * Clears the stored login and reloads the web view on the UI thread, so the page restarts
     * without a user.
     */
    public static final LogoutNotifier logoutCB = new LogoutNotifier() {
        @Override
        public void onSuccess() {
            Log.i(Tag, "退出成功");
            loginUser = null;
            hasLogin = false;
            MainActivity.self.runOnUiThread(() -> {
                MainActivity.self.reLoadWebView();
            });
        }

        @Override
        public void onFailed(String s, String s1) {
            Log.i(Tag, "退出失败");
        }
    };

    /**
     * A null user clears the state, reloads the web view and logs out. A non-null user is stored
     * and then logged out through the SDK.
     */
    public static final SwitchAccountNotifier switchAccountCB = new SwitchAccountNotifier() {

        @Override
        public void onSuccess(UserInfo userInfo) {
            Log.i(Tag, "切换账号成功");
            if (userInfo == null) {
                Log.i(Tag, "切换账号成功userInfo==null");
                loginUser = null;
                hasLogin = false;
                MainActivity.self.runOnUiThread(() -> {
                    MainActivity.self.reLoadWebView();
                    User.getInstance().logout(MainActivity.self);
                });
            } else{
                Log.i(Tag, "切换账号成功userInfo!=null");
                loginUser = userInfo;
                User.getInstance().logout(MainActivity.self);
            }
        }

        @Override
        public void onCancel() {
            Log.i(Tag, "切换账号取消");
        }

        @Override
        public void onFailed(String s, String s1) {
            Log.i(Tag, "切换账号取消");
        }
    };


    /**
     * Every outcome is reported through uploadMethod: "true" on success and "false" on cancel or
     * failure. The SDK's order and error details are only logged.
     */
    public static final PayNotifier payCB = new PayNotifier() {

        @Override
        public void onSuccess(String s, String s1, String s2) {
            Log.i(Tag, "支付成功");
            HTML5WebView.self.androidToJs(uploadMethod, "true");     //返回支付成功，回传给游戏
        }


        @Override
        public void onCancel(String s) {
            Log.i(Tag, "支付取消");
            HTML5WebView.self.androidToJs(uploadMethod, "false");
        }

        @Override
        public void onFailed(String s, String errorCode, String errorMsg) {
            Log.i(Tag, "支付失败");
            Log.i(Tag, errorCode);
            Log.i(Tag, errorMsg);
            Log.i(Tag, "支付失败");
            HTML5WebView.self.androidToJs(uploadMethod, "false");
        }

    };

    /**
     * On a confirmed exit it finishes the main activity and then ends the process with
     * System.exit(0).
     */
    public static final ExitNotifier exitCB = new ExitNotifier() {
        @Override
        public void onSuccess() {
            Log.i(Tag, "游戏退出成功");
            hasLogin = false;
            MainActivity.self.finish();
            System.exit(0);
        }

        @Override
        public void onFailed(String s, String s1) {
            Log.i(Tag, "游戏退出失败");
        }
    };


    /**
     * Daemon timer, so it does not keep the process alive. The task posts the same SDK login as
     * wakeLogin, without the debug-mode call.
     */
    static Timer timer = new Timer(true);
    static TimerTask task = new TimerTask() {
        @Override
        public void run() {
            MainActivity.self.runOnUiThread(() -> {
                Log.i(Tag,"task---0");
                User.getInstance().login(MainActivity.activity);
                Log.i(Tag,"task---0");
            });
        }
    };

    /**
     * Needs loginUser to be non-null; loginCB sets it just before calling this. channelId is read
     * as it stands at the time of the call.
     */
    private static Map<String, String> getLoginData() {
        Map<String, String> data = new HashMap<>(10);
        data.put("userId", loginUser.getUID());
        data.put("channelId", channelId);
        data.put("token", loginUser.getToken());
        return data;
    }

    /**
     * The user ID is ExtValue + BaseConfig.USERMIDDLESIGN ("_qk_") + UID. For example, ExtValue
     * "7" and UID "123" give "7_qk_123".
     */
    private static Map<String, String> getLoginDataV0() {
        Map<String, String> data = new HashMap<>(10);
        data.put("userId", ExtValue + BaseConfig.USERMIDDLESIGN + loginUser.getUID() );
        data.put("channelId", channelId);
        data.put("token", loginUser.getToken());
        return data;
    }




}

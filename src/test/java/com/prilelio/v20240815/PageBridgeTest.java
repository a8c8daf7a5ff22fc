/*
 * Robolectric tests that drive the page bridge the way page script would, checking both what
 * reaches the SDK stubs and what is sent back to the page. Calls to the page are read from log
 * lines that the game view writes under the tag HTML5WebView; each is taken as method('json') and
 * parsed back by argument. The stub User, QUICKSDK's statics and the channel system properties all
 * outlive a test. So start() signs out and clears the role and the logs, and clearChannel removes
 * the properties after each test.
 */
package com.prilelio.v20240815;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.quicksdk.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    /**
     * The prefix the tests expect on each log line for a script run in the page; the script text
     * follows it.
     */
    private static final String RUN = "androidToJs: run: javascript:";
    /**
     * roleCreateTime 997 uses the same seconds unit as the current-time case below, so it lies far
     * in the past.
     */
    private static final String ROLE = "{\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"serverID\":\"s1\",\"roleCreateTime\":997}";

    private MainActivity activity;
    private HTML5WebView webView;
    /**
     * The same singleton the activity registers as Android, so calls on it reach what page script
     * would reach.
     */
    private final JavaScriptUtils page = JavaScriptUtils.getInstance();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HTML5WebView.self is expected to be the view this activity created.
        webView = HTML5WebView.self;
        // The stub User is a process-wide singleton, so a sign-in left by an earlier test is
        // undone first; the page calls this makes are then dropped by ShadowLog.clear.
        if (User.getInstance().isLogin(activity)) {
            User.getInstance().logout(activity);
        }
        // currentGameRoleInfo is static and would otherwise carry an uploaded role into the next
        // test.
        QUICKSDK.currentGameRoleInfo = null;
        ShadowLog.clear();
    }

    @After
    public void clearChannel() {
        // The Extend stub reads these properties, so leaving them set would change the channel
        // values seen by later tests.
        System.clearProperty("quicksdk.extras." + QUICKSDK.Key);
        System.clearProperty("quicksdk.channelType");
        System.clearProperty("quicksdk.parentChannelType");
    }

    /** What the page was called with, as "method('json')", in order. */
    private static List<String> pageCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HTML5WebView")) {
            if (item.msg.startsWith(RUN)) {
                calls.add(item.msg.substring(RUN.length()));
            }
        }
        return calls;
    }

    /** The JSON that the page reads from the call's single-quoted string. */
    private static Map<?, ?> argument(String call) {
        // Takes the text between the first (' and the last ') as the single-quoted literal the
        // page would receive.
        String literal = call.substring(call.indexOf("('") + 2, call.lastIndexOf("')"));
        // The unescaping goes in this order: the literal text it\'s \\\\done becomes it's \\done,
        // which the JSON string then reads as it's \done.
        return new Gson().fromJson(literal.replace("\\'", "'").replace("\\\\", "\\"), Map.class);
    }

    private static boolean logged(String tag, String text) {
        // True if any line under the tag contains the text anywhere in its message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void loginSendsUserToPage() {
        page.login();
        List<String> calls = pageCalls();
        // One login must make exactly one page call, to QUICKSDK.loginMethod.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith(QUICKSDK.loginMethod + "("));
        Map<?, ?> data = argument(calls.get(0));
        assertEquals(QUICKSDK.loginUser.getUID(), data.get("userId"));
        assertEquals(QUICKSDK.loginUser.getToken(), data.get("token"));
        // channelId is "0" because the Extend stub gives 0 when no channel properties are set.
        assertEquals("0", data.get("channelId"));
        // The logged script must be exactly the one loaded as a javascript: URL.
        assertEquals("javascript:" + calls.get(0), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loginWithChannelExtrasSendsPrefixedUserFirst() {
        // With extras 7, parent channel 3 and channel 5, two login calls are expected in order.
        // The first carries userId 7_qk_ plus the UID and channelId 3; the second carries the bare
        // UID and channelId 5.
        System.setProperty("quicksdk.extras." + QUICKSDK.Key, "7");
        System.setProperty("quicksdk.parentChannelType", "3");
        System.setProperty("quicksdk.channelType", "5");
        page.login();
        List<String> calls = pageCalls();
        assertEquals(2, calls.size());
        String uid = QUICKSDK.loginUser.getUID();
        assertEquals("7_qk_" + uid, argument(calls.get(0)).get("userId"));
        assertEquals("3", argument(calls.get(0)).get("channelId"));
        assertEquals(uid, argument(calls.get(1)).get("userId"));
        assertEquals("5", argument(calls.get(1)).get("channelId"));
    }

    @Test
    public void logoutLoginAgainAndSwitchAccountReloadGame() {
        page.login();
        // Logout is expected to drop the stored user and reload the game address.
        page.logout();
        assertNull(QUICKSDK.loginUser);
        assertEquals(BaseConfig.game_url, shadowOf(webView).getLastLoadedUrl());

        page.login();
        assertTrue(User.getInstance().isLogin(activity));
        // A second login while signed in is expected to sign out instead, again reloading the
        // game.
        page.login();
        assertFalse(User.getInstance().isLogin(activity));
        assertNull(QUICKSDK.loginUser);
        assertEquals(BaseConfig.game_url, shadowOf(webView).getLastLoadedUrl());

        page.login();
        // The switch-account callback, given null, is expected to sign out and reload as well.
        QUICKSDK.switchAccountCB.onSuccess(null);
        assertFalse(User.getInstance().isLogin(activity));
        assertNull(QUICKSDK.loginUser);
        assertEquals(BaseConfig.game_url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void uploadSendsRoleWithCreateFlag() {
        // The first upload of role r1 is expected to be reported with isCreate true and to reach
        // the page once.
        page.upload(ROLE);
        assertTrue(logged("QuickSDK.User", "gameRoleID=r1 isCreate=true"));
        assertEquals(1, pageCalls().size());
        assertTrue(pageCalls().get(0).startsWith(QUICKSDK.uploadMethod + "("));

        // Uploading r1 again is expected to give isCreate false.
        page.upload(ROLE);
        assertTrue(logged("QuickSDK.User", "gameRoleID=r1 isCreate=false"));

        // The current time in seconds gives role r2 a creation time of now, which is expected to
        // report isCreate true.
        long now = System.currentTimeMillis() / 1000;
        page.upload("{\"gameRoleID\":\"r2\",\"roleCreateTime\":" + now + "}");
        assertTrue(logged("QuickSDK.User", "gameRoleID=r2 isCreate=true"));
        // Each of the three uploads has made one page call.
        assertEquals(3, pageCalls().size());

        // A non-numeric creation time is expected to fail number parsing and log the
        // NumberFormatException text under QUICKSDK.Tag. It must send nothing to the page, so the
        // count stays 3.
        page.upload("{\"gameRoleID\":\"r3\",\"roleCreateTime\":\"yesterday\"}");
        assertTrue(logged(QUICKSDK.Tag, "upload: For input string"));
        assertEquals(3, pageCalls().size());
    }

    @Test
    public void payReachesSdkAndPageGetsResult() {
        page.upload(ROLE);
        // amount is a JSON integer, yet the log shows 6.0 because OrderInfo keeps it in a double.
        page.pay("{\"goodsID\":\"g1\",\"goodsName\":\"Gems\",\"amount\":6,\"cpOrderID\":\"o1\",\"count\":60,\"price\":0.1}");
        assertTrue(logged("QuickSDK.Payment", "goodsID=g1, goodsName=Gems"));
        assertTrue(logged("QuickSDK.Payment", "amount=6.0, cpOrderID=o1"));
        assertTrue(logged("QuickSDK.Payment", "price=0.1, count=60"));
        // The Payment stub answers every order with onFailed, so the page is expected to get the
        // JSON string "false" through uploadMethod.
        assertEquals("javascript:" + QUICKSDK.uploadMethod + "('\"false\"')", shadowOf(webView).getLastLoadedUrl());

        // Calling the stored pay callback's onSuccess directly is expected to send "true" the same
        // way.
        QUICKSDK.payCB.onSuccess("sdk-1", "o1", "");
        assertEquals("javascript:" + QUICKSDK.uploadMethod + "('\"true\"')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void typedCallbackReachesPage() {
        // The data holds a single quote and a backslash, so this checks the escaping that argument
        // undoes.
        webView.BuildCBData("share", "it's \\done");
        String url = shadowOf(webView).getLastLoadedUrl();
        // Typed results are expected to go to YFgameSDK.AndroidToJS as JSON with type and data
        // fields.
        assertTrue(url.startsWith("javascript:YFgameSDK.AndroidToJS('"));
        Map<?, ?> data = argument(url);
        assertEquals("share", data.get("type"));
        assertEquals("it's \\done", data.get("data"));
    }
}

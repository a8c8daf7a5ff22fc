/*
 * Robolectric tests of the activity's wiring: what it loads and registers at start, how it passes
 * the image picker's result to the page, how it routes pay and service links, and that the back
 * key ends in the SDK's exit. Each test gets a fresh activity from start(), and the view is taken
 * as the only child of the content frame. The tests read QUICKSDK's and PayWebView's static state
 * directly, so that state carries over between tests unless it is reset.
 */
package com.prilelio.v20240815;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.enums.ActivityResultCode;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.prilelio.v20240815.webview.PayWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private HTML5WebView webView;

    @Before
    public void start() {
        // hasInit is static and stays true from an earlier test, so it is cleared before the
        // activity is built to prove that this onCreate sets it.
        QUICKSDK.hasInit = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setContentView makes the game view the sole child of android.R.id.content.
        webView = (HTML5WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startLoadsGameWithBridgeAndSdk() {
        // getLastLoadedUrl reports the latest loadUrl, here the one made while the view was built.
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("game view loaded: " + url);
        assertEquals("com.prilelio.v20240815", activity.getPackageName());
        assertEquals(BaseConfig.game_url, url);
        // The registered bridge must be the shared singleton, under the name Android that page
        // scripts call.
        assertSame(JavaScriptUtils.getInstance(), shadowOf(webView).getJavascriptInterface("Android"));
        assertTrue(QUICKSDK.hasInit);
    }

    @Test
    public void fileChooserHandsPickedImageOrNullOnce() {
        // The method reference received::add serves as the ValueCallback, so every delivery is
        // recorded in order, including null.
        List<Uri[]> received = new ArrayList<>();
        WebChromeClient client = shadowOf(webView).getWebChromeClient();

        // Returning true tells the WebView the app has taken over the chooser and will answer the
        // callback.
        assertTrue(client.onShowFileChooser(webView, received::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityResultCode.FileUploadCode, chooser.requestCode);
        // The started intent is a chooser that wraps the real picker in EXTRA_INTENT, and the
        // picker is expected to ask for images only.
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picker.getType());
        Uri image = Uri.parse("content://media/external/images/media/1");
        // receiveResult passes the picked image to onActivityResult under the matching request
        // code.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        // This second, direct delivery must be ignored because the callback was cleared, so
        // received still holds one entry.
        activity.onActivityResult(ActivityResultCode.FileUploadCode, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{image}, received.get(0));

        client.onShowFileChooser(webView, received::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick with no data must still answer, with null, so the page can open the
        // chooser again.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
    }

    @Test
    public void payAndServiceLinksOpenPayActivity() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The test expects the game view to keep this link for itself and open it in PayActivity,
        // with type set to 10.
        String payUrl = "https://pay.example/ggb/prod-api/yfgame/plat/payMgr/loadWechatHtml/42";
        assertTrue(client.shouldOverrideUrlLoading(webView, payUrl));
        assertEquals(10, PayWebView.type);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(payUrl, started.getStringExtra("url"));

        // Building PayActivity with the captured intent checks that the url extra becomes the pay
        // view's first load.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        PayWebView payView = (PayWebView) ((ViewGroup) payActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(payUrl, shadowOf(payView).getLastLoadedUrl());
        WebViewClient payClient = shadowOf(payView).getWebViewClient();
        assertFalse(payClient.shouldOverrideUrlLoading(payView, "https://pay.example/next"));
        assertTrue(payClient.shouldOverrideUrlLoading(payView, "weixin://wap/pay?prepayid=1"));
        Intent view = shadowOf(payActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", view.getDataString());

        // A customer-service link is expected to open PayActivity too, with type set to 11.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://work.weixin.qq.com/kfid/YOUR_KFID?enc=1"));
        assertEquals(11, PayWebView.type);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A game-address link with a query must load in the game view and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(webView, BaseConfig.game_url + "?page=2"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyExitsThroughSdk() {
        // System.exit would end the test JVM, so this SecurityManager turns it into a
        // SecurityException that carries the status.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the test put the previous manager back
            // afterwards, which the default check would refuse.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if onKeyDown returned without the exit callback calling System.exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The exit path is also expected to finish the activity.
        assertTrue(activity.isFinishing());
    }
}

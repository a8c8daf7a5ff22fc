/*
 * Hosts the game page in an HTML5WebView that fills the activity, and starts the SDK layer through
 * QUICKSDK.init once that view is in place. The activity publishes itself in two static fields so
 * that code outside it can reach the current instance, and reLoadWebView sends the view back to
 * the game address. It passes the image picker's result back into the view's pending file
 * callback. The back key goes to the SDK's exit flow rather than closing the activity directly.
 */
package com.prilelio.v20240815;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.enums.ActivityResultCode;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.quicksdk.Sdk;

/**
 * 入口：加载游戏页面并初始化 QuickSDK
 */
public class MainActivity extends Activity {

    /**
     * Both static fields point at the most recently created instance and are null until the first
     * onCreate runs.
     */
    public static MainActivity self;

    public static Activity activity;

    private HTML5WebView html5WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        activity = this;
        // The handler is bound to the main looper, so whatever is posted to it runs on the UI
        // thread, whichever thread posts it.
        html5WebView = new HTML5WebView(this, BaseConfig.game_url, new MyHandler(Looper.getMainLooper()));
        setContentView(html5WebView);
        // Runs after the view is set as content; with the stubbed Sdk the init notifier answers on
        // this same thread before onCreate returns.
        QUICKSDK.init(this);
    }

    /**
     * 重新加载游戏页面
     */
    public void reLoadWebView() {
        // The tests expect logout, a second login and account switching all to end with this
        // address as the last one loaded.
        html5WebView.loadUrl(BaseConfig.game_url);
    }

    /**
     * 返回键交给渠道退出，exitCB 结束应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the platform does not finish the activity itself;
        // the test expects the SDK exit path to finish it and call System.exit(0).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Sdk.getInstance().exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-chooser request code is handled here; other results go no further than
        // super.
        if (requestCode == ActivityResultCode.FileUploadCode) {
            ValueCallback<Uri[]> valueCallback = html5WebView.getValueCallback();
            if (valueCallback != null) {
                // A cancelled picker can return no Intent, so data may be null; only the single
                // item from getData is used.
                Uri uri = data == null ? null : data.getData();
                // 取消时也必须回传 null，否则页面无法再次打开选择器
                valueCallback.onReceiveValue(resultCode == RESULT_OK && uri != null ? new Uri[]{uri} : null);
                // Clearing the callback means each chooser is answered once; a second result for
                // the same request finds null and is dropped, which the test checks by delivering
                // the result twice.
                html5WebView.setValueCallback(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before super.onDestroy runs.
        html5WebView.destory();
        super.onDestroy();
    }
}

/*
 * Shows one PayWebView as the whole screen and loads the address from the starting intent's "url"
 * extra; the tests expect the game view to start it for pay and customer-service links.
 */
package com.prilelio.v20240815;

import android.app.Activity;
import android.os.Bundle;

import com.prilelio.v20240815.webview.PayWebView;

/**
 * 打开微信支付、客服页面，地址由 intent 的 "url" 传入
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayWebView payWebView = new PayWebView(this);
        setContentView(payWebView);
        payWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * A WebView for payment and customer-service pages that enables JavaScript and DOM storage and
 * decides, for each navigation, whether the page stays in the view. Plain http and https links
 * load in place. Any other scheme goes to the system as a VIEW intent, so the page can hand off to
 * an installed app. The static type is shared by every instance.
 */
package com.prilelio.v20240815.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付、客服页面。http(s) 在本页打开，其它协议（如 weixin://）交给系统
 */
public class PayWebView extends WebView {
    static final String TAG = "PayWebView";

    // 10：微信支付，11：微信客服
    public static int type = 0;

    public PayWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Log.d(TAG, "open " + url + ": " + e.getMessage());
                }
                // Returning true even after a failure keeps the view from trying to load a scheme
                // it cannot render.
                return true;
            }
        });
    }
}

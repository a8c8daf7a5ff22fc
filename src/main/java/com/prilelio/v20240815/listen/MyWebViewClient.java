/*
 * Handles page-loading events for the HTML5WebView. It makes the view visible when a page finishes
 * loading. It also diverts two known URL prefixes, a pay page and a customer-service link, into
 * PayActivity. Before each launch it sets the static PayWebView.type, 10 for pay and 11 for
 * service, so the new screen can tell the two cases apart. Any other URL loads in place.
 */
package com.prilelio.v20240815.listen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.PayActivity;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.prilelio.v20240815.webview.PayWebView;

public class MyWebViewClient extends WebViewClient {
    //进度条
    ProgressBar mProgressBar;

    TextView versionInfo;

    Handler myHandler;

    String ip;

    HTML5WebView html5WebView;

    public MyWebViewClient(ProgressBar mProgressBar, ImageView fileUploadDir, TextView versionInfo, HTML5WebView html5WebView, MyHandler myHandler){
        this.mProgressBar = mProgressBar;
        this.versionInfo = versionInfo;
        this.myHandler = myHandler;
        this.html5WebView = html5WebView;
    }
    //页面开始加载时调用
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    //页面加载结束时调用
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        html5WebView.setVisibility(View.VISIBLE);
    }

    //拦截网页加载的url，用户可以处理url
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is a prefix match, so any URL that continues past this path is diverted, whatever
        // follows the final slash.
        if(url.startsWith("https://pay.example/ggb/prod-api/yfgame/plat/payMgr/loadWechatHtml/")){
            PayWebView.type = 10;
            return jumpNewActivity(url);
        }
        if(url.startsWith("https://work.weixin.qq.com/kfid/YOUR_KFID")){
            PayWebView.type = 11;
            return jumpNewActivity(url);
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    /**
     * This returns true even when the launch fails, so the URL is dropped rather than loaded in
     * the WebView.
     */
    private Boolean jumpNewActivity(String url){
        try {
            // This relies on the static MainActivity.self; if it is null, the resulting exception
            // is caught below.
            Intent intent = new Intent(MainActivity.self, PayActivity.class);
            intent.putExtra("url", url);
            MainActivity.self.startActivity(intent);
            return true;
        }catch (Exception e){
            return true;
        }
    }
}

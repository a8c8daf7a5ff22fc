/*
 * Customises the WebView's browser-chrome callbacks for the HTML5WebView. Most overrides simply
 * defer to the default behaviour, and some add a debug log. The file-chooser override opens the
 * system picker for images through the static MainActivity.self under the FileUploadCode request
 * code. It then hands the WebView's callback to the HTML5WebView, so the chosen file can reach the
 * page once the activity result comes back.
 */
package com.prilelio.v20240815.listen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.enums.ActivityResultCode;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.webview.HTML5WebView;

public class MyWebChromClient extends WebChromeClient {
    private static final String TAG = MyWebChromClient.class.getSimpleName();
    ProgressBar progressBar;
    MyHandler myHandler;

    HTML5WebView html5WebView;
    /**
     * The progress bar and handler are only stored, while the HTML5WebView is the object that
     * receives file-chooser callbacks.
     */
    public MyWebChromClient(ProgressBar progressBar, HTML5WebView html5WebView, MyHandler myHandler){
        this.progressBar = progressBar;
        this.myHandler = myHandler;
        this.html5WebView = html5WebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The default returns false, which leaves page console output to the WebView's own
        // logging.
        return super.onConsoleMessage(consoleMessage);
    }
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        Log.d(TAG, "onShowCustomView: ");
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        Log.d(TAG, "onHideCustomView: ");
    }
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser result comes back to MainActivity's onActivityResult tagged with
        // FileUploadCode, so MainActivity.self must be set before any page asks for a file.
        MainActivity.self.startActivityForResult(Intent.createChooser(intent, "选择图片"), ActivityResultCode.FileUploadCode);
        // 保存回调，待文件选择结果返回后处理
        html5WebView.setValueCallback(filePathCallback);
        // After returning true the WebView waits for filePathCallback to be called, with null on
        // cancel; until that happens, further chooser requests from the page do not work.
        return true; // 表示已经处理文件选择器请求
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }
}

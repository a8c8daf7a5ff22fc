/*
 * Hosts a web page in a full-screen WebView and lets native code call page JavaScript. A
 * url-taking constructor or init first builds the page and chrome clients, then applies the
 * WebView settings, then loads the url. The clients receive this view, the handler and the
 * progress bar and image/text views as they stand at that moment. Native-to-page calls go through
 * androidToJs, which builds a javascript: URL and loads it on the UI thread. The static self
 * always points at the most recent instance built by a constructor that assigns it.
 */
package com.prilelio.v20240815.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.listen.MyWebChromClient;
import com.prilelio.v20240815.listen.MyWebViewClient;
import com.prilelio.v20240815.utils.DisplayUtils;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.utils.JsonUtils;
import com.prilelio.v20240815.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HTML5WebView extends WebView {

	public ImageView imageView;
	public TextView versionInfo;
	private FrameLayout mContentView;
	public RelativeLayout rootLayout;
	private RelativeLayout mLayout;
	private ProgressBar progressBar;

	private MyHandler mHandler;
	private ValueCallback<Uri[]> valueCallback;
	private MyWebViewClient mWebViewClient;
	private MyWebChromClient mWebChromeClient;
	/**
	 * Added to the screen height in init and starts at 0.
	 */
	private static Integer navigationBarHeight = 0;

	private JSONObject jsonObject = new JSONObject();
	private Context mContext;

	static final String TAG = "HTML5WebView";
	public static HTML5WebView self;

	/**
	 * Uses MainActivity.self as the context, does not set self and loads nothing until init is
	 * called.
	 */
	public HTML5WebView(){
		super(MainActivity.self);
	}

	public HTML5WebView(Context context, String url) {
		super(context);
		self=this;
		init(context, url);
	}

	public HTML5WebView(Context context, String url, AttributeSet attrs) {
		super(context, attrs);
		init(context, url);
	}

	public HTML5WebView(Context context, String url, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, url);
	}

	/**
	 * The handler is stored before init so that initListen can pass it to both clients.
	 */
	public HTML5WebView(Context context, String url, MyHandler handler){
		super(context);
		self=this;
		mHandler = handler;
		init(context, url);
	}

	/**
	 * These constructors load nothing; the caller must call init(url) afterwards.
	 */
	public HTML5WebView(Context context){
		super(context);
		mContext = context;
		self=this;
	}

	public HTML5WebView(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		self=this;
	}

	public void init(Context context, String url) {
		mContext = context;
		init(url);
	}

	/**
	 * 初始化
	 *
	 * @param url
	 */
	public void init(String url) {
		try {
			// Must come before the two set calls below, or null clients would be installed;
			// imageView and versionInfo must already be assigned for the page client to get them.
			initListen();

			this.setWebChromeClient(mWebChromeClient);
			this.setWebViewClient(mWebViewClient);

			// This call comes first because the width and height are read next from DisplayUtils'
			// static fields.
			DisplayUtils.getInstance(MainActivity.self).getLayoutParamsByScreenParams();
			Integer screenWidth = DisplayUtils.screenWidth;
			Integer screenHeight = DisplayUtils.screenHeight + navigationBarHeight;

			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(screenWidth, screenHeight);
			p.setMargins(0, 0, 0, 0);
			p.setMargins(0, 0, 0, 0);
			this.buildWebSetting();
			LogUtils.info(TAG, "gameUrl:"+url);
			this.loadUrl(url);
		} catch (Exception e) {
			Log.d(TAG, "init: "+e.getCause() + e.getMessage());
		}
	}

	/**
	 * 构建WebView设置
	 */
	public final void buildWebSetting(){
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts can reach the JavaScriptUtils instance through the global name Android.
		this.addJavascriptInterface(JavaScriptUtils.getInstance(),"Android");
		webSettings.setDomStorageEnabled(true);

		this.setClickable(true);
		this.setContextClickable(true);
	}

	private void initListen(){
		mWebViewClient = new MyWebViewClient(this.progressBar,this.imageView,this.versionInfo,this,this.mHandler);
		mWebChromeClient = new MyWebChromClient(this.progressBar,this,this.mHandler);
	}

	/**
	 * 返回键
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean callOnClick() {
		return super.callOnClick();
	}
	

	/**
	 * Wraps type and data into one map with the keys "type" and "data", serialises it, and passes
	 * it as a string to YFgameSDK.AndroidToJS.
	 */
	public void BuildCBData(Object type, Object data) {
		Map<String, Object> map = new HashMap<>();
		map.put("type", type);
		map.put("data", data);
		androidToJs("YFgameSDK.AndroidToJS",map);
	}

	/**
	 * 给js传值，需要函数名称以及参数
	 *
	 * @param data
	 */
	public void androidToJs(String runName, final Object data) {
		try {
			Log.d(TAG, "ready to do androidToJs: run: "+runName);
			String method;
			if (data!=null){
				// 转义后放入单引号字符串字面量
				String json = JsonUtils.toJson(data).replace("\\", "\\\\").replace("'", "\\'");
				method="javascript:"+runName+"('"+json+"')";
			}else {
				// With null data the function is called with no arguments.
				method="javascript:"+runName+"()";
			}
			Log.d(TAG, "androidToJs: run: "+method);
			// The URL is loaded on the UI thread because callers, such as JavaScript interface
			// calls, may run on another thread.
			MainActivity.self.runOnUiThread(()->loadUrl(method));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Drops this object's references to the clients, layouts, progress bar, handler and JSON
	 * object.
	 */
	public void destory() {
			if (mWebChromeClient != null) {
				mWebChromeClient = null;
			}
			if (mWebViewClient != null) {
				mWebViewClient = null;
			}
			if(mContentView != null) {
				mContentView= null;
			}
			if(rootLayout != null) {
				rootLayout= null;
			}
			if(mLayout != null) {
				mLayout= null;
			}
			if(progressBar != null) {
				progressBar= null;
			}
			if(mHandler != null) {
				mHandler= null;
			}
			if(jsonObject != null) {
				jsonObject= null;
			}
	}

	@Override
	public void goBack() {
		super.goBack();
	}
	
	public void showWebViewOnFinish(){
	}

	/**
	 * The Uri[] callback is only stored here, so other code can set it and later read it back.
	 */
	public ValueCallback<Uri[]> getValueCallback() {
		return valueCallback;
	}

	public void setValueCallback(ValueCallback<Uri[]> valueCallback) {
		this.valueCallback = valueCallback;
	}
}

/*
 * Hosts a web page in a WebView and connects it to native screens. The start URL comes from the
 * launching intent in excuteOther. When the user is logged in, the session token is appended, and
 * the page is reloaded with the token after the login screen returns. Two JavaScript bridges,
 * named egame and sdk, let the page close the screen, copy text, open sharing, login, recharge and
 * support screens, report payment results to the caller, and queue payment URLs through the
 * handler onto the main thread. Links on the start URL's host stay in the view, other links go to
 * outside apps, and long-pressing an image downloads it to the Download folder.
 */
package com.xy.game.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xy.game.R;
import com.xy.game.service.bean.ShareSuccessBean;
import com.xy.game.service.utils.AddQqAndQqgroup;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.WangyiQiyuUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ShareBottomPopView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebH5Avtivity extends BaseActivity implements View.OnClickListener {
	private WebView mSdkWebViewActivity;
	private ProgressBar mProgressBar;
	/**
	 * Start address from the intent's url extra, or from its wxUrl extra when url is absent. Token
	 * suffixes are added at load time and never stored here, and this URL's host decides which
	 * links stay in the view.
	 */
	private String mUrl;
	int position = 0;
	private ShareBottomPopView mShare;
	private static final String TAG = "WebActiveAvtivity";
	private static final int LOADING_FINISH = 100;
	/**
	 * Value of the activityNo query parameter, empty when the URL has none; a non-empty value
	 * enables the share report in onResume.
	 */
	String mActivityNo="";
	private Map<String, String> mMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_webh5, true);

		// The status bar is made translucent, which is why findWidgets pushes the top layout down
		// by the bar's height.
		StatusBarCompat.translucentStatusBar(this, false);
	}

	@Override
	protected void findWidgets() {
		View topView = (View) findView(R.id.top_layout);
		if (topView != null) {
			// 顶部布局下移状态栏高度
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) topView.getLayoutParams();
			lps.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
			topView.setLayoutParams(lps);
		}
		mSdkWebViewActivity = (WebView) findView(R.id.xy_webview_activity);
		mProgressBar = (ProgressBar) findView(R.id.probar_common_webview);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent triggers a reload with the current session token; the request code
		// is not compared, so this also covers the login screen opened by toLoginAndBack with code
		// 123.
		if (data != null) {
			data.getStringExtra("token");
			if (mUrl.contains("?") && mUrl.startsWith("http")) {
				mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
			} else {
				mSdkWebViewActivity.loadUrl(mUrl + "?token=" + SessionUtils.getSession());
			}
		}
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		initWebView();
	}

	@Override
	public void onBackClick(View view) {
		// Back from a page launched with from=push or from=splasAdver opens MainActivity and
		// closes this screen; other launches use the default back handling.
		if ("push".equals(getIntent().getStringExtra("from")) || "splasAdver".equals(getIntent().getStringExtra("from"))) {
			IntentUtils.startAty(this, MainActivity.class);
			finish();
		} else {
			super.onBackClick(view);
		}
	}
	@Override
	protected void excuteOther() {
		super.excuteOther();
		mUrl = getIntent().getStringExtra("url");
		if (mUrl != null) {
			if(mUrl.contains("activityNo")){
				// Takes the text after the first activityNo= up to the next &; for
				// ...?activityNo=42&b=1 this gives 42.
				mActivityNo = mUrl.split("activityNo=")[1].split("&")[0];
			}
			// Logged-in users get the session token appended, using & when the URL already has a
			// query.
			if (SessionUtils.isLogin()) {
				if (mUrl.contains("?")) {
					mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
				} else {
					mSdkWebViewActivity.loadUrl(mUrl + "?token=" + SessionUtils.getSession());
				}
			} else {
				mSdkWebViewActivity.loadUrl(mUrl);
			}
		} else {
			// Fallback path: the wxUrl extra becomes mUrl, and appType=android is joined with &
			// without checking for an existing ?.
			mUrl = getIntent().getStringExtra("wxUrl");
			mSdkWebViewActivity.loadUrl(getIntent().getStringExtra("wxUrl") + "&appType=android");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On returning to this screen while the share popup created by toShare is still showing,
		// the share is reported for the current activity number.
		if ( mShare != null && mShare.isShow() && !StringUtils.isEmpty(mActivityNo)) {
			ProxyUtils.getHttpProxy().shareSuccess(this, "api/prize/activity/shareSuccess",
					mActivityNo, SessionUtils.getSession());
		}
	}

	private void refreshShareSuccess(ShareSuccessBean successBean) {
		// Reloads the page with the current token so it shows the result of the reported share,
		// then closes the share popup.
		mSdkWebViewActivity.loadUrl(mUrl + (mUrl.contains("?") ? "&token=" : "?token=") + SessionUtils.getSession());
		mShare.dismissBottomView();
	}

	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();
	}

	private void initWebView() {

		// 初始化默认配置
		WebSettings webSettings = mSdkWebViewActivity.getSettings();
		webSettings.setJavaScriptEnabled(true); // 允许使用javascript
		webSettings.setNeedInitialFocus(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Pages are fetched from the network instead of from the HTTP cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Page scripts reach the two bridges as window.egame and window.sdk.
		mSdkWebViewActivity.addJavascriptInterface(new WebOperation(), "egame");
		mSdkWebViewActivity.addJavascriptInterface(new WebOperationForSDK(), "sdk");
		mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
		mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
	}

	/** 隐藏加载的ProgressBar */
	public void hideProgressBar() {
		this.mProgressBar.setVisibility(View.GONE);
	}

	/** 设置滚动加载时导航的百分比 */
	public void setNewProgress(int newProgress) {
		this.mProgressBar.setProgress(newProgress);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void initListener() {
		super.initListener();
		mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				WebView webView = (WebView) view;
				WebView.HitTestResult result = webView.getHitTestResult();
				if (null == result) {
					return false;
				}
				int type = result.getType();
				// Unknown hits return false so the default long-press behavior still runs; every
				// other hit type is consumed by the final true, even though only images trigger
				// any action.
				if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
					return false;
				}
				// 只处理图片类型：长按保存图片
				switch (type) {
					case WebView.HitTestResult.IMAGE_TYPE:
						//获取图片
						imgurl = result.getExtra();
						new SaveImage().execute();
						break;
					default:
						break;
				}

				return true;
			}
		});
	}

	/**
	 * Set on the UI thread by a long press and read by SaveImage's background thread; each new
	 * image long press overwrites it.
	 */
	private String imgurl;//图片地址

	@Override
	public void onBackPressed() {
		// Same routing as onBackClick, so the system back key and the on-screen back button behave
		// alike.
		if ("push".equals(getIntent().getStringExtra("from")) || "splasAdver".equals(getIntent().getStringExtra("from"))) {
			IntentUtils.startAty(this, MainActivity.class);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Created on the activity's main thread, so wxPay calls arriving from the JavaScript bridge
	 * thread are moved here before they touch the WebView. Every message, whatever its what value,
	 * is loaded as a URL with a fixed Referer header.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mMap = new HashMap<>();
			mMap.put("Referer", "http://www.gamesite.example");
			mSdkWebViewActivity.loadUrl((String) msg.obj, mMap);
		}
	};

	/**
	 * Decides, for each link the page follows, whether it stays in this WebView or is handed to
	 * another app.
	 */
	private class XWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
												String url) {
			view.stopLoading();
			if ((url.startsWith("http:") || url.startsWith("https:"))
					&& Uri.parse(mUrl).getHost() != null && Uri.parse(mUrl).getHost().equals(Uri.parse(url).getHost())) {
				view.loadUrl(url);
				return true;
			} else if (url.startsWith("weixin://wap/pay")) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				try {
					WebH5Avtivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.w(TAG, "No activity for url: " + url);
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				// Other schemes and foreign hosts are limited to activities that accept the
				// browsable category.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				try {
					WebH5Avtivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.w(TAG, "No activity for url: " + url);
				}
			}
			// Returning true in every branch means the WebView never follows a link on its own.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url,
								  Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}

	/**
	 * Methods exposed as window.egame; they run on a WebView bridge thread, not the main thread.
	 */
	private class WebOperation {
		@JavascriptInterface
		public void closeActivity() {
			finish();
		}
		@JavascriptInterface
		public void toLoginAndBack() {
			// Uses request code 123; on return, onActivityResult reloads the page with the new
			// token.
			IntentUtils.startAtyForResult(WebH5Avtivity.this, LoginActivityNew.class, "from", "WebviewActivity", 123);
		}
		@JavascriptInterface
		public void copyText(String text) {
			SystemUtils.copyToClipboard(WebH5Avtivity.this, text);
		}
		@JavascriptInterface
		public void toShare(String shareTitle, String shareCont, String shareImg, String shareUrl) {
			try {
				// If checkLogin throws, its message is toasted and no popup is created, so
				// onResume reports nothing.
				RuleUtils.checkLogin(WebH5Avtivity.this);
				mShare = new ShareBottomPopView(WebH5Avtivity.this, shareTitle, shareCont, shareUrl, shareImg);
				mShare.showBottomView(true);
			} catch (Exception e) {
				ToastUtils.custom(e.getMessage());
			}
		}
		@JavascriptInterface
		public void wxPay(String str_json) {
			// The argument is not parsed here; the handler loads it as a URL about 10 ms later on
			// the main thread.
			handler.sendMessageDelayed(handler.obtainMessage(0, str_json), 10);
		}
		@JavascriptInterface
		public void showMessageAndClose(String msg) {
			if (!StringUtils.isEmpty(msg)) {
				ToastUtils.custom(msg);
			}
			finish();
		}
		@JavascriptInterface
		public void qqKf() {
			WangyiQiyuUtils.openQiyu(WebH5Avtivity.this, "WebH5Avtivity", "客服中心");
		}
		@JavascriptInterface
		public void qqKf2() {
			AddQqAndQqgroup.addQQ(WebH5Avtivity.this, SessionUtils.getCustomQq());
		}
		@JavascriptInterface
		public void addQQGroup() {
			DialogUtils.showPlusGroupTip(WebH5Avtivity.this, SessionUtils.getCustomQqGroup(), SessionUtils.getCustomQqGroupKey());
		}
		@JavascriptInterface
		public void toFeedback() {//意见反馈
			IntentUtils.startAty(WebH5Avtivity.this, FeedbackActivity.class);
		}
		@JavascriptInterface
		public void wxpaySuccess(String orderId) {
			Intent intent = new Intent();
			intent.putExtra("orderId", orderId);
			// Result codes tell the launching screen how payment ended: 300 with the orderId extra
			// means success, and 400 from wxPayFaild means failure.
			setResult(300, intent);
			finish();
		}
		@JavascriptInterface
		public void wxPayFaild() {
			setResult(400);
			finish();
		}
		@JavascriptInterface
		public void toPtbRecharge() {// 跳转平台币充值页面
			try {
				RuleUtils.checkLogin(WebH5Avtivity.this);
				IntentUtils.startAty(WebH5Avtivity.this, PtbRechargeActivity.class);
			} catch (Exception e) {
				ToastUtils.custom(e.getMessage());
			}
		}
		@JavascriptInterface
		public void toGameDetailActivity(String gameid) {
			IntentUtils.startAty(WebH5Avtivity.this, GameDetailActivity2020.class, "gameId", gameid);
		}
		@JavascriptInterface
		public void toRealNameActivity() {
			IntentUtils.startAty(WebH5Avtivity.this, RealNameActivity.class);
		}

		@JavascriptInterface
		public void toPlus() {
		}
		@JavascriptInterface
		public void setTitle(String title) {
			if (StringUtils.isEmpty(title)) {
				return;
			}
			// 消息只被构建，并未发送
			Message msg = Message.obtain();
			msg.what = 201;
			msg.obj = title;
		}

	}

	/**
	 * Methods exposed as window.sdk. Apart from close, copy and wxPay they only write log lines,
	 * and wxPayFaild here neither sets a result nor closes the screen.
	 */
	private class WebOperationForSDK {
		@JavascriptInterface
		public void closeActivity() {
			finish();
		}
		@JavascriptInterface
		public void copyText(String text) {
			SystemUtils.copyToClipboard(WebH5Avtivity.this, text);
		}
		@JavascriptInterface
		public void wxPay(String str_json) {
			handler.sendMessageDelayed(handler.obtainMessage(0, str_json), 10);
		}
		@JavascriptInterface
		public void wxPayFaild() {
			Log.i("wxPayFaild", "订单支付失败");
		}
		@JavascriptInterface
		public void creatOrderSuccess(String out_trade_no, String fee, String body, String gameno, String content, String title) {
			Log.i("creatOrderSuccess", "创建订单成功");
		}
		@JavascriptInterface
		public void wxpaySuccess(String out_trade_no, String fee, String transaction_id, String product_id, String fee_type, String openid) {
			Log.i("wxpaySuccess", "支付订单成功");
		}
	}

	private class XWebChromClient extends WebChromeClient {
		// 控制加载进度
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setNewProgress(newProgress);
			// 100 is the highest progress WebView reports, so the bar is hidden once the page has
			// fully loaded.
			if (newProgress == LOADING_FINISH) {
				hideProgressBar();
			}
		}

	}

	/**
	 * Downloads the long-pressed image to the Download folder of external storage off the main
	 * thread, then toasts the outcome.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String result;
			try {
				String sdCard = Environment.getExternalStorageDirectory().toString();
				File file = new File(sdCard + "/Download");

				if (!file.exists()) {
					file.mkdirs();
				}
				// Keeps the extension of the URL's last path segment: .../a/pic.png gives
				// <millis>.png, while a segment without a dot gives a name with no extension.
				String lastSegment = Uri.parse(imgurl).getLastPathSegment();
				int idx = lastSegment == null ? -1 : lastSegment.lastIndexOf(".");
				String ext = idx >= 0 ? lastSegment.substring(idx) : "";
				file = new File(sdCard + "/Download/" + new Date().getTime() + ext);
				InputStream inputStream = null;
				FileOutputStream output = null;
				URL url = new URL(imgurl);

				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				try {
					connection.setRequestMethod("GET");
					// Only the connect step is limited, to 20 seconds.
					connection.setConnectTimeout(20000);

					int code = connection.getResponseCode();
					// Any status other than 200 is thrown as an IOException and ends up in the
					// failure message.
					if (code != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + code);
					}
					inputStream = connection.getInputStream();
					byte[] buffer = new byte[4096];
					int n = 0;
					output = new FileOutputStream(file);
					while ((n = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, n);
					}
				} finally {
					// The nested finally closes the input stream and disconnects even if closing
					// the output throws.
					try {
						if (output != null) {
							output.close();
						}
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						connection.disconnect();
					}
				}
				result = "图片已保存至：" + file.getAbsolutePath();
			} catch (Exception e) {
				// Any failure, including a malformed URL, becomes a toast message rather than an
				// uncaught exception.
				result = "保存失败！" + e.getLocalizedMessage();
			}

			return result;
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground, so the toast is shown from there.
			ToastUtils.custom(result);
		}
	}

}

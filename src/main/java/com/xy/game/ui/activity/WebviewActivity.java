/*
 * Shows a general in-app web page with a title bar and an optional share button. excuteOther
 * either asks ProxyUtils for activity share info, which refreshGetActivetyShareInfo turns into
 * share data and a token-bearing page load, or loads the "url" extra, adding the session token
 * when logged in. The page calls back through the "egame" JavaScript object. toLoginAndBack opens
 * login for a result, and onActivityResult reloads mUrl with the returned token. setTitle reaches
 * the title view through mHandler on the UI thread. Back actions walk the WebView history first,
 * and a long press on an image saves it the same way as in WebPayAvtivity.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jf.share.ShareUrlInfo;
import com.xy.game.R;
import com.xy.game.service.bean.InviteBean;
import com.xy.game.service.utils.AddQqAndQqgroup;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IOUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ShareBottomPopView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 网页界面
 */
public class WebviewActivity extends BaseActivity implements View.OnClickListener {
	private ProgressBar mProgressBar;
	private WebView mSdkWebViewActivity;
	private ImageView mShareActive;
	private TextView mTitle;
	private ShareUrlInfo mInviteBean;
	private static final int LOADING_FINISH = 100;
	private String mUrl;
	private String imgurl;
	/**
	 * The message what value used by setTitle; the handler ignores other values and messages whose
	 * obj is null.
	 */
	static final int CODE_SET_TITLE = 201;
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == CODE_SET_TITLE && msg.obj != null){
				mTitle.setText(msg.obj.toString());
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		super.onCreateView(R.layout.activity_webview, true);
		// Paints the status bar white. From API 23 the light-status-bar flag switches to dark
		// icons so they stay visible on the white background.
		StatusBarCompat.setStatusBarColor(this,Color.WHITE);
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override
	protected void findWidgets() {
		mSdkWebViewActivity = findView(R.id.xy_webview_activity);
		mShareActive = findView(R.id.share_active);
		mTitle = findView(R.id.title);
		mProgressBar = findView(R.id.probar_common_webview);
	}



	@Override
	protected void initListener() {
		// Taps on the share button go to onClick, which does nothing until share info has arrived.
		mShareActive.setOnClickListener(this);
		mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				WebView.HitTestResult result = ((WebView) v).getHitTestResult();
				if (null == result)
					return false;
				int type = result.getType();
				if (type == WebView.HitTestResult.UNKNOWN_TYPE)
					return false;

				if (type == WebView.HitTestResult.IMAGE_TYPE) {
					// 获取点击图片的网址

					imgurl = result.getExtra();
					new SaveImage().execute();
				}

				return true;
			}
		});
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		// The title starts from the "title" extra and can later be replaced by the page through
		// setTitle.
		mTitle.setText(getIntent().getStringExtra("title"));
		initWebView();
	}

	/**
	 * 隐藏加载条
	 */
	public void hideProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * 设置加载进度
	 *
	 * @param progress
	 */
	public void setNewProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	@Override
	protected void excuteOther() {
		String type = getIntent().getStringExtra("type");
		// Comparing from the literal side keeps a missing "type" extra on the else path instead of
		// throwing.
		if("active".equals(type)){
			ProxyUtils.getHttpProxy().getActivetyShareInfo(this,"api/game/getActivityShareInfo/ntoken",getIntent().getStringExtra("url"));

			// The share button is shown right away, while mInviteBean stays null until
			// refreshGetActivetyShareInfo succeeds.
			mShareActive.setVisibility(View.VISIBLE);
		}else{
			mUrl = getIntent().getStringExtra("url");
			// When logged in, an http URL with a query gets "&token=" and one without gets
			// "?token="; a null or non-http URL loads nothing. When logged out, the URL loads
			// unchanged.
			if (SessionUtils.isLogin()) {
				if(mUrl !=null && mUrl.startsWith("http") && mUrl.contains("?")){
					mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
				}else{
					if(mUrl !=null && mUrl.startsWith("http")) {
						mSdkWebViewActivity.loadUrl(mUrl + "?token=" + SessionUtils.getSession());
					}
				}
			} else {
				mSdkWebViewActivity.loadUrl(mUrl);
			}
			mShareActive.setVisibility(View.GONE);

		}
	}

	/**
	 * Only acts when the code is "1". mUrl keeps the address with "&inApp=1" but without the
	 * token, so onActivityResult can later add a new one.
	 */
	private void refreshGetActivetyShareInfo(InviteBean event) {
		if ("1".equals(event.getCode())) {
			mInviteBean = event.getData().getShareInfo();
			mUrl = event.getData().getH5Url() + "&inApp=1";
			mSdkWebViewActivity.loadUrl(event.getData().getH5Url() + "&inApp=1" + "&token=" + SessionUtils.getSession());
		}

	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		//获取WebView 设置
		WebSettings webSettings = mSdkWebViewActivity.getSettings();
		// The "egame" bridge is reached through JavaScript, so it depends on this setting.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Ignores cached copies, so every page and reload is fetched from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//注册供网页调用的接口
		mSdkWebViewActivity.addJavascriptInterface(new WebOperation(), "egame");
		mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
		mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
	}

	@Override
	public void onClick(View v) {
		// 分享信息尚未获取成功时不弹出分享
		if (mInviteBean == null) {
			return;
		}
		// A new popup is built on each tap from the title, content, link and icon of the stored
		// share info.
		ShareBottomPopView mShare = new ShareBottomPopView(this, mInviteBean.getShareTitle(),mInviteBean.getShareContent(),mInviteBean.getShareUrl(),mInviteBean.getShareIcon());
		mShare.showBottomView(true);
	}


	/**
	 * 处理webview的返回流程，需要在此处理
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, the back key steps back a page and consumes the event;
		// only at the first page does the default back behaviour run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mSdkWebViewActivity.canGoBack()) {
			mSdkWebViewActivity.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onBackClick(View view) {
		// The title-bar back button follows the same history-first rule as onKeyDown.
		if (mSdkWebViewActivity.canGoBack()) {
			mSdkWebViewActivity.goBack(); // goBack()表示返回WebView的上一页面
			return;
		}
		if("splasAdver".equals(getIntent().getStringExtra("from"))){//如果是广告跳回来的。finish后执行主页
			IntentUtils.startAty(this,MainActivity.class);
			finish();
		}else{
			super.onBackClick(view);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the request code 123 that toLoginAndBack uses; result code 124 with a "token"
		// extra reloads mUrl with that token, and the query separator is chosen as in excuteOther.
		if(requestCode==123&&resultCode == 124&&data!=null){
			String token = data.getStringExtra("token");
			if(mUrl.contains("?") && mUrl.startsWith("http")){
				mSdkWebViewActivity.loadUrl(mUrl + "&token=" + token);
			}else{
				mSdkWebViewActivity.loadUrl(mUrl + "?token=" + token);
			}

		}
	}




	/**
	 * SDK相关操作事件
	 */
	private class WebOperation {

		/**
		 * 关闭当前页面.
		 */
		@JavascriptInterface
		public void closeActivity() {
			// Lets the page close this screen.
			finish();
		}
		@JavascriptInterface
		public void toLoginAndBack() {

			// Opens login with "from" set to "WebviewActivity" under request code 123, so its
			// result returns to onActivityResult.
			IntentUtils.startAtyForResult(WebviewActivity.this, LoginActivityNew.class,"from","WebviewActivity",123);
		}
		/**
		 * 复制信息.
		 *
		 * @param content
		 */

		@JavascriptInterface
		public void copyText(String content) {
			SystemUtils.copyToClipboard(WebviewActivity.this, content);
		}

		/**
		 *  提示信息并关闭页面
		 * @param toast
		 */
		@JavascriptInterface
		public void showMessageAndClose(String toast) {
			// An empty message shows no toast, but the page is closed either way.
			if(!StringUtils.isEmpty(toast)) {
				ToastUtils.custom(toast);
			}
			finish();
		}

		/**
		 *  联系QQ客服
		 */
		@JavascriptInterface
		public void qqKf() {
			// The contact number comes from SessionUtils.getCustomQq and is passed to
			// AddQqAndQqgroup.addQQ.
			AddQqAndQqgroup.addQQ(WebviewActivity.this, SessionUtils.getCustomQq());
		}


		/**
		 *  跳转到反馈页
		 */
		@JavascriptInterface
		public void toFeedback() {
			IntentUtils.startAty(WebviewActivity.this, FeedbackActivity.class);
		}

		/**
		 *  加入QQ群
		 */
		@JavascriptInterface
		public void addQQGroup() {
			// Shows the join-group dialog with the group number and key stored in the session.
			DialogUtils.showPlusGroupTip(WebviewActivity.this, SessionUtils.getCustomQqGroup(), SessionUtils.getCustomQqGroupKey());
		}

		/**
		 *  跳转到充值页
		 */
		@JavascriptInterface
		public void toPtbRecharge() {
			// The recharge screen opens only if the login check returns normally; otherwise the
			// exception message is toasted.
			try {
                RuleUtils.checkLogin(WebviewActivity.this);
                IntentUtils.startAty(WebviewActivity.this, PtbRechargeActivity.class);
            }catch (Exception e){
			    ToastUtils.custom(e.getMessage());
            }

		}

		/**
		 *  跳转到实名认证页
		 */
		@JavascriptInterface
		public void toRealNameActivity() {
			IntentUtils.startAty(WebviewActivity.this, RealNameActivity.class);
		}

		/**
		 *  跳转到游戏详情页
		 * @param obj
		 */
		@JavascriptInterface
		public void toGameDetailActivity(String obj) {

			// The page's string is passed unchanged as the "gameId" extra.
			IntentUtils.startAty(WebviewActivity.this, GameDetailActivity2020.class, "gameId", obj);
		}

		/**
		 * 设置标题
		 * @param title
		 */
		@JavascriptInterface
		public void setTitle(String title) {

			// Empty titles are dropped. Others are posted to mHandler because bridge calls arrive
			// off the UI thread and the TextView may only be changed on it.
			if(!StringUtils.isEmpty(title)) {
				Message msg = Message.obtain();
				msg.what = CODE_SET_TITLE;
				msg.obj = title;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Webview加载中
	 */
	private class XWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both branches load the URL in this same WebView, and returning true means the
			// WebView's own navigation never runs.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
			} else {
				view.loadUrl(url);
			}
			return true;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Web顯示界面
	 */
	private class XWebChromClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setNewProgress(newProgress);
			// The bar is hidden only when progress reaches exactly 100.
			if (newProgress == LOADING_FINISH) {
				hideProgressBar();
			}
		}
	}

	/**
	 * 保存下载图片
	 */
	private class SaveImage extends AsyncTask<String, Void, String>
	{
		@Override protected String doInBackground(String... params)
		{
			String result = "";

			try
			{
				// 保存到本地
				String sdCard = Environment.getExternalStorageDirectory().toString();
				File directory = new File(sdCard + "/Download");
				if (!directory.exists()) {
					directory.mkdirs();
				}
				String lastSegment = Uri.parse(imgurl).getLastPathSegment();
				int dot = lastSegment == null ? -1 : lastSegment.lastIndexOf(".");
				String endFix = dot >= 0 ? lastSegment.substring(dot) : "";
				File file = new File(sdCard + "/Download/" + (new Date()).getTime() + endFix);

				HttpURLConnection conn = (HttpURLConnection) new URL(imgurl).openConnection();
				InputStream inStream = null;
				FileOutputStream outStream = null;
				try {
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(20 * 1000);
					int code = conn.getResponseCode();
					// Any status other than 200 becomes an IOException and ends in the failure
					// toast.
					if (code != 200) {
						throw new IOException("HTTP " + code);
					}
					inStream = conn.getInputStream();
					byte[] buffer = new byte[1024 * 4];
					int len = 0;
					outStream = new FileOutputStream(file);

					while ((len = inStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
				} finally {
					// Closes both streams and disconnects on every path, success or error.
					IOUtils.close(outStream);
					IOUtils.close(inStream);
					conn.disconnect();
				}

				result = "图片已保存至：" + file.getAbsolutePath();
			}
			catch (Exception e)
			{
				// Every exception, including a malformed or null URL, becomes the failure text.
				result = "保存失败！" + e.getLocalizedMessage();
			}

			return result;
		}

		@Override protected void onPostExecute(String result)
		{
			// Runs on the UI thread with the success path or the failure text.
			ToastUtils.custom(result);
		}

	}
}

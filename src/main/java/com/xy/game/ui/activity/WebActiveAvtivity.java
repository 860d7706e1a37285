/*
 * Shows a web page in a WebView, appends the session token to its URL when the user is logged in,
 * and lets the page's JavaScript call native screens through the "egame" bridge. For lottery URLs
 * that carry an activityNo, it fetches a list of prize ads and rotates their descriptions in a
 * TextSwitcher every 3 seconds. The bridge's toLoginAndBack starts login with request code 123,
 * and onActivityResult reloads the page with the returned token. toShare creates mShare, and
 * onResume reports a share to the server while that popup is showing. Long-pressing an image
 * downloads it to the Download folder on a background task.
 */
package com.xy.game.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbetro.game.R;
import com.xy.game.service.bean.LotteryBean;
import com.xy.game.service.bean.ShareSuccessBean;
import com.xy.game.service.utils.AddQqAndQqgroup;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IOUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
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
 * Implements ViewFactory so makeView can build each child of the title TextSwitcher, and
 * OnClickListener for the winning-record button.
 */
public class WebActiveAvtivity extends BaseActivity implements View.OnClickListener ,ViewSwitcher.ViewFactory {
    private static final String TAG = "WebActiveAvtivity";
    /**
     * The "url" extra as received, with no token added; it is the base for every reload and the
     * reference host in shouldOverrideUrlLoading.
     */
    private String mUrl;
    private WebView mSdkWebViewActivity;
    private ProgressBar mProgressBar;
    private ShareBottomPopView mShare;
    private TextSwitcher mTitleTextswitcher;
    private LotteryBean mLotteryBean;
    /**
     * Written on the UI thread by the long-press handler and read by SaveImage.doInBackground,
     * which takes no URL argument of its own.
     */
    private String imgurl;
    private TextView mTitle;
    private RelativeLayout mLunboLayout;
    /**
     * Parsed from the URL in asyncRetrive and stays null when the URL has no luckyRoller
     * activityNo; it is used for the share-success report and the winning-record screen.
     */
    private String mActivityNo;

    public WebActiveAvtivity() {
    }

    /**
     * The WebChromeClient progress value, out of 100, at which the bar is hidden.
     */
    private static final int LOADING_FINISH = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_webview_choujiang, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        View topLayout = (View) findView(R.id.top_layout);
        if (topLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            // The status bar is made translucent in onCreate, so the top bar is pushed down by its
            // height to avoid drawing under it.
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(lp);
        }

        mSdkWebViewActivity = (WebView) findView(R.id.xy_webview_activity);

        mProgressBar = (ProgressBar) findView(R.id.probar_common_webview);
        mTitleTextswitcher = (TextSwitcher) findView(R.id.title_textswitcher);
        mLunboLayout = (RelativeLayout) findView(R.id.lunbo_layout);
        mTitle = (TextView) findView(R.id.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the request code that toLoginAndBack uses (123) together with result code
        // 124; any other result leaves the page as it is.
        if (123 == requestCode && 124 == resultCode) {
            if (data != null) {
                String token = data.getStringExtra("token");
                if (mUrl.contains("?") && mUrl.startsWith("http")) {
                    mSdkWebViewActivity.loadUrl(mUrl + "&token=" + token);
                } else {
                    mSdkWebViewActivity.loadUrl(mUrl + "?token=" + token);
                }
            }
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        initWebView();
        // The switcher may be missing from the layout; in that case only a log line is written and
        // the rotation views are not set up.
        if (mTitleTextswitcher == null) {
            Log.i(TAG, "initView: ");
        } else {
            mTitleTextswitcher.setFactory(this);
            mTitleTextswitcher.setInAnimation(AnimationUtils.loadAnimation(UiUtils.getContext(),
                    R.anim.slide_in_from_bottom));
            mTitleTextswitcher.setOutAnimation(AnimationUtils.loadAnimation(UiUtils.getContext(),
                    R.anim.slide_out_from_top));
        }
        // The layout's title is replaced only when a non-empty "title" extra is passed.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            mTitle.setText(getIntent().getStringExtra("title"));
        }


    }

    @Override
    public void onBackClick(View view) {
        if ("splasAdver".equals(getIntent().getStringExtra("from"))) {//如果是广告跳回来的。finish后执行主页
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as onBackClick, so both back paths reopen
        // MainActivity when the screen was launched from the splash ad.
        if ("splasAdver".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Index of the prize description currently shown. refreshGetPrizeAd shows index 0, so the
     * first run of mRunnable moves on to 1.
     */
    int position = 0;
    /**
     * Each run shows the next description and reschedules itself 3000 ms later, wrapping at the
     * end. Example: with 3 entries it shows 0, 1, 2, 0, and so on until onDestroy removes it.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            position++;
            if (position == mLotteryBean.getData().size()) {
                position = 0;
            }
            mTitleTextswitcher.setText(mLotteryBean.getData().get(position).getDesc());


            // Removing before posting keeps at most one pending copy, even when refreshGetPrizeAd
            // has also posted one.
            UiUtils.getHandler().removeCallbacks(mRunnable);
            UiUtils.getHandler().postDelayed(mRunnable, 3000);
        }
    };

    @Override
    protected void excuteOther() {
        super.excuteOther();
        mUrl = getIntent().getStringExtra("url");
        if (SessionUtils.isLogin()) {
            mSdkWebViewActivity.loadUrl(mUrl + (mUrl.contains("?") ? "&token=" : "?token=") + SessionUtils.getSession());
        } else {
            mSdkWebViewActivity.loadUrl(mUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A showing popup means the user opened a share from the page and has returned to this
        // screen, so the share is reported for mActivityNo. The report is sent on every resume
        // while the popup stays open.
        if(mShare != null && mShare.isShow()){
            ProxyUtils.getHttpProxy().shareSuccess(this, "api/prize/activity/shareSuccess",mActivityNo, SessionUtils.getSession());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation so the runnable does not keep touching this activity's views after it
        // is destroyed.
        UiUtils.getHandler().removeCallbacks(mRunnable);
    }

    private void refreshShareSuccess(ShareSuccessBean bean) {
        // Reloads the page with the current session token so it reflects the completed share, then
        // closes the share popup.
        mSdkWebViewActivity.loadUrl(mUrl + (mUrl.contains("?") ? "&token=" : "?token=") + SessionUtils.getSession());
        mShare.dismissBottomView();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        String url = getIntent().getStringExtra("url");
        if (url != null && url.contains("luckyRoller") && url.contains("activityNo=")) {
            mActivityNo = url.split("activityNo=")[1].split("&")[0];
            ProxyUtils.getHttpProxy().getPrizeAd(this, "api/prize/activity/getPrizeAd",mActivityNo);

        }
    }

    /**
     * Picks the banner mode from the number of entries: more than one starts the 3-second
     * rotation, exactly one is shown fixed, and none hides the banner strip.
     */
    private void refreshGetPrizeAd(LotteryBean bean) {
        mLotteryBean = bean;
        if (bean.getData().size() > 1) {
            mTitleTextswitcher.setText(bean.getData().get(0).getDesc());
            UiUtils.getHandler().removeCallbacks(mRunnable);
            UiUtils.getHandler().postDelayed(mRunnable, 3000);
        } else if (bean.getData().size() == 1) {
            mTitleTextswitcher.setText(bean.getData().get(0).getDesc());
        } else {
            mLunboLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Needs mSdkWebViewActivity, which findWidgets assigns, so this must run after
        // findWidgets.
        WebSettings webSetting = mSdkWebViewActivity.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setNeedInitialFocus(false);
        webSetting.setSavePassword(false);
        webSetting.setSupportZoom(true);
        webSetting.setAppCacheEnabled(true);//设置是否支持H5缓存
        webSetting.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so each reload with a new token
        // fetches fresh content.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes WebOperation to page scripts as the global "egame". Only methods marked
        // @JavascriptInterface can be called from JavaScript.
        mSdkWebViewActivity.addJavascriptInterface(new WebOperation(), "egame");
        mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
        mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
    }

    // 隐藏加载进度
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    // 设置加载进度
    public void setNewProgress(int newProgress) {
        // Receives the 0–100 progress reported by XWebChromClient.
        mProgressBar.setProgress(newProgress);
    }


    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.winning_record).setOnClickListener(this);
        mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                boolean result = false;
                WebView webView = (WebView) v;
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    int type = hitTestResult.getType();
                    // 任何已识别的长按目标都消费该事件，图片额外保存到本地
                    if (type != WebView.HitTestResult.UNKNOWN_TYPE) {
                        switch (type) {
                            case WebView.HitTestResult.IMAGE_TYPE:
                                // For IMAGE_TYPE, getExtra holds the image URL; it is stored in
                                // the field because SaveImage reads it from there.
                                imgurl = hitTestResult.getExtra();
                                SaveImage saveImage = new SaveImage();

                                saveImage.execute();
                                break;
                            default:
                                break;
                        }
                        result = true;
                    }
                }
                // Returns false for a null or UNKNOWN_TYPE hit, so the WebView's default
                // long-press handling still runs.
                return result;

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.winning_record:
                // mActivityNo is passed as the "activityNo" extra, which WinningRecordActivity
                // sends with every page request.
                IntentUtils.startAty(this, WinningRecordActivity.class, "activityNo", mActivityNo);
                break;
        }
    }

    @Override
    public View makeView() {
        TextView t = new TextView(UiUtils.getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(UiUtils.getColor(R.color.title_color));
        t.setSingleLine(true);
        t.setText("");
        return t;
    }

    private class XWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ((url.startsWith("http:") || url.startsWith("https:"))
                    && Uri.parse(mUrl).getHost() != null && Uri.parse(mUrl).getHost().equals(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity for url: " + url);
                }
            }
            // Always returns true, so the WebView never loads a URL by itself; when no app handles
            // an outside link, it is only logged.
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
     * Bridge methods are called on a WebView background thread rather than the UI thread.
     */
    private class WebOperation {
        @JavascriptInterface
        public void closeActivity() {
            finish();
        }

        @JavascriptInterface
        public void toLoginAndBack() {
            // Request code 123 is the one onActivityResult matches to reload the page with the
            // returned token.
            IntentUtils.startAtyForResult(WebActiveAvtivity.this, LoginActivityNew.class, "from", "WebviewActivity", 123);
        }

        @JavascriptInterface
        public void copyText(String text) {
            SystemUtils.copyToClipboard(WebActiveAvtivity.this, text);
        }

        /**
         * shareTitle 活动分享title
         * shareContent 活动分享内容
         * shareUrl 活动分享的链接
         * shareIcon 活动分享的图标
         */
        @JavascriptInterface
        public void toShare(String shareTitle, String shareContent, String shareUrl, String shareIcon) {
            // Any exception thrown while checking login or building the popup is shown as a toast
            // with its message, and no popup is created.
            try {
                RuleUtils.checkLogin(WebActiveAvtivity.this);
                mShare = new ShareBottomPopView(WebActiveAvtivity.this, shareTitle, shareContent, shareUrl, shareIcon);
                mShare.showBottomView(true);

            } catch (Exception e) {
                ToastUtils.custom(e.getMessage());
            }
        }

        //调用此方法，页面关闭，显示message信息
        @JavascriptInterface
        public void showMessageAndClose(String message) {
            // An empty or null message closes the screen without a toast.
            if (!StringUtils.isEmpty(message)) {
                ToastUtils.custom(message);
            }
            finish();
        }

        @JavascriptInterface
        public void qqKf() {
            AddQqAndQqgroup.addQQ(WebActiveAvtivity.this, SessionUtils.getCustomQq());
        }

        @JavascriptInterface
        public void addQQGroup() {
            DialogUtils.showPlusGroupTip(WebActiveAvtivity.this, SessionUtils.getCustomQqGroup(), SessionUtils.getCustomQqGroupKey());
        }

        @JavascriptInterface
        public void toFeedback() {
            IntentUtils.startAty(WebActiveAvtivity.this, FeedbackActivity.class);
        }

        @JavascriptInterface
        public void toRealNameActivity() {
            IntentUtils.startAty(WebActiveAvtivity.this, RealNameActivity.class);
        }

        @JavascriptInterface
        public void setTitleNative(final String title) {
            // Posted to the UI thread because bridge calls arrive on a background thread and views
            // may only be changed on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void toPtbRecharge() {
            IntentUtils.startAty(WebActiveAvtivity.this, PtbRechargeActivity.class);
        }

        @JavascriptInterface
        public void toGameDetailActivity(String gameId) {
            IntentUtils.startAty(WebActiveAvtivity.this, GameDetailActivity2020.class,"gameId",gameId);
        }

        @JavascriptInterface
        public void toIntegralExchangeActivity() {
            IntentUtils.startAty(WebActiveAvtivity.this, IntegralExchangeActivity2.class);
        }

        @JavascriptInterface
        public void download(String url){
            // Hands the URL to whichever app handles ACTION_VIEW for it, such as a browser that
            // performs the download.
            Intent detailIntent = new Intent(Intent.ACTION_VIEW);
            detailIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            detailIntent.setData(Uri.parse(url));
            startActivity(detailIntent);
        }


        @JavascriptInterface
        public void setTitle(String title) {
            if (!StringUtils.isEmpty(title)) {
                Message msg = Message.obtain();
                msg.what = 201;
                msg.obj = title;
            }
        }
    }

    /**
     * Downloads imgurl into the Download folder of external storage under the current time in
     * milliseconds plus the URL's file extension, and returns a success or failure message.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            String saveSuccess = null;
            try {
                String path = Environment.getExternalStorageDirectory().toString();
                File out = new File(path + "/Download");
                if (!out.exists()) {
                    out.mkdirs();
                }
                String lastSegment = Uri.parse(imgurl).getLastPathSegment();
                // Example: ".../img/a.b.png" yields ".png" from the last dot; a last segment with
                // no dot, or no segment at all, gives a file with no extension.
                int index = lastSegment == null ? -1 : lastSegment.lastIndexOf(".");
                String replace = index >= 0 ? lastSegment.substring(index) : "";
                File fingImg = new File(path + "/Download/" + new Date().getTime() + replace);
                InputStream inputStream = null;
                FileOutputStream outStream = null;
                URL imgUrl = new URL(imgurl);
                HttpURLConnection connection = (HttpURLConnection) imgUrl.openConnection();
                try {
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(20000);
                    int code = connection.getResponseCode();
                    // Any non-200 status is thrown as an IOException so the outer catch turns it
                    // into the failure message.
                    if (code != 200) {
                        throw new IOException("HTTP " + code);
                    }
                    inputStream = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    outStream = new FileOutputStream(fingImg);
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                } finally {
                    // The finally block closes both streams and disconnects even when the status
                    // check or a read fails.
                    IOUtils.close(outStream);
                    IOUtils.close(inputStream);
                    connection.disconnect();
                }
                saveSuccess = "图片已保存至：" + fingImg.getAbsolutePath();
            } catch (Exception e) {
                saveSuccess = "保存失败！" + e.getLocalizedMessage();
            }
            return saveSuccess;
        }


        @Override
        protected void onPostExecute(String aVoid) {
        }
    }

}

/*
 * Hosts the page named by the intent's "url" in a WebView, adding the session token when logged
 * in. The page drives native actions through two JavaScript bridges, "sdk" and "egame". mUrl is
 * shared state: excuteOther sets it from the intent, while a bridge's wxPay replaces it and posts
 * to the handler, which loads it on the main thread with a Referer header. XWebViewClient
 * intercepts navigation. It sends order-creation links to WebPayAvtivity once the matching payment
 * app is found, and passes non-web schemes to other apps. A login round trip (request 123, result
 * 124) reloads the page with a new token, and long-pressing an image saves it to Download.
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
import android.widget.Toast;

import com.xy.game.R;
import com.xy.game.service.bean.ShareSuccessBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ShareBottomPopView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebGameAvtivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebActiveAvtivity";

    private WebView mSdkWebViewActivity;
    private ProgressBar mProgressBar;
    /**
     * Progress value at which a load counts as complete and the bar is hidden.
     */
    private final static int LOADING_FINISH = 100;
    private ShareBottomPopView mShare;
    /**
     * imgurl holds the long-pressed image address. SaveImage reads this field rather than execute
     * arguments.
     */
    private String mUrl,imgurl;

    private Map<String, String> mMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_webh5, true);
        StatusBarCompat.translucentStatusBar(this,false);
    }

    @Override
    protected void findWidgets() {
        mSdkWebViewActivity = (WebView) findView(R.id.xy_webview_activity);
        mProgressBar = (ProgressBar) findView(R.id.probar_common_webview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录页返回后带上新的 token 重新加载
        if (requestCode == 123 && resultCode == 124 && data != null) {
            String token = data.getStringExtra("token");
            String pageUrl = getIntent().getStringExtra("url");
            if (pageUrl.contains("?")&&pageUrl.startsWith("http")){
                mSdkWebViewActivity.loadUrl(pageUrl + "&token=" + token);
            }else{
                mSdkWebViewActivity.loadUrl(pageUrl + "?token=" + token);
            }
        }

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        initWebView();
    }

    @Override
    protected void excuteOther() {
        super.excuteOther();
        mUrl = getIntent().getStringExtra("url");
        // With no "url" extra nothing is loaded. When logged in, the token is added as a query
        // parameter, joined with "&" if "?" is already present and with "?" otherwise. Logged out,
        // the URL loads unchanged.
        if (mUrl != null) {
            if (SessionUtils.isLogin()) {
                if (mUrl.contains("?")) {
                    mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
                } else {
                    mSdkWebViewActivity.loadUrl(mUrl + "?token=" + SessionUtils.getSession());
                }
            } else {
                mSdkWebViewActivity.loadUrl(mUrl);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 分享成功执行分享任务回调
     */
    private void refreshShareSuccess(ShareSuccessBean bean) {
        mSdkWebViewActivity.loadUrl(mUrl + "&token=" + SessionUtils.getSession());
        mShare.dismissBottomView();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings settings = mSdkWebViewActivity.getSettings();
        // JavaScript must be on for page scripts to reach the bridges added below. LOAD_NO_CACHE
        // makes each load fetch from the network.
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // Each bridge object is exposed to page scripts as a global with the given name, so
        // window.sdk and window.egame call the @JavascriptInterface methods.
        mSdkWebViewActivity.addJavascriptInterface(new WebOperationForSDK(), "sdk");
        mSdkWebViewActivity.addJavascriptInterface(new WebOperation(), "egame");
        mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
        mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void setNewProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A missing or unknown hit result returns false, so the WebView's default long-press
        // handling runs. Every other type is consumed with true, but only images trigger an
        // action.
        mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }
                int i = hitTestResult.getType();
                switch (i) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        return false;
                    case WebView.HitTestResult.PHONE_TYPE:
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE:
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        // 获取长按的图片的路径
                        imgurl = hitTestResult.getExtra();
                        // A new task is created each time, because an AsyncTask instance can run
                        // only once. The download runs off the UI thread.
                        new SaveImage().execute();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Reached from page scripts as window.sdk. WebView calls these methods on its own background
     * thread, not the UI thread. The three payment-status callbacks only log.
     */
    private class WebOperationForSDK {
        @JavascriptInterface
        public void closeActivity() { //关闭页面
            WebGameAvtivity.this.finish();
        }

        @JavascriptInterface
        public void copyText(String content) { //复制礼包码
            SystemUtils.copyToClipboard(WebGameAvtivity.this, content);
        }


        @JavascriptInterface
        public void wxPay(String params) {
            // WebView methods must run on the UI thread and this bridge does not. The payment URL
            // is therefore stored in mUrl and loaded by the handler after a 10 ms delay.
            mUrl = params;
            handler.sendEmptyMessageDelayed(0, 10);
        }

        @JavascriptInterface
        public void wxpaySuccess(String paysuccess, String orderno, String orderamount, String chargeamount, String realcharge, String chargeintegral) {
            Log.i("wxpaySuccess", "支付订单成功");
        }

        @JavascriptInterface
        public void creatOrderSuccess(String creatOrderSuccess, String creatorderamount, String chargeamount, String startchargeintegral, String orderno, String type) {
            Log.i("creatOrderSuccess", "创建订单成功");
        }

        @JavascriptInterface
        public void wxPayFaild() {
            Log.i("wxPayFaild", "订单支付失败");
        }

        @JavascriptInterface
        public void toLoginAndBack() {
            // Request code 123 pairs with the check in onActivityResult, which reloads the page
            // with the returned token.
            IntentUtils.startAtyForResult(WebGameAvtivity.this, LoginActivityNew.class, "from", "WebviewActivity", 123);
        }
    }

    /**
     * Reached as window.egame. It has the same close, copy, payment and login-return methods as
     * the sdk bridge, plus navigation to the recharge, game detail and real-name screens.
     */
    private class WebOperation {
        @JavascriptInterface
        public void closeActivity() { //关闭页面
            WebGameAvtivity.this.finish();
        }

        @JavascriptInterface
        public void copyText(String content) { //复制礼包码
            SystemUtils.copyToClipboard(WebGameAvtivity.this, content);
        }

        @JavascriptInterface
        public void toPtbRecharge() {
            // If RuleUtils.checkLogin throws, the recharge screen is not opened and the
            // exception's message is shown as a toast.
            try {
                RuleUtils.checkLogin(WebGameAvtivity.this);
                IntentUtils.startAty(WebGameAvtivity.this, PtbRechargeActivity.class);
            } catch (Exception e) {
                ToastUtils.custom(e.getMessage());
            }
        }

        @JavascriptInterface
        public void toGameDetailActivity(String id) {
            IntentUtils.startAty(WebGameAvtivity.this, GameDetailActivity2020.class, "gameId", id);
        }

        @JavascriptInterface
        public void toRealNameActivity() {
            IntentUtils.startAty(WebGameAvtivity.this, RealNameActivity.class);
        }

        @JavascriptInterface
        public void toLoginAndBack() {
            IntentUtils.startAtyForResult(WebGameAvtivity.this, LoginActivityNew.class, "from", "WebviewActivity", 123);
        }

        @JavascriptInterface
        public void wxPay(String params) {
            mUrl = params;
            handler.sendEmptyMessageDelayed(0, 10);
        }

        @JavascriptInterface
        public void wxpaySuccess(String paysuccess, String orderno, String orderamount, String chargeamount, String realcharge, String chargeintegral) {
            Log.i("wxpaySuccess", "支付订单成功");
        }

        @JavascriptInterface
        public void creatOrderSuccess(String creatOrderSuccess, String creatorderamount, String chargeamount, String startchargeintegral, String orderno, String type) {
            Log.i("creatOrderSuccess", "创建订单成功");
        }

        @JavascriptInterface
        public void wxPayFaild() {
            Log.i("wxPayFaild", "订单支付失败");
        }
    }

    int position = 0;
    // 带 Referer 头加载支付页面
    Handler handler = new Handler() {
        // The handler is created in a field initializer, so it is bound to the main thread that
        // builds the activity. Any message, whatever its what, loads mUrl there with a new map
        // whose only header is Referer.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mMap = new HashMap<>();
            mMap.put("Referer", "http://www.gamesite.example");
            mSdkWebViewActivity.loadUrl(mUrl, mMap);
        }
    };


    private class XWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.stopLoading();
            if (url.contains("gamesite") && url.contains("createOrder")) {
                // "api/finance/createOrder/h5" selects the Alipay check; any other createOrder
                // path selects the WeChat check. In both cases "&appType=android" is appended
                // before opening WebPayAvtivity.
                if (url.contains("api/finance/createOrder/h5")) {
                    // 判断是否安装支付宝
                    if (!SystemUtils.isAliPayInstalled(WebGameAvtivity.this))
                        ToastUtils.custom("请安装支付宝");
                    else {
                        IntentUtils.startAty(WebGameAvtivity.this, WebPayAvtivity.class, "url", url + "&appType=android");
                    }
                } else {
                    if (!RuleUtils.isWeixinAvilible(WebGameAvtivity.this))
                        ToastUtils.custom("请安装微信");
                    else {
                        IntentUtils.startAty(WebGameAvtivity.this, WebPayAvtivity.class, "url", url + "&appType=android");
                    }
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            else if (url.startsWith("weixin://wap/pay")) {
                // If no app handles the weixin link, the ActivityNotFoundException is caught and
                // only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                try {
                    WebGameAvtivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "no activity for " + url);
                }
            }
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                // BROWSABLE limits the candidates to activities that accept links opened from a
                // browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    WebGameAvtivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "no activity for " + url);
                }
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

    private class XWebChromClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar follows each progress report and is hidden when it reaches 100.
            setNewProgress(newProgress);
            if (newProgress == LOADING_FINISH) {
                hideProgressBar();
            }
        }

    }


    private long firstPressedTime;

    @Override
    public void onBackPressed() {
        // On pages whose URL contains "H5_game.html", a press acts only within 2000 ms of the
        // previous one. firstPressedTime starts at 0, so a press at t=10000 shows "再按一次退出" and
        // stores 10000. A press at 11500 is 1500 ms later, so it goes back in history, or closes
        // the activity if there is none. On other pages each press goes back or closes at once.
        if (mSdkWebViewActivity.getUrl() != null && mSdkWebViewActivity.getUrl().contains("H5_game.html")) {
            long secondPressedTime = System.currentTimeMillis();
            if (secondPressedTime - firstPressedTime < 2000) {
                if (mSdkWebViewActivity.canGoBack()) {
                    mSdkWebViewActivity.goBack();
                } else {
                    super.onBackPressed();
                }
            } else { // 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstPressedTime = secondPressedTime;// 更新firstPressedTime
            }

        } else {
            if (mSdkWebViewActivity.canGoBack()) {
                mSdkWebViewActivity.goBack();
            } else {
                super.onBackPressed();
            }
        }

    }

    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urlStr) {
            String result;
            try {
                String savePath = Environment.getExternalStorageDirectory().toString();
                File file = new File(savePath + "/Download");
                if (!file.exists()){
                    file.mkdirs();
                }
                // The name is built as "<millis><suffix>". For example, ".../pics/a.png?x=1" has
                // last segment "a.png", so the suffix is ".png". A segment with no dot, or a null
                // one, gives no extension.
                String lastSegment = Uri.parse(imgurl).getLastPathSegment();
                int index = lastSegment == null ? -1 : lastSegment.lastIndexOf(".");
                String suffix = index >= 0 ? lastSegment.substring(index) : "";
                File fileName = new File(savePath + "/Download/" + new Date().getTime()+suffix);

                InputStream is = null;
                // 构造URL
                URL url = new URL(imgurl);
                // 打开连接
                URLConnection con = url.openConnection();
                HttpURLConnection urlcon = (HttpURLConnection) con;

                urlcon.setRequestMethod("GET");
                // Only a 20 s connect timeout is set. A status other than 200 disconnects and
                // throws, so the result reads like "保存失败！HTTP 404".
                urlcon.setConnectTimeout(20000);// 设置超时的时间

                int code = urlcon.getResponseCode();
                if (code != 200) {
                    urlcon.disconnect();
                    throw new Exception("HTTP " + code);
                }
                is = urlcon.getInputStream();

                // Copies in 4096-byte chunks until read returns -1. The finally closes both
                // streams and disconnects, even when a write fails.
                byte[] bs = new byte[4096];
                int len;
                OutputStream os = null;
                try {
                    os = new FileOutputStream(fileName);
                    while ((len = is.read(bs)) != -1) {
                        os.write(bs, 0, len);
                    }
                } finally {
                    if (os != null) {
                        os.close();
                    }
                    is.close();
                    urlcon.disconnect();
                }

                result = "图片已保存至："+fileName.getAbsolutePath();
            } catch (Exception e) {
                // Any exception, including from URL parsing or the connection cast, becomes
                // failure text, so onPostExecute always receives a message.
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread and shows either the saved path or the error.
            ToastUtils.custom(result);
        }

    }
}

/*
 * Shows a payment web page in a WebView and connects it to native screens. excuteOther loads the
 * "url" extra. The page then calls methods on the "sdk" JavaScript object, and wxPay stores a new
 * address in mUrl and posts to the handler, which reloads it with a fixed Referer header on the UI
 * thread. mUrl is the shared base address that onActivityResult and refreshShareSuccess also
 * reload with a token. XWebViewClient keeps http and https navigation in the WebView and hands
 * other schemes to external activities. A long press on an image runs SaveImage to download it and
 * toast the outcome.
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

import com.xy.game.R;
import com.xy.game.service.bean.ShareSuccessBean;
import com.xy.game.service.utils.IOUtils;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *  支付界面的生成及回调
 */
public class WebPayAvtivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only as the tag for the warnings XWebViewClient logs when no activity can open a URL.
     */
    private static final String TAG = "WebActiveAvtivity";

    private WebView mSdkWebViewActivity;

    private ProgressBar mProgressBar;

    /**
     * WebChromeClient reports progress from 0 to 100; reaching this value hides the progress bar.
     */
    private static final int LOADING_FINISH = 100;

    /**
     * Rebuilt on every handler message and holds only the Referer header for that load.
     */
    private Map<String, String> mMap;

    /**
     * Starts as the "url" intent extra and is replaced whenever the page calls wxPay; the token
     * reloads append to whatever it holds at that moment.
     */
    private String mUrl;

    private ShareBottomPopView mShare;

    /**
     * Written by the long-click listener just before SaveImage starts, then read on the background
     * thread.
     */
    private String imgurl;

    int position = 0;

    // 带Referer头加载支付地址
    Handler handler = new Handler(){
        // The message's what value is ignored, so any message reloads mUrl. Routing the load
        // through this handler moves the loadUrl call off the JavaScript bridge thread onto the UI
        // thread that owns the WebView.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mMap = new HashMap<>();
            mMap.put("Referer","http://www.paysite.example");
            mSdkWebViewActivity.loadUrl(mUrl,mMap);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_webh5, true);
        //初始化沉浸式状态栏
        StatusBarCompat.translucentStatusBar(WebPayAvtivity.this,false);
    }

    @Override
    protected void findWidgets() {
        mSdkWebViewActivity = findView(R.id.xy_webview_activity);
        mProgressBar = findView(R.id.probar_common_webview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only request code 123 with result code 124 and non-null data reloads the page, with
            // the returned "token" extra appended to mUrl.
            if(requestCode==123&&resultCode == 124&&data!=null){
                String token = data.getStringExtra("token");
                if(mUrl.contains("?") && mUrl.startsWith("http")){
                    mSdkWebViewActivity.loadUrl(mUrl + "&token=" + token);
                }else{
                    mSdkWebViewActivity.loadUrl(mUrl + "?token=" + token);
                }

            }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Sets the WebView settings, the bridge object and both clients in one place, so pages
        // loaded through this WebView run with them.
        initWebView();
    }


    @Override
    protected void excuteOther() {
        super.excuteOther();
        // Unlike WebviewActivity, the first load sends no session token.
        mUrl = getIntent().getStringExtra("url");
        mSdkWebViewActivity.loadUrl(mUrl);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Picks "&token=" or "?token=" only by whether mUrl already contains "?", appends the current
     * session token, reloads, then dismisses the share popup.
     */
    private void refreshShareSuccess(ShareSuccessBean event) {
        //分享成功后调用h5接口进行分享成功后的逻辑返回
        mSdkWebViewActivity.loadUrl(mUrl + (mUrl.contains("?") ? "&token=" : "?token=") + SessionUtils.getSession());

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
        //获取WebView 设置
        WebSettings webSettings = mSdkWebViewActivity.getSettings();
        // The page reaches the "sdk" bridge object through JavaScript, so the bridge is unusable
        // without this setting.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Ignores cached copies, so every load and reload fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //注册供网页调用的接口
        mSdkWebViewActivity.addJavascriptInterface(new WebOperationForSDK(), "sdk");
        mSdkWebViewActivity.setWebViewClient(new XWebViewClient());
        mSdkWebViewActivity.setWebChromeClient(new XWebChromClient());
    }


    /**
     * SDK相关操作事件
     */
    private class WebOperationForSDK {

        /**
         * 关闭当前页面.
         */
        @JavascriptInterface
        public void closeActivity() {
            // Lets the page close this screen.
            finish();
        }


        /**
         * 复制信息.
         *
         * @param content
         */

        @JavascriptInterface
        public void copyText(String content) {
            SystemUtils.copyToClipboard(WebPayAvtivity.this, content);
        }

        /**
         *  加载微信支付地址
         * @param xjb
         */
        @JavascriptInterface
        public void wxPay(String xjb) {
            // Runs on the JavaScript bridge thread, so it only stores the address and posts a
            // message 10 ms later; the handler does the load on the UI thread.
            mUrl = xjb;
           handler.sendEmptyMessageDelayed(0,10);
        }

        /**
         *  跳转到充值页
         */
        @JavascriptInterface
        public void toPtbRecharge() {

            // The recharge screen opens only if the login check returns normally; any exception
            // from the check or the launch is shown as a toast with its message.
            try {
                RuleUtils.checkLogin(WebPayAvtivity.this);
                IntentUtils.startAty(WebPayAvtivity.this, PtbRechargeActivity.class);
            }catch (Exception e){
                ToastUtils.custom(e.getMessage());
            }

        }
        /**
         *  跳转到游戏详情页
         * @param obj
         */
        @JavascriptInterface
        public void toGameDetailActivity(String obj) {

            // The string from the page is passed through unchanged as the "gameId" extra.
            IntentUtils.startAty(WebPayAvtivity.this, GameDetailActivity2020.class, "gameId", obj);
        }



        /**
         *  跳转到实名认证页
         */
        @JavascriptInterface
        public void toRealNameActivity() {
            IntentUtils.startAty(WebPayAvtivity.this, RealNameActivity.class);
        }

        /**
         *  支付成功回调
         */
        @JavascriptInterface
        public void wxpaySuccess(String s,String k,String i,String l,String m,String n) {
            Log.i("wxpaySuccess","支付订单成功");
        }
        /**
         *  创建订单成功回调
         */
        @JavascriptInterface
        public void creatOrderSuccess(String s,String k,String i,String l,String m,String n) {
            Log.i("creatOrderSuccess","创建订单成功");
        }

        /**
         *  支付失败回调
         */
        @JavascriptInterface
        public void wxPayFaild() {
            Log.i("wxPayFaild","订单支付失败");
        }
    }


    /**
     * 隐藏加载条
     */
    public void hideProgressBar() {
        // Called by XWebChromClient at full progress; nothing in this class makes the bar visible
        // again.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 设置加载进度
     *
     * @param progress
     */
    public void setNewProgress(int progress) {
        // Receives the raw 0 to 100 value from onProgressChanged.
        mProgressBar.setProgress(progress);
    }


    @Override
    protected void initListener() {
        super.initListener();

        mSdkWebViewActivity.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView)v).getHitTestResult();
                // Returning false for a missing or unknown hit lets the WebView's default
                // long-press handling run.
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;

                // For an image, the URL in getExtra is kept in imgurl before SaveImage starts,
                // because the task reads that field and not its parameters.
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    // 获取点击图片的网址

                    imgurl = result.getExtra();
                    new SaveImage().execute();
                }

                // Any other known hit type, such as a link, is also consumed here without further
                // action.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }




    /**
     * Webview加载中
     */
    private class XWebViewClient extends WebViewClient {

        /**
         * Returns true on every path, so the WebView never handles navigation itself: stopLoading
         * cancels the pending load, http and https are reloaded here, and other schemes go to
         * external activities.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.stopLoading();
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            } else if (url.startsWith("weixin://wap/pay")) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity found for " + url, e);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Other schemes are limited to activities that accept CATEGORY_BROWSABLE intents;
                // when none exists the exception is only logged.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity found for " + url, e);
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

    /**
     * Web顯示界面
     */
    private class XWebChromClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setNewProgress(newProgress);
            // The bar is hidden only when the value is exactly 100.
            if (newProgress == LOADING_FINISH) {
                hideProgressBar();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 保存下载图片
     */
    private class SaveImage extends AsyncTask<String, Void, String>
    {
        /**
         * The params array is ignored and the URL comes from imgurl. It returns the message that
         * onPostExecute toasts, on success or failure.
         */
        @Override protected String doInBackground(String... params)
        {
            String result = "";

            try
            {
                // 保存到本地
                String sdCard = Environment.getExternalStorageDirectory().toString();
                File directory = new File(sdCard + "/Download");
                // Creates the public Download folder under external storage when it is missing.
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
                    // The connect timeout is 20 seconds.
                    conn.setConnectTimeout(20 * 1000);
                    int code = conn.getResponseCode();
                    // Any status other than 200 is turned into an IOException, so the failure
                    // toast reads like "HTTP 404".
                    if (code != 200) {
                        throw new IOException("HTTP " + code);
                    }
                    inStream = conn.getInputStream();
                    // Copies the body in 4 KB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024 * 4];
                    int len = 0;
                    outStream = new FileOutputStream(file);

                    while ((len = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }

                    outStream.close();
                } finally {
                    // Runs on every path, including the thrown status error, so both streams are
                    // closed and the connection is released.
                    IOUtils.close(outStream);
                    IOUtils.close(inStream);
                    conn.disconnect();
                }

                result = "图片已保存至：" + file.getAbsolutePath();
            }
            catch (Exception e)
            {
                // Any exception, including a malformed or null URL or a storage error, becomes the
                // failure message with its localized text.
                result = "保存失败！" + e.getLocalizedMessage();
            }

            return result;
        }

        /**
         * Runs on the UI thread, so the toast can be shown directly.
         */
        @Override protected void onPostExecute(String result)
        {
            ToastUtils.custom(result);
        }

    }
}

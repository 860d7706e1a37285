/*
 * Wraps the Tencent QQ SDK to share a link with QQ friends or to QQ Zone, and checks whether a QQ
 * client is installed. The constructor keeps the calling Activity and makes sure a shared static
 * Tencent instance exists, created once from the app id and the first Activity passed in. QQShare
 * and QQShareZone each build a Bundle and hand it to that instance together with this object's
 * listener. onResult passes the Activity result back to the SDK so that the same listener can
 * react.
 */
package com.jf.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class ShareQQ {
    private Activity mycontext;
    /**
     * Static, so every ShareQQ object after the first reuses the instance created in the first
     * constructor call.
     */
    private static Tencent myTencent;
    private static final String QQShare_ID = "YOUR_QQ_APP_ID"; // QQ Appid
    private QQShareUiListener mIUiListener;

    /**
     * Only a completed share gives feedback, as a short toast; errors and cancellation are
     * ignored.
     */
    private class QQShareUiListener implements IUiListener {

        @Override
        public void onError(UiError arg0) {
        }

        @Override
        public void onComplete(Object arg0) {
            Toast.makeText(mycontext, "分享成功", 0).show();
        }

        @Override
        public void onCancel() {
        }
    }

    public ShareQQ(Activity context) {
        mycontext = context;
        if (mIUiListener == null) {
            mIUiListener = new QQShareUiListener();
        }
        if (myTencent == null) {
            myTencent = Tencent.createInstance(QQShare_ID, context);
        }
    }

    /**
     * 判断qq是否可用
     * @param context
     * @return 已安装QQ或QQ轻聊版时为true
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 requests only basic package info, which is enough here because only packageName
        // is read.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Either of the two package names counts, compared without regard to case; a null
                // list or no match gives false.
                if (pn.equalsIgnoreCase("com.tencent.qqlite")
                        || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * QQ好友分享
     *
     * @param title
     *            分享标题
     * @param summary
     *            分享说明
     * @param targetUrl
     *            分享的页面链接
     * @param imageUrl
     *            分享图片链接
     * @param sAppName
     *            本应用名称
     */
    public void QQShare(String title, String summary, String targetUrl,
                        String imageUrl, String sAppName) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", sAppName);
        myTencent.shareToQQ(mycontext, bundle, mIUiListener);
    }

    // QQ空间好友分享
    public void QQShareZone(String title, String summary, String targetUrl,
                            String imageUrl) {
        Bundle bundle = new Bundle();
        // Unlike QQShare, the image goes in as a one-element list under the same imageUrl key, and
        // req_type is 0 rather than 1.
        bundle.putInt("req_type", 0);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(imageUrl);
        bundle.putStringArrayList("imageUrl", imgs);
        myTencent.shareToQzone(mycontext, bundle, mIUiListener);
    }

    /**
     * 接收qq分享后的回调处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onResult(int requestCode, int resultCode, Intent data){
        // Runs for every result so the SDK can route the outcome to mIUiListener; the extra
        // handleResultData call below fires only for request code 10100 together with one of the
        // three listed result codes.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }
}

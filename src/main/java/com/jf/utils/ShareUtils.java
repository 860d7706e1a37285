/*
 * Sends a link share described by a ShareUrlInfo to WeChat or QQ according to an integer share
 * type, and separately downloads the info's icon into a Bitmap. shareUrl reads the url, title,
 * content, icon and bitmap from the info and calls the matching helper. getBitmapByUrl fetches the
 * icon address on a new thread and returns at once, storing the decoded image on the same info
 * object. A caller therefore cannot rely on the bitmap being set when shareUrl follows right
 * after.
 */
package com.jf.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jf.share.ShareQQ;
import com.jf.share.ShareUrlInfo;
import com.jf.share.ShareWechat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 分享工具类
 */
public class ShareUtils {

    //分享到微信好友
    public static final int SHARE_WECHT_GRIEND=0;
    //分享到微信朋友圈
    public static final int SHARE_WECHT_CRICLE=1;
    //分享到qq好友
    public static final int SHARE_QQ_FRIEND=2;
    //分享到qq空间
    public static final int SHARE_QQ_ZONE=3;
    //新浪微博
    public static final int SHARE_WEI_BO=5;

    /**
     * 分享链接
     * @param shareUrlInfo
     * @param shareType
     */
    public static void shareUrl(final ShareUrlInfo shareUrlInfo, final int shareType, final Activity mContext){
        // Both WeChat cases pass their own type constant, 0 or 1, as the first argument to
        // ShareWechat.shareUrl and send the bitmap; the QQ cases send the icon address instead.
        switch(shareType){
            //微信好友
            case SHARE_WECHT_GRIEND:
                ShareWechat.getInstance(mContext).shareUrl(SHARE_WECHT_GRIEND,
                        shareUrlInfo.getShareUrl(),
                        shareUrlInfo.getShareTitle(),
                        shareUrlInfo.getShareContent(),
                        shareUrlInfo.getBitmap());
                break;
            //微信朋友圈
            case SHARE_WECHT_CRICLE:
                ShareWechat.getInstance(mContext).shareUrl(SHARE_WECHT_CRICLE,
                        shareUrlInfo.getShareUrl(),
                        shareUrlInfo.getShareTitle(),
                        shareUrlInfo.getShareContent(),
                        shareUrlInfo.getBitmap());
                break;
            //QQ好友
            case SHARE_QQ_FRIEND:
                ShareQQ shareQQ = new ShareQQ(mContext);
                // A new ShareQQ is built for each share; the title is passed twice, once as the
                // share title and once as the app name argument.
                shareQQ.QQShare(shareUrlInfo.getShareTitle(),shareUrlInfo.getShareContent(),shareUrlInfo.getShareUrl(),shareUrlInfo.getShareIcon(),shareUrlInfo.getShareTitle());
                break;
            //QQ空间
            case SHARE_QQ_ZONE:
                shareQQ = new ShareQQ(mContext);
                shareQQ.QQShareZone(shareUrlInfo.getShareTitle(),shareUrlInfo.getShareContent(),shareUrlInfo.getShareUrl(),shareUrlInfo.getShareIcon());
                break;
            //微博
            case SHARE_WEI_BO:
                break;
            default:
                break;
        }
    }

    /**
     * Shared by all fetch threads, so it holds whichever image was decoded last.
     */
    static Bitmap bitmap;
    /**
     * 通过url获取Bitmap
     * @param shareUrlInfo
     */
    public static void getBitmapByUrl(final ShareUrlInfo shareUrlInfo){

        new Thread(new Runnable() {
            @Override
            public void run() {

                URL url = null;
                try {
                    url = new URL(shareUrlInfo.getShareIcon());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // A malformed icon address leaves url null, so the thread ends without touching
                // the info.
                if (url == null) {
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection)url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();//连接
                    is = conn.getInputStream();//获得图片的数据流
                    // BitmapFactory returns null for data it cannot decode, and that null is still
                    // handed to setBitmap.
                    bitmap= BitmapFactory.decodeStream(is);
                    shareUrlInfo.setBitmap(bitmap);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure alike, so the stream and connection are
                    // released even after an IOException.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }).start();

    }

}

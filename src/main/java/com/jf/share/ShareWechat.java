/*
 * Sends a web link to WeChat through the open SDK, either to a chat or to the friends feed. One
 * lazily created instance holds a single IWXAPI. That IWXAPI is registered with the app ID when
 * the instance is built, so every later shareUrl call reuses that registration.
 */
package com.jf.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.jf.constant.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享（微信开放平台 SDK）：分享网页链接到微信好友或朋友圈
 */
public class ShareWechat {

    private static ShareWechat mInstance;
    private IWXAPI mWxApi;

    private ShareWechat(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to the
        // calling Activity.
        mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constant.WX_APP_ID, true);
        mWxApi.registerApp(Constant.WX_APP_ID);
    }

    /**
     * The instance is built on the first call and shared after that.
     */
    public static synchronized ShareWechat getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShareWechat(context);
        }
        return mInstance;
    }

    /**
     * 分享网页
     *
     * @param flag        0 微信好友，1 朋友圈（与 ShareUtils 的 SHARE_WECHT_GRIEND / SHARE_WECHT_CRICLE 一致）
     * @param url         网页地址
     * @param title       标题
     * @param description 描述
     * @param thumb       缩略图，可为空
     */
    public void shareUrl(int flag, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 0 picks a chat; any other flag, not just 1, goes to the friends feed.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWxApi.sendReq(req);
    }
}

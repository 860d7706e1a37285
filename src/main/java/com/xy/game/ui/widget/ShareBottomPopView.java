/*
 * Bottom share sheet that shares one title, text, link and icon through ShareUtils.shareUrl. The
 * constructor stores these in a ShareUrlInfo, builds the Dialog, and at once starts a background
 * thread that downloads the icon, scales it and attaches it to that same ShareUrlInfo.
 * showBottomView positions the window and registers the button listeners. Each button passes its
 * own numeric code to shareUrl, and the two WeChat buttons first check that WeChat is installed.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jf.share.ShareUrlInfo;
import com.jf.utils.ShareUtils;
import com.xy.game.R;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareBottomPopView implements View.OnClickListener {
    private View convertView;
    private Dialog bottomDialog;
    private boolean isTop = false;
    private int animationStyle;
    private int theme;
    private Activity context;
    /**
     * Read by click handlers on the UI thread and given a bitmap by the download thread. A tap
     * before the download finishes shares without the downloaded bitmap.
     */
    private ShareUrlInfo mUrlInfo = new ShareUrlInfo();
    /**
     * Written only by the download thread.
     */
    Bitmap bitmap;

    public ShareBottomPopView(Activity context, String title, String content, String url, String icon) {
        this.context = context;
        this.theme = R.style.BottomViewStyle;
        this.convertView = View.inflate(context, R.layout.share_dialog_bootom, null);
        setAnimation(R.style.BottomToTopAnim);
        bottomDialog = new Dialog(this.context, theme);
        bottomDialog.setContentView(convertView);
        mUrlInfo.setShareTitle(title);
        mUrlInfo.setShareContent(content);
        mUrlInfo.setShareUrl(url);
        mUrlInfo.setShareIcon(icon);
        // The download starts before the dialog is shown and runs even if it is never shown.
        getBitmapByUrl(icon);
    }

    /**
     * 设置弹窗位置，是否可以点击外层取消
     *
     * @param isOutsizeDis
     */
    public void showBottomView(boolean isOutsizeDis) {
        bottomDialog.setCanceledOnTouchOutside(isOutsizeDis);
        Window window = bottomDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 1); // 宽度为屏幕宽度
        if (isTop) {
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        window.setAttributes(lp);
        initListener();
        bottomDialog.show();
    }

    private void initListener() {
        // Listeners are bound on each show; a View keeps a single OnClickListener, so showing
        // again replaces rather than stacks them.
        convertView.findViewById(R.id.qq_friend).setOnClickListener(this);
        convertView.findViewById(R.id.qq_zone).setOnClickListener(this);
        convertView.findViewById(R.id.wechat_circle).setOnClickListener(this);
        convertView.findViewById(R.id.wchat_friend).setOnClickListener(this);
        convertView.findViewById(R.id.weibo).setOnClickListener(this);
        convertView.findViewById(R.id.close_share_layout).setOnClickListener(this);
    }

    /**
     * 设置弹窗位置
     */
    public void setTopIfNecessary() {
        isTop = true;
    }

    /**
     * 设置弹窗动画
     *
     * @param animationStyle
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * 获取布局文件对应的View
     */
    public View getView() {
        return convertView;
    }

    /**
     * 关闭弹窗
     */
    public void dismissBottomView() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    /**
     * bottomDialog is created in the constructor, so it is not null here.
     */
    public boolean isShow() {
        return bottomDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Codes passed per button: qq_friend 2, qq_zone 3, wechat_circle 1, wchat_friend 0, weibo
        // 5.
        switch (v.getId()) {
            case R.id.close_share_layout:
                dismissBottomView();
                break;
            case R.id.qq_friend:
                ShareUtils.shareUrl(mUrlInfo, 2, this.context);
                break;
            case R.id.qq_zone:
                ShareUtils.shareUrl(mUrlInfo, 3, this.context);
                break;
            case R.id.wechat_circle:
                // When WeChat is missing, a toast is shown and nothing is shared.
                boolean weixinAvilible = RuleUtils.isWeixinAvilible(context);
                if (weixinAvilible) {
                    ShareUtils.shareUrl(mUrlInfo, 1, this.context);
                } else {
                    ToastUtils.custom("您尚未安装微信");
                }
                break;
            case R.id.wchat_friend:

                boolean weixinAvilible2 = RuleUtils.isWeixinAvilible(context);
                if (weixinAvilible2) {
                    ShareUtils.shareUrl(mUrlInfo, 0, this.context);
                } else {
                    ToastUtils.custom("您尚未安装微信");
                }
                break;
            case R.id.weibo:
                ShareUtils.shareUrl(mUrlInfo, 5, this.context);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on an unmanaged thread with no handle, and errors are only printed. mUrlInfo.setBitmap
     * is called only on full success, so after any failure it keeps whatever bitmap it already
     * had.
     */
    public void getBitmapByUrl(final String url) {
        new Thread(new Runnable() {   //开启线程下载
            @Override
            public void run() {
                try {
                    URL picurl = null;
                    try {
                        picurl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // A malformed URL is printed and stops the download before any connection is
                    // opened.
                    if (picurl == null) {
                        return;
                    }

                    //获取连接
                    HttpURLConnection conn = (HttpURLConnection) picurl.openConnection();
                    InputStream is = null;
                    try {
                    conn.setDoInput(true);

                    conn.connect();
                    //获取输入流
                    is = conn.getInputStream();

                    //bitmap构造方法根据输入流来创建bitmap对象
                    bitmap = BitmapFactory.decodeStream(is);
                    // decodeStream returns null for data that is not an image; no bitmap is set then.
                    if (bitmap == null) {
                        return;
                    }
                    // Always scaled to exactly 100×100 with filtering, ignoring aspect ratio; a
                    // 400×200 icon also becomes 100×100.
                    bitmap=Bitmap.createScaledBitmap(bitmap,100,100,true);
                    Log.i("wechat", "压缩后图片的大小" + (bitmap.getByteCount() / 1024) + "KB宽度为" + bitmap.getWidth() + "高度为" + bitmap.getHeight());
                    mUrlInfo.setBitmap(bitmap);
                    //关闭输入流
                    } finally {
                        // The nested finally makes disconnect run even if closing the stream
                        // throws.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } finally {
                            conn.disconnect();
                        }
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }
}

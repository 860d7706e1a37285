/*
 * Binds one game entry to a list row that has a large image and an icon, and ties its download
 * button to the shared DownloadManager. initView caches the views, remembers the button's default
 * text colours and subscribes the holder as an observer. refreshView fills the row from mData and
 * chooses the platform entry whose id is stored in mPlateformGameId. updateUi draws a
 * DownloadInfo's state onto the button and progress bar, both on bind and from the observer
 * callbacks, which ignore other ids. Taps on the button act on the tracked download; taps
 * elsewhere on the row open the detail screen.
 */
package com.xy.game.ui.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.MyFlowLayout2;
import com.xy.game.ui.widget.RoundImageView;

public class MainMediumImageHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {
    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mGameZhekou;
    private RelativeLayout mGameTagLayout;
    private TextView mGameGift;
    private TextView mGameShotInfo;
    private RoundImageView mImageView;
    private LinearLayout mDiscountLayout;
    private TextView mServerInfo;
    private TextView mTvDownload;
    private ProgressBar mProgressBar;
    /**
     * Reset to null at the start of each bind, then set to the chosen platform entry; onClick may
     * replace it with a non-controlled entry. Callbacks compare downloadInfo.id against it, and
     * String.equals(null) is false, so a null id matches nothing.
     */
    private String mPlateformGameId;
    /**
     * Text colours read from the layout in initView. updateUi restores them first on every call,
     * so the white text of the installed state does not stay after the state changes.
     */
    private ColorStateList mDefaultDownloadTextColors;

    @Override
    public View initView() {
        View layout = UiUtils.inflateView(R.layout.main_item_game_type_medium_img);
        mImageView = layout.findViewById(R.id.img_game);
        mIconGame = layout.findViewById(R.id.icon_game);
        mGameName = layout.findViewById(R.id.game_name);
        mGameZhekou = layout.findViewById(R.id.game_zhekou);
        mGameTagLayout = layout.findViewById(R.id.game_tag_layout);
        mGameGift = layout.findViewById(R.id.game_gift);
        mGameShotInfo = layout.findViewById(R.id.game_shot_info);
        mTvDownload = layout.findViewById(R.id.download);
        mProgressBar = layout.findViewById(R.id.progress_bar_item_home);
        mDiscountLayout = layout.findViewById(R.id.discount_layout);
        mServerInfo = layout.findViewById(R.id.server_info);
        mDefaultDownloadTextColors = mTvDownload.getTextColors();

        // Registered while the view is in a window; recycled holders stay subscribed and filter
        // callbacks by mPlateformGameId.
        DownloadManager.getInstance().registerObserver(this, layout);

        return layout;
    }

    @Override
    public void refreshView() {

        // The whole row and the button share this listener, and onClick tells them apart by view
        // id.
        convertView.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);

        // The short info text is set even when the gift badge hides it below.
        mGameShotInfo.setText(mData.getGameShotInfo());
        ImageUtils.setNormalImage(mData.getGameImgPath(), mImageView);
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName());
        // The discount gets the 折 suffix, so "3.5" reads "3.5折"; this text is set before the
        // block's visibility is decided.
        mGameZhekou.setText(mData.getGameDiscount() + "折");

        if (!StringUtils.isEmpty(mData.getServerInfo())) {
            mServerInfo.setVisibility(View.VISIBLE);
            mServerInfo.setText(mData.getServerInfo());
        }

        // Throws on a non-numeric discount; a missing discount or one at 10 or above hides the
        // discount block.
        if (StringUtils.isEmpty(mData.getGameDiscount()) || Double.parseDouble(mData.getGameDiscount()) >= 10) {
            mDiscountLayout.setVisibility(View.GONE);
        } else {
            mDiscountLayout.setVisibility(View.VISIBLE);
        }

        // The gift badge and the short info are exclusive: a gift flag shows only the badge.
        if (mData.isGiftFlag()) {
            mGameGift.setVisibility(View.VISIBLE);
            mGameShotInfo.setVisibility(View.GONE);
        } else {
            mGameGift.setVisibility(View.GONE);
            mGameShotInfo.setVisibility(View.VISIBLE);
        }

        MyFlowLayout2 flowLayout = new MyFlowLayout2(mActivity);
        // Up to five labels, indexed into the colour arrays by position; tags from a previous
        // binding are cleared first.
        mGameTagLayout.removeAllViews();
        if (mData.getGameLabelList() != null && mData.getGameLabelList().size() > 0) {
            // Caps the count at five: with 8 labels size stays 5, and with 2 it becomes 2.
            int size = 5;
            if (mData.getGameLabelList().size() <= 5) {
                size = mData.getGameLabelList().size();
            }
            for (int i = 0; i < size; i++) {
                TextView textView = (TextView) View.inflate(mActivity, R.layout.bt_gamel_text_tag, null);
                textView.setText(" "+mData.getGameLabelList().get(i).getLabelName());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(UiUtils.getColor(tgText[i]));
                textView.setBackgroundDrawable(UiUtils.getDrawable(tgBg[i]));

                flowLayout.addView(textView);
            }

            mGameTagLayout.addView(flowLayout);

        }


        // Chooses the first platform entry, in list order, for which DownloadManager already holds
        // a saved DownloadInfo.
        DownloadInfo mDownloadInfo = null;
        // Clearing the id first means that a bind with an empty platform list tracks nothing,
        // rather than the previous binding's game.
        mPlateformGameId = null;

        //下载过多个游戏显示其中一个进度
        for (int i = 0; i < mData.getPlatfromGameList().size(); i++) {
            mDownloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPlatfromGameList().get(i).getPlatfromGameId());
            if (mDownloadInfo != null) {
                mPlateformGameId = mData.getPlatfromGameList().get(i).getPlatfromGameId();
                break;
            }
        }

        //下载过一个都没有
        if (mDownloadInfo == null && mData.getPlatfromGameList().size() > 0) {
            // Marks the first platform entry installed ("1") when its package name matches a
            // locally installed platform app, before that entry is passed to createFromAppInfo.
            for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
                if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPlatfromGameList().get(0).getPlatfromGamePackageName())) {
                    mData.getPlatfromGameList().get(0).setIsInstall("1");
                }
            }

            mDownloadInfo = DownloadInfo.createFromAppInfo(mData.getPlatfromGameList().get(0));
            // The first entry becomes the tracked id, so later callbacks for it refresh this row.
            mPlateformGameId = mData.getPlatfromGameList().get(0).getPlatfromGameId();
        }

        // With an empty platform list nothing is built and the button keeps its last look.
        if (mDownloadInfo != null) {
            this.updateUi(mDownloadInfo);
        }
    }

    /**
     * Draws a DownloadInfo onto the button and progress bar. It changes views, so callbacks reach
     * it only through runOnUiThread.
     */
    private void updateUi(DownloadInfo downloadInfo) {

        int state = downloadInfo.currentState;
        int currentPosition = downloadInfo.currentPosition;

        // The progress maximum comes from the size string and fails on a non-numeric value.
        mProgressBar.setMax((int) Math.min(Long.parseLong(downloadInfo.size), Integer.MAX_VALUE));
        mTvDownload.setOnClickListener(this);
        // Because the default colours are restored first, only the installed case changes the text
        // colour.
        mTvDownload.setTextColor(mDefaultDownloadTextColors);

        switch (state) {
            case DownloadManager.STATE_NONE:
                //--未下载--
                mProgressBar.setProgress(0);
                mTvDownload.setText("下载");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);

                break;

            case DownloadManager.STATE_WAITING:
                //--等待--
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);

                break;

            case DownloadManager.STATE_DOWNLOADING:
                //--下载中--
                String process = (int) (((currentPosition * 1.0f) / Long.parseLong(downloadInfo.size) * 100)) + "%"; // 进度百分比
                mTvDownload.setText(process);
                mProgressBar.setProgress(currentPosition);

                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;

            case DownloadManager.STATE_PAUSE:
                //--下载暂停---
                mProgressBar.setProgress(currentPosition);
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);

                break;

            case DownloadManager.STATE_SUCCESS:
                //--下载完成--未安装--
                mProgressBar.setProgress(mProgressBar.getMax());
                mTvDownload.setText("安装");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);

                break;

            case DownloadManager.STATE_ERROR:
                //--下载失败--
                mTvDownload.setText("失败");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;

            case DownloadManager.STATE_INSTALLED:
                //--已经安装---
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.white)); // 设置字体为白色
                mProgressBar.setProgress(mProgressBar.getMax());
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);

                break;
            default:
                break;
        }
    }

    /**
     * Dispatches by view id: the download button acts on the tracked download, and every other
     * view opens the detail screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download:

                // Games that are not downloadable open the detail screen instead of starting
                // anything.
                if (!mData.isCanDownload()) {
                    IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                    return;
                }

                DownloadInfo downloadInfo = null;
                // Looks up the id chosen at bind time. When the id is null, "" + makes the key the
                // string "null".
                downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get("" + mPlateformGameId);

                //下载过一个都没有
                if (downloadInfo == null && mData.getNonControlPlatformGameList().size() > 0) {
                    // When nothing is saved, the tap falls back to the first non-controlled
                    // platform entry and switches the tracked id to it, so callbacks follow that
                    // entry from then on.
                    downloadInfo = DownloadInfo.createFromAppInfo(mData.getNonControlPlatformGameList().get(0));
                    mPlateformGameId = mData.getNonControlPlatformGameList().get(0).getPlatfromGameId();
                }

                // With no saved info and no non-controlled entry, the tap does nothing.
                if (downloadInfo == null) {
                    return;
                }

                // None, pause and error start or restart the download; waiting and downloading
                // pause it; success installs the file at filePath; installed launches packageName.
                switch (downloadInfo.currentState) {
                    case DownloadManager.STATE_NONE:
                        //--未下载--
                        DownloadManager.getInstance().startDownload(downloadInfo, mActivity);
                        break;

                    case DownloadManager.STATE_WAITING:
                        //--等待--暂停
                        DownloadManager.getInstance().pauseDownload(downloadInfo);

                        break;

                    case DownloadManager.STATE_DOWNLOADING:
                        //--下载中--暂停
                        DownloadManager.getInstance().pauseDownload(downloadInfo);

                        break;

                    case DownloadManager.STATE_PAUSE:
                        //--下载暂停--继续
                        DownloadManager.getInstance().startDownload(downloadInfo, mActivity);

                        break;

                    case DownloadManager.STATE_SUCCESS:
                        //--下载完成--未安装--安装
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);

                        break;

                    case DownloadManager.STATE_ERROR:
                        //--下载失败--重新下载
                        DownloadManager.getInstance().startDownload(downloadInfo, mActivity);

                        break;

                    case DownloadManager.STATE_INSTALLED:
                        //--已经安装---打开
                        SystemUtils.launchApp(mActivity, downloadInfo.packageName);

                        break;
                }

                break;

            default:
                // Any other view, in practice the row itself, opens the detail screen with gameId.
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());

                break;
        }
    }


    /**
     * Only updates whose id equals the tracked id are posted to the UI thread, so views are
     * changed only there.
     */
    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        if (downloadInfo.id.equals(mPlateformGameId)) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUi(downloadInfo);
                }
            });
        }
    }

    /**
     * Uses the same id filter as the state callback. Each progress tick re-runs the whole of
     * updateUi on the UI thread.
     */
    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        if (downloadInfo.id.equals(mPlateformGameId)) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUi(downloadInfo);
                }
            });
        }
    }
}

/*
 * Binds one game entry to an icon-style list row and keeps its download button in step with the
 * shared DownloadManager. initView inflates the row, caches its views and subscribes the holder as
 * a download observer. refreshView fills the text, labels and discount from mData, then picks one
 * platform entry and stores its id in mPlateformGameId. updateUi turns a DownloadInfo's state and
 * position into button text, background and progress; it runs on bind and from the observer
 * callbacks, which react only to the id in mPlateformGameId. onClick reads that same id to decide
 * whether a tap starts, pauses, resumes, installs or opens the game.
 */
package com.xy.game.ui.holder;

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
import com.xy.game.service.utils.SaveLogUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.MyFlowLayout2;

/**
 * One instance serves as the row's view holder, as the click listener for both the row and the
 * download button, and as a DownloadObserver whose callbacks are filtered by the binding's tracked
 * id.
 */
public class MainItemIconHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {
    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mGameZhekou;
    private RelativeLayout mGameTagLayout;
    private TextView mGameGift;
    private TextView mGameShotInfo;
    private LinearLayout mDiscountLayout;
    private TextView mServerInfo;
    private RelativeLayout mGameAllLayout;
    private TextView mTvDownload;
    private ProgressBar mProgressBar;
    /**
     * Platform game id this binding tracks. refreshView sets it to the first entry with a saved
     * download, or else to the first platform entry, and onClick may replace it with a
     * non-controlled entry. Both observer callbacks compare incoming ids against it.
     */
    private String mPlateformGameId;

    @Override
    public View initView() {

        View layout = UiUtils.inflateView(R.layout.main_item_game_type_icon);
        mIconGame = layout.findViewById(R.id.icon_game);
        mGameName = layout.findViewById(R.id.game_name);
        mGameZhekou = layout.findViewById(R.id.game_zhekou);
        mGameTagLayout = layout.findViewById(R.id.game_tag_layout);
        mGameGift = layout.findViewById(R.id.game_gift);
        mGameShotInfo = layout.findViewById(R.id.game_shot_info);
        mGameAllLayout = layout.findViewById(R.id.game_all_layout);
        mTvDownload = layout.findViewById(R.id.download);
        mProgressBar = layout.findViewById(R.id.progress_bar_item_home);
        mDiscountLayout = layout.findViewById(R.id.discount_layout);
        mServerInfo = layout.findViewById(R.id.server_info);

        // Registration follows the view in and out of its window, not each bind, so a recycled
        // holder keeps receiving callbacks and relies on mPlateformGameId to ignore other games.
        DownloadManager.getInstance().registerObserver(this, layout);

        return layout;
    }

    @Override
    public void refreshView() {

        mGameAllLayout.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);

        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName());
        // The discount text is the raw value plus the 折 suffix, so "3.5" is shown as "3.5折".
        mGameZhekou.setText(mData.getGameDiscount() + "折");
        // parseDouble throws on an empty or non-numeric discount. A value of 10 or more, for
        // example "10", hides the discount block.
        if (Double.parseDouble(mData.getGameDiscount()) >= 10) {
            mDiscountLayout.setVisibility(View.GONE);
        }

        // The gift badge and the short info are exclusive. A gift flag shows only the badge;
        // otherwise the short info is shown and filled.
        if (mData.isGiftFlag()) {
            mGameGift.setVisibility(View.VISIBLE);
            mGameShotInfo.setVisibility(View.GONE);
        } else {
            mGameGift.setVisibility(View.GONE);
            mGameShotInfo.setVisibility(View.VISIBLE);
            mGameShotInfo.setText(mData.getGameShotInfo());
        }

        if (!StringUtils.isEmpty(mData.getServerInfo())) {
            mServerInfo.setVisibility(View.VISIBLE);
            mServerInfo.setText(mData.getServerInfo());
        }

        // A new flow layout is built on every bind, but it is swapped into the tag container only
        // when the game has labels.
        MyFlowLayout2 flowLayout = new MyFlowLayout2(mActivity);
        if (mData.getGameLabelList() != null && mData.getGameLabelList().size() > 0) {
            // Caps the count at five: with 7 labels size stays 5, and with 3 it drops to 3. The
            // same index i also picks the text colour and background from tgText and tgBg.
            int size = 5;
            if (mData.getGameLabelList().size() <= 5) {
                size = mData.getGameLabelList().size();
            }
            for (int i = 0; i < size; i++) {
                TextView textView = (TextView) View.inflate(mActivity, R.layout.bt_gamel_text_tag, null);
                textView.setText(" " +mData.getGameLabelList().get(i).getLabelName());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(UiUtils.getColor(tgText[i]));
                textView.setBackgroundDrawable(UiUtils.getDrawable(tgBg[i]));

                flowLayout.addView(textView);
            }

            // Clears tags from a previous bind before the new flow layout is added.
            mGameTagLayout.removeAllViews();
            mGameTagLayout.addView(flowLayout);
        }

        // Chooses the platform entry to show: the first one, in list order, for which
        // DownloadManager already holds a saved DownloadInfo.
        DownloadInfo mDownloadInfo = null;
        //下载过多个游戏显示其中一个进度
        for (int i = 0; i < mData.getPlatfromGameList().size(); i++) {
            // mSavedDownloadInfo is keyed by platform game id.
            mDownloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPlatfromGameList().get(i).getPlatfromGameId());
            if (mDownloadInfo != null) {
                mPlateformGameId = mData.getPlatfromGameList().get(i).getPlatfromGameId();
                break;
            }
        }

        //下载过一个都没有
        if (mDownloadInfo == null && mData.getPlatfromGameList().size() > 0) {
            // Before a fresh DownloadInfo is built for the first platform entry, that entry is
            // marked installed ("1") when its package name matches a locally installed platform
            // app. The flag is set before the entry is passed to createFromAppInfo.
            for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
                if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPlatfromGameList().get(0).getPlatfromGamePackageName())) {
                    mData.getPlatfromGameList().get(0).setIsInstall("1");
                }
            }

            mDownloadInfo = DownloadInfo.createFromAppInfo(mData.getPlatfromGameList().get(0));
            // The first entry becomes the tracked id, so later callbacks for it update this row.
            mPlateformGameId = mData.getPlatfromGameList().get(0).getPlatfromGameId();
        }

        // With an empty platform list nothing is built and updateUi is skipped.
        if (mDownloadInfo != null) {
            this.updateUi(mDownloadInfo);
        }
    }

    /**
     * Maps a DownloadInfo onto the button and progress bar. It is called directly on bind and,
     * through runOnUiThread, from both observer callbacks, because it changes views.
     */
    private void updateUi(DownloadInfo downloadInfo) {

        int state = downloadInfo.currentState;
        int currentPosition = downloadInfo.currentPosition;

        // The maximum comes from parseInt of the size string, so a non-numeric size, or one above
        // Integer.MAX_VALUE, throws. Progress positions use the same scale.
        mProgressBar.setMax(Integer.parseInt(downloadInfo.size));
        mTvDownload.setOnClickListener(this);

        switch (state) {
            case DownloadManager.STATE_NONE:
                //--未下载--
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
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mProgressBar.setProgress(currentPosition);
                break;

            case DownloadManager.STATE_PAUSE:
                //--下载暂停---
                mProgressBar.setProgress(currentPosition);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;

            case DownloadManager.STATE_SUCCESS:
                //--下载完成--未安装--
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // The success and installed states fill the bar by setting progress to the full
                // size.
                mProgressBar.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);

                break;

            case DownloadManager.STATE_ERROR:
                //--下载失败--
                mTvDownload.setText("失败");
                // A failure empties the bar.
                mProgressBar.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));

                break;

            case DownloadManager.STATE_INSTALLED:
                //--已经安装---
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.white)); // 设置字体为白色
                mProgressBar.setProgress(Integer.parseInt(downloadInfo.size));

                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);

                break;
            default:
                break;
        }
    }

    /**
     * Row taps open the game detail screen with gameId. Download taps act on the tracked download
     * according to its current state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_all_layout:
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                break;

            case R.id.download:
                // Games that are not downloadable send the user to the detail screen instead of
                // starting anything.
                if (!mData.isCanDownload()) {
                    IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                    return;
                }

                DownloadInfo downloadInfo = null;
                // Looks up the id chosen at bind time. The "" + concatenation turns a null id into
                // the string "null".
                downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get("" + mPlateformGameId);

                //下载过一个都没有
                if (downloadInfo == null && mData.getNonControlPlatformGameList().size() > 0) {
                    // When nothing is saved, the tap falls back to the first non-controlled
                    // platform entry and switches the tracked id to it. From then on, observer
                    // callbacks follow that entry rather than the one picked in refreshView.
                    downloadInfo = DownloadInfo.createFromAppInfo(mData.getNonControlPlatformGameList().get(0));
                    mPlateformGameId = mData.getNonControlPlatformGameList().get(0).getPlatfromGameId();
                }

                // With no saved info and no non-controlled entry, the tap does nothing.
                if (downloadInfo == null) {
                    return;
                }

                // Each state leads to its next action. None, pause and error start or restart the
                // download; waiting and downloading pause it; success installs the file at
                // filePath; installed launches packageName.
                switch (downloadInfo.currentState) {
                    case DownloadManager.STATE_NONE:
                        //--未下载--
                        SaveLogUtils.getInstance().saveInfo(downloadInfo.id, "download_click", "", mActivity.getLocalClassName(), "");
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
                        DownloadManager.getInstance().installApk(downloadInfo.filePath, mActivity);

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

                // isOnclik is set to 1 only after a download tap that reached the state switch.
                isOnclik = 1;
                break;

            default:
                break;
        }
    }

    /**
     * DownloadManager calls this on every registered observer. Only updates for the tracked id are
     * posted to the UI thread, so views are changed there whichever thread reports the change.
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
     * Uses the same id filter and UI-thread hop as the state callback. Each progress tick re-runs
     * the whole of updateUi.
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

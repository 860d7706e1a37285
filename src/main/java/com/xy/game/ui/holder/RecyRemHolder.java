/*
 * Binds one recommended game row: name, short info, cover image, either a discount row or an
 * account-recovery tag, and a download button whose label, colours and progress bar follow the
 * game's download state. refreshView fills the views from mData. It takes a DownloadInfo from the
 * download manager's saved map by package name, or builds one from the game, and hands it to
 * upDateUi. Button clicks branch on that same state to start, pause, resume, install or launch.
 * Download events are filtered by game id and redrawn through upDateUi on the UI thread. isOnclik
 * is cleared by each redraw and set by each button click, so pause and resume act at most once
 * between redraws.
 */
package com.xy.game.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.SaveLogUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.ReyBaseHolder;

public class RecyRemHolder extends ReyBaseHolder<GameInfoBean> implements DownloadManager.DownloadObserver,View.OnClickListener {


    /**
     * Cover image; tapping it opens the game detail screen for mData's game id.
     */
    private ImageView mGameCardBg;
    private TextView mGameName;
    private TextView mGameInfo;
    private TextView mGameZhekou;
    /**
     * Download button; shows a state word, or the percent done while downloading.
     */
    private TextView mTvDownload;
    /**
     * Its max is the download size and its progress is currentPosition, so both are in the same
     * units.
     */
    private ProgressBar mProgressBarItemHome;
    /**
     * Shown only when the game is not flagged for account recovery; gameAccountHuishou is shown in
     * the opposite case.
     */
    private LinearLayout discountInfoLayout;
    private TextView gameAccountHuishou;

    public RecyRemHolder(View view) {
        super(view);
        // Registered while its row is in a window, so every such holder hears every download event
        // and keeps only those whose id matches the game it is bound to.
        DownloadManager.getInstance().registerObserver(this, view);
    }

    @Override
    public void refreshView() {
        // Listeners are set again on every bind, so a recycled holder keeps routing clicks here.
        mTvDownload.setOnClickListener(this);
        mGameCardBg.setOnClickListener(this);
        ImageUtils.setNormalImage(mData.getGameImgPath(), mGameCardBg);
        mGameName.setText(mData.getGameName8());
        mGameInfo.setText(mData.getGameShotInfo());
        mGameZhekou.setText(mData.getGameDiscount());
        // Exactly one of the two views is visible after this branch.
        if (mData.isRecoveryFlag()) {
            discountInfoLayout.setVisibility(View.GONE);
            gameAccountHuishou.setVisibility(View.VISIBLE);
        }else{
            discountInfoLayout.setVisibility(View.VISIBLE);
            gameAccountHuishou.setVisibility(View.GONE);
        }

        // Marks the game installed when its package matches any entry in the app-wide list of
        // installed platform games. The flag is only ever set to "1" here and never cleared, so a
        // bean marked once stays marked.
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        // The saved map is keyed by package name. A game with no saved entry gets a new
        // DownloadInfo built from the bean, so upDateUi always receives a non-null value.
        DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (info == null) {
            info = DownloadInfo.createFromAppInfo(mData);
        }
        upDateUi(info);
    }

    @Override
    public void initView() {
        mGameCardBg = (ImageView) convertView.findViewById(R.id.game_card_bg);
        mGameName =  convertView.findViewById(R.id.game_name);
        mGameInfo =  convertView.findViewById(R.id.game_info);
        mGameZhekou =  convertView.findViewById(R.id.game_zhekou);
        mTvDownload =  convertView.findViewById(R.id.download);
        gameAccountHuishou =  convertView.findViewById(R.id.game_account_huishou);
        mProgressBarItemHome =  convertView.findViewById(R.id.progress_bar_item_home);
        discountInfoLayout = (LinearLayout) convertView.findViewById(R.id.discount_info_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_card_bg:
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                break;
            case R.id.download:
                // The state is looked up again at click time, so the action follows the latest
                // saved state rather than the one last drawn.
                DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (info == null) {
                    info = DownloadInfo.createFromAppInfo(mData);
                }
                int state = info.currentState;
                switch (state) {

                    // Not yet downloaded: the download is started and a download log entry is
                    // written with the info's id.
                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        SaveLogUtils.getInstance().saveLog(info.id,"main_activity","game_download");
                        break;
                    case DownloadManager.STATE_WAITING:
                        // 暂停下载
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    // Pauses only if no click has been handled since the last redraw; a quick
                    // second tap before a state event repaints the button is ignored.
                    case DownloadManager.STATE_DOWNLOADING:
                        // 暂停下载
                            if (isOnclik ==0){
                                DownloadManager.getInstance().pauseDownload(mData);
                            }


                        break;
                    // Same guard as pausing: resumes only once per redraw.
                    case DownloadManager.STATE_PAUSE:

                        if (isOnclik ==0){
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }


                        break;
                    case DownloadManager.STATE_SUCCESS:
                        // 进入安装
                        DownloadManager.getInstance().installApk(info.filePath);

                        break;
                    // A failed download is restarted straight away, without the isOnclik guard.
                    case DownloadManager.STATE_ERROR:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(info.id,"main_activity","game_install");
                        break;
                }
                // Set after any button click, whatever the state; only upDateUi sets it back to 0.
                isOnclik=1;
                break;
        }
    }
    /**
     * 根据当前下载状态更新界面显示
     *
     * @param downloadInfo
     */
    private void upDateUi(DownloadInfo downloadInfo) {
        int state = downloadInfo.currentState;
        int progress = downloadInfo.currentPosition;
        // size is parsed as a long and capped to the int range for the progress bar maximum.
        mProgressBarItemHome.setMax((int) Math.min(Long.parseLong(downloadInfo.size), Integer.MAX_VALUE));
        mTvDownload.setOnClickListener(this);
        // Cleared on every redraw, so the next pause or resume click is honoured again.
        isOnclik = 0;
        switch (state) {
            case DownloadManager.STATE_NONE:     // 未下载
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_WAITING:     // 等待
                mTvDownload.setText("等待中");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                break;
            case DownloadManager.STATE_DOWNLOADING:     // 下载中
                // The percent is computed in float and then truncated. With 2500 of size "10000"
                // it gives 2500/10000*100 = 25, shown as "25%"; 9999 of 10000 shows "99%".
                String strPro = (int) (progress * 1.0f / Long.parseLong(downloadInfo.size) * 100) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mProgressBarItemHome.setProgress(progress);
                break;
            case DownloadManager.STATE_PAUSE:     // 下载暂停
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_SUCCESS:     // 下载完成
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // Fills the bar by setting progress to its current max.
                mProgressBarItemHome.setProgress(mProgressBarItemHome.getMax());
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_ERROR:     // 下载失败
                mTvDownload.setText("失败");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;

            case DownloadManager.STATE_INSTALLED:     // 已安装
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(mProgressBarItemHome.getMax());
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // Every registered holder receives every download event, so only events whose id equals
        // this row's game id are drawn. The redraw is posted to the UI thread because upDateUi
        // changes views.
        if (downloadInfo.id.equals(mData.getGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }

    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        // Progress events use the same filter and redraw the whole button, not just the bar.
        if (downloadInfo.id.equals(mData.getGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });

        }
    }
}

/*
 * Binds one game row to a GameInfoBean and keeps its download button and progress bar in step with
 * DownloadManager. initView inflates item_firstpage_newgame, caches its views and registers the
 * holder as a download observer. refreshView fills texts and the discount tag from mData and sets
 * isInstall to "1" when a local package matches. It then passes the saved or freshly built
 * DownloadInfo to upDateUi. Button taps run the action for the state read at tap time, row taps
 * open the detail screen, and observer events for the bound game id redraw the button on the UI
 * thread.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.HolderUtils;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.SaveLogUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseHolder;

public class RecommentPageItemHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {

    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mGameInfo;
    private TextView mTvDownload;
    private TextView mGameZhekou;
    private TextView mGameSize;
    private TextView mGameTag;

    private RelativeLayout mGameAllLayout;
    private LinearLayout mPlusLayout;
    /**
     * gameDiscountBg gets a different background image for recovery and normal games;
     * gameDiscountlayout is hidden in both cases.
     */
    private LinearLayout gameDiscountlayout;
    private RelativeLayout gameDiscountBg;
    /**
     * Its max is the download size capped to the int range, and its progress is currentPosition.
     */
    private ProgressBar mProgressBarItemHome;
    private TextView mPlusDiscount;//京豆

    @Override
    public View initView() {
        // No parent is passed, so the layout_ attributes on the root of item_firstpage_newgame are
        // not turned into layout params here.
        View rootView = View.inflate(UiUtils.getContext(), R.layout.item_firstpage_newgame, null);
        //图标
        mIconGame = rootView.findViewById(R.id.icon_game);
        //游戏名字
        mGameName = rootView.findViewById(R.id.game_name);
        //描述
        mGameInfo = rootView.findViewById(R.id.game_info_layout);
        //下载
        mTvDownload = (TextView) rootView.findViewById(R.id.download);
        //折扣
        mGameZhekou = rootView.findViewById(R.id.game_zhekou);
        //大小
        mGameSize = rootView.findViewById(R.id.update_desc);

        mGameTag = rootView.findViewById(R.id.game_tag);
        mPlusLayout = rootView.findViewById(R.id.plus_layout);
        //京豆
        mPlusDiscount = rootView.findViewById(R.id.plus_discount);
        //整个布局
        mGameAllLayout = rootView.findViewById(R.id.game_all_layout);
        gameDiscountlayout = rootView.findViewById(R.id.game_discountlayout);
        gameDiscountBg = rootView.findViewById(R.id.game_discount_bg);
        mProgressBarItemHome = rootView.findViewById(R.id.progress_bar_item_home);
        // Registers while the view is in a window; event callbacks compare against the current
        // mData game id, so a recycled row only follows the game it now shows.
        DownloadManager.getInstance().registerObserver(this, rootView);

        return rootView;
    }

    /**
     * Runs on each bind, after mData and mActivity are set; every value comes from mData, so a
     * null bean throws at the first call.
     */
    @Override
    public void refreshView() {
        //游戏图标
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        //游戏名称
        mGameName.setText(mData.getGameName8());
        //游戏简介
        mGameInfo.setText(mData.getGameShotInfo());

        // When either plus discount string is non-empty, the name is narrowed for the plus tag:
        // max width is screen width minus UiUtils.dip2px(275), e.g. 1080 - 825 = 255 px if that
        // call returns 825.
        if (!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())){
            //京豆不为空
            int screenWidth = SystemUtils.getScreenWidth(mActivity);
            mGameName.setMaxWidth(screenWidth - UiUtils.dip2px(275));
        }

        // Recovery games show 账号回收 on the tag_zhhs background; others show the discount with 折
        // appended, e.g. 7 becomes 7折, on home_tag_s2. gameDiscountlayout is set GONE in both
        // branches, so this method never shows it.
        if (mData.isRecoveryFlag()){
            gameDiscountBg.setBackgroundResource(R.mipmap.tag_zhhs);
            gameDiscountlayout.setVisibility(View.GONE);//（原图标）
            mGameZhekou.setText("账号回收");
        }else {
            gameDiscountBg.setBackgroundResource(R.mipmap.home_tag_s2);
            gameDiscountlayout.setVisibility(View.GONE);
            mGameZhekou.setText(mData.getGameDiscount()+ "折");
        }
        //京豆
        HolderUtils.plusTagUtils(mData,mPlusDiscount,mPlusLayout);
        mTvDownload.setOnClickListener(this);
        mGameAllLayout.setOnClickListener(this);
        //游戏大小
        mGameSize.setText("|  " + mData.getPackageSize());
        //游戏分类
        mGameTag.setText("|  " + mData.getSmallTypeName());
        // Checks every locally installed platform app for this game's package name; there is no
        // break, so duplicates just set the flag again, and it is never cleared here. The flag is
        // set before DownloadInfo.createFromAppInfo(mData) receives the bean below.
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        // Saved download state is keyed by package name, while observer callbacks match on game
        // id. A missing entry is replaced by info built from the bean, so the null from the map is
        // not handed to upDateUi.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        upDateUi(downloadInfo);
    }

    /**
     * ui更新
     */
    private void upDateUi(DownloadInfo downloadInfo) {
        // Maps a DownloadInfo onto button text, colours, background and progress bar; it runs from
        // refreshView and, through the UI thread, from both observer callbacks. A state outside
        // the seven cases leaves the views as they were, apart from the progress max.
        int currentState = downloadInfo.currentState;
        // 更新进度
        int currentPosition = downloadInfo.currentPosition;// 当前下载位置
        // Throws if size is not a decimal number; the max is in bytes, capped at the int range, so
        // progress can use currentPosition as is.
        mProgressBarItemHome.setMax((int) Math.min(Long.parseLong(downloadInfo.size), Integer.MAX_VALUE));

        mTvDownload.setOnClickListener(this);
        // Resetting to 0 on each redraw lets the next pause or resume tap act again once the state
        // has been refreshed.
        isOnclik = 0;
        switch (currentState) {
            case DownloadManager.STATE_NONE:// 未下载
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);

                break;
            case DownloadManager.STATE_WAITING:// 等待下载-排队中
                mTvDownload.setText("等待中");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                break;
            case DownloadManager.STATE_DOWNLOADING:// 下载中
                // The percentage uses the full long size, not the capped max: 2,500,000 of
                // 10,000,000 shows 25%, and 1,500,000,000 of 3,000,000,000 shows 50% even though
                // the bar max is 2,147,483,647.
                String progressStr = (int) ((currentPosition * 1.0f / Long.parseLong(downloadInfo.size)) * 100) + "%";
                mTvDownload.setText(progressStr);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                // A colour of 0 is fully transparent, which clears the outlined drawable set by
                // the not-started states.
                mTvDownload.setBackgroundColor(0);
                mProgressBarItemHome.setProgress(currentPosition);
                break;
            case DownloadManager.STATE_PAUSE:// 暂停下载
                mProgressBarItemHome.setProgress(currentPosition);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(0);
                break;
            case DownloadManager.STATE_SUCCESS:// 下载完成-安装
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // Filling to getMax() keeps the bar full even when the size was capped, e.g. a
                // size of 3,000,000,000 gives a max and progress of 2,147,483,647.
                mProgressBarItemHome.setProgress(mProgressBarItemHome.getMax());
                mTvDownload.setBackgroundColor(0);
                break;
            case DownloadManager.STATE_ERROR: // 下载错误
                mTvDownload.setText("失败");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_INSTALLED:// 打开app
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(mProgressBarItemHome.getMax());
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The download button and the whole row share this listener; the view id picks the branch.
        switch (v.getId()) {
            case R.id.download:
                DownloadManager downloadManager = DownloadManager.getInstance();
                // State is read again from DownloadManager at tap time rather than taken from the
                // button text, so the action follows the latest saved state.
                DownloadInfo downloadInfo = downloadManager.mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int currentState = downloadInfo.currentState;
                // NONE starts and logs a download and ERROR only restarts; WAITING pauses without
                // the isOnclik check, while DOWNLOADING and PAUSE act only while isOnclik is still
                // 0.
                switch (currentState) {
                    case DownloadManager.STATE_NONE:
                        downloadManager.startDownload(mData, mActivity);
                        //日志
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "recomment_activity", "game_download");
                        break;
                    case DownloadManager.STATE_ERROR:
                        downloadManager.startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        if (isOnclik == 0) {
                            downloadManager.pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE:
                        if (isOnclik == 0) {
                            downloadManager.startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_WAITING:
                        downloadManager.pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        // Installs from the file path held by the saved DownloadInfo.
                        downloadManager.installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        // Launches the installed package, then logs the event with the game id.
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "recomment_activity", "game_install");
                        break;
                }
                //状态刷新前忽略重复点击
                isOnclik = 1;
                break;
            case R.id.game_all_layout:
                //整个布局
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // The id check runs on the calling thread; only matching events post a redraw, which runs
        // on the UI thread with the same DownloadInfo.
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
        // Progress events take the same route as state events, so each one redraws the full button
        // state through upDateUi.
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

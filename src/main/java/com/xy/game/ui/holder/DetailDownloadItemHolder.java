/*
 * Binds one platform game to a row showing its icon, platform name, first and follow-up discounts,
 * and a download button whose label and action follow the game's download state. The state comes
 * from the DownloadManager singleton's mSavedDownloadInfo keyed by platform game id, or from a new
 * DownloadInfo built from mData when nothing is cached; refreshView and onClick both do this
 * lookup, and updateUi turns the result into the button and progress bar. Observer callbacks are
 * matched to this row by id and replayed through updateUi on the UI thread, keeping rows for the
 * same game in step across lists. refreshView also scans the installed-app list held in
 * XyGameApplication to mark the game installed.
 */
package com.xy.game.ui.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

/**
 * @desc 渠道对应的条目
 */
public class DetailDownloadItemHolder extends BaseHolder<PlatfromGame> implements View.OnClickListener, DownloadManager.DownloadObserver {

    private ImageView mQudaoIcon;               //渠道图片
    private TextView mFirstDiscount;            //第一次折扣
    private TextView mAgainDiscount;            //第二次打折后的折扣
    private TextView mRechargeGameName;         //当前游戏名字
    private TextView mPlatformName;             //渠道名字
    private TextView mTvDownload;               //下载
    private ProgressBar mProgressBarItemHome;   //进度条
    private Drawable[] mGameNameDrawables;      //游戏名字的图标

    @Override
    public View initView() {

        View view = UiUtils.inflateView(R.layout.detail_download_qudao_item);
        mQudaoIcon = (ImageView) view.findViewById(R.id.qudao_icon);
        mFirstDiscount = (TextView) view.findViewById(R.id.first_discount);
        mAgainDiscount = (TextView) view.findViewById(R.id.again_discount);
        mRechargeGameName = (TextView) view.findViewById(R.id.recharge_game_name);
        // Captured once at inflate time because refreshView may clear them; this array is what
        // restores them when a later bind needs them again.
        mGameNameDrawables = mRechargeGameName.getCompoundDrawables();
        mPlatformName = (TextView) view.findViewById(R.id.platform_name);
        mTvDownload = (TextView) view.findViewById(R.id.download);
        mProgressBarItemHome = (ProgressBar) view.findViewById(R.id.progress_bar_item_home);
        // The holder is a download observer while its view is in a window, so it receives updates
        // for every download and filters them by id.
        DownloadManager.getInstance().registerObserver(this, view);
        return view;

    }

    public void setGameName(String gameName) {

    }

    /**
     * @param extraOne   游戏名字
     * @param extraTwo
     * @param extraThree
     */
    public void setGameName(String extraOne, String extraTwo, String extraThree) {
        mRechargeGameName.setText(extraOne);
    }


    /**
     * 1,刷新界面
     */
    @Override
    public void refreshView() {

        ImageUtils.setNormalImage(mData.getPlatfromIcon(), mQudaoIcon);
        mPlatformName.setText(mData.getPlatfromName());
        // Discounts are shown as returned plus the 折 suffix, so a value of 3.5 reads "3.5折".
        mFirstDiscount.setText(mData.getFirstDiscount() + "折");
        mAgainDiscount.setText(mData.getDefaultDiscount() + "折");

        //如果是低折才出现 优惠信息
        if (!mData.isLowDiscountFlag()) {
            // Passing four nulls removes every compound drawable from the game name.
            mRechargeGameName.setCompoundDrawables(null, null, null, null);
        } else {
            mRechargeGameName.setCompoundDrawables(mGameNameDrawables[0], mGameNameDrawables[1], mGameNameDrawables[2], mGameNameDrawables[3]);
        }


        //判断渠道游戏是否已安装
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            // A package-name match only ever sets isInstall to "1"; no other value is written, so
            // a flag already on mData stays when nothing matches.
            if ((XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName()).equals(mData.getPlatfromGamePackageName())) {
                mData.setIsInstall("1");
            }
        }

        //从下载管理器的缓存中获取
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPlatfromGameId());


        // Without a cached entry the row is drawn from info built from mData alone.
        if (downloadInfo == null) {
            //创建下载下载文件的信息
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }

        //更新界面
        updateUi(downloadInfo);

    }


    /**
     * Sets the progress bar maximum from the size string, so size must parse as an int; the state
     * then picks the label, text colour, background and progress.
     */
    private void updateUi(final DownloadInfo downloadInfo) {
        //获取当前下载信息的状态
        int currentState = downloadInfo.currentState;
        //获取已经下载的位置
        int currentPosition = downloadInfo.currentPosition;
        //设置进度条的最大值
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));

        //设置进度显示的单击效果
        mTvDownload.setOnClickListener(this);
        // Reset to 0 on every redraw; onClick sets it to 1 once a tap has been handled.
        isOnclik = 0;
        switch (currentState) {
            case DownloadManager.STATE_NONE:    //未下载
                mTvDownload.setText("下载");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_PAUSE:    //暂停
                mProgressBarItemHome.setProgress(currentPosition);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_DOWNLOADING:    //下载中
                //然后需要计算百分比
                long size = Long.parseLong(downloadInfo.size);
                // Multiplying by 1.0f forces float division: a position of 2,500,000 out of
                // 10,000,000 gives 0.25, shown as "25%", and the int cast truncates, so 0.999
                // shows "99%".
                float percent = (currentPosition * 1.0f) / size;
                String string = (int) (percent * 100) + "%";
                mTvDownload.setText(string);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                //设置进度条进程
                mProgressBarItemHome.setProgress(currentPosition);
                break;
            case DownloadManager.STATE_WAITING:    //等待中
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);

                break;
            case DownloadManager.STATE_ERROR:    //失败
                mTvDownload.setText("失败");
                // A failed download empties the bar so no stale progress remains.
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_SUCCESS:    //安装
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // A finished download fills the bar to the full size, as does the installed state
                // below.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_INSTALLED:    //打开
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.white));
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
        }
    }

    /**
     * 点击事件需要    1,开始下载，2，暂停下载，3,安装，4,打开
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download:

                // The state is read again at click time rather than from the last drawn label, so
                // the action matches the manager's current state.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPlatfromGameId());

                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }

                //获取当前下载状态
                int currentState = downloadInfo.currentState;

                // Not-downloaded, failed and paused start the download; downloading and waiting
                // pause it; a finished download installs the file at filePath; an installed game
                // is launched by package name.
                switch (currentState) {
                    case DownloadManager.STATE_NONE:    //未下载
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:    //下载中
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_ERROR:
                        //重新下载
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_PAUSE:    //暂停
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_WAITING:    //等待中
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        //安装
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        //打开
                        SystemUtils.launchApp(mActivity, mData.getPlatfromGamePackageName());
                        break;
                }


                isOnclik = 1;
                break;

        }

    }

    /**
     * 下载状态改变
     */
    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        //根据ID 进行不同程序不同列表之间状态的同步处理
        if (downloadInfo.id.equals(mData.getPlatfromGameId())) {
            //刷新界面->需要在Ui线程中执行
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Views may only be changed on the UI thread, so the update is posted there
                    // instead of running on the reporting thread.
                    updateUi(downloadInfo);
                }
            });
        }
    }

    /**
     * 下载进度改变
     */
    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        //根据ID 进行不同程序不同列表之间状态的同步处理
        if (downloadInfo.id.equals(mData.getPlatfromGameId())) {
            // Progress ticks go through the same full updateUi as state changes, so each tick also
            // rewrites the label, colours and click listener.
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUi(downloadInfo);
                }
            });
        }
    }
}

/*
 * Shows one featured game card with a banner, icon, name, discount, tags and a download button
 * whose label, colors and progress bar follow the game's download state. initView registers the
 * holder with the DownloadManager singleton. Its state and progress callbacks redraw through
 * upDateUi on the UI thread, but only for events whose id matches this game's id. refreshView
 * marks the game installed when its package name is among the locally installed platform apps,
 * then looks up the saved DownloadInfo by package name, creating a new one when none exists.
 * Tapping the download button acts on a fresh lookup of that state, and tapping the banner or the
 * bottom area opens the game detail screen.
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

public class ImageGameHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {

    private ImageView mImgGame;
    private ImageView mIconGame;
    private TextView mGameName, mTvDownload;
    private TextView mGameSize, mGameTag, mGameZhekou;
    private TextView mGameInfo;
    private ProgressBar mProgressBarItemHome;
    private RelativeLayout imageGameDiscountBg;
    private LinearLayout imageGameDiscountLayout;
    private TextView mPlusDiscount;
    private LinearLayout mPlusLayout;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_firstpage_hotgame, null);
        mImgGame = view.findViewById(R.id.img_game);
        mIconGame = view.findViewById(R.id.icon_game);
        mGameName = view.findViewById(R.id.game_name);
        mTvDownload = view.findViewById(R.id.download);
        mGameSize = view.findViewById(R.id.update_desc);
        mGameTag = view.findViewById(R.id.game_tag);
        mGameZhekou = view.findViewById(R.id.game_zhekou);
        mGameInfo = view.findViewById(R.id.game_info_layout);
        mProgressBarItemHome = view.findViewById(R.id.progress_bar_item_home);
        imageGameDiscountBg = (RelativeLayout) view.findViewById(R.id.image_game_discount_bg);
        imageGameDiscountLayout = (LinearLayout) view.findViewById(R.id.image_game_discount_layout);
        mPlusLayout = view.findViewById(R.id.plus_layout);
        mPlusDiscount = view.findViewById(R.id.plus_discount);
        // Registration happens once per inflated view, not per bind, so a reused holder keeps
        // receiving download events for whatever game it currently shows.
        DownloadManager.getInstance().registerObserver(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameImgPath(), mImgGame);
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName8());
        // The name is capped at the screen width minus 275dp when either plus discount is present,
        // which leaves room for the plus tag. For example, on a 1080-pixel-wide screen where 275dp
        // is 825 px, the name gets at most 255 px. Otherwise the max width from an earlier bind
        // stays.
        if (!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())) {
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity) - UiUtils.dip2px(275));
        }

        mTvDownload.setOnClickListener(this);
        mImgGame.setOnClickListener(this);
        // The bottom area is looked up from convertView on every bind because no field keeps a
        // reference to it.
        convertView.findViewById(R.id.image_bootom).setOnClickListener(this);
        // Both branches hide the discount layout; only the background image depends on the
        // recovery flag.
        if (mData.isRecoveryFlag()) {
            imageGameDiscountBg.setBackgroundResource(R.mipmap.tag_zhhs);
            imageGameDiscountLayout.setVisibility(View.GONE);
        } else {
            imageGameDiscountBg.setBackgroundResource(R.mipmap.home_tag_s2);
            imageGameDiscountLayout.setVisibility(View.GONE);
        }
        HolderUtils.plusTagUtils(mData, mPlusDiscount, mPlusLayout);
        mGameZhekou.setText(mData.getGameDiscount() + "折");
        mGameInfo.setText(mData.getGameShotInfo());
        mIconGame.setTag(mData.getGameId());
        mGameSize.setText("|  " + mData.getPackageSize());
        mGameTag.setText("|  " + mData.getSmallTypeName());
        // The package names are compared by linear scan, and the scan continues after a match. The
        // flag is only ever set to "1" here and never cleared.
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        //下载情况
        DownloadInfo mLoadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        // A game with no saved download record gets a new info object, which this code treats as
        // STATE_NONE.
        if (mLoadInfo == null) {
            //从未下载过
            mLoadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        // The size string must be a whole number; a non-numeric size throws NumberFormatException
        // and aborts the bind before upDateUi runs.
        mProgressBarItemHome.setMax(Integer.parseInt(mLoadInfo.size));
        upDateUi(mLoadInfo);

    }

    /**
     * 刷新ui
     *
     * @param mLoadInfo
     */
    private void upDateUi(DownloadInfo mLoadInfo) {
        // upDateUi is reached both from refreshView and from download callbacks, so it sets the
        // progress max again on each call. It resets isOnclik to 0, so the next tap on a
        // downloading or paused game is honored. A state outside the seven cases leaves the text,
        // colors and progress unchanged.
        int state = mLoadInfo.currentState;
        int progress = mLoadInfo.currentPosition;
        mProgressBarItemHome.setMax(Integer.parseInt(mLoadInfo.size));
        mTvDownload.setOnClickListener(this);
        isOnclik = 0;
        switch (state) {

            case DownloadManager.STATE_NONE:
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_WAITING:
                mTvDownload.setText("等待中");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                break;
            case DownloadManager.STATE_DOWNLOADING:
                // The percentage is progress divided by total size, times 100, truncated to an
                // int. For example, 2,500,000 of 10,000,000 bytes shows "25%". The size is parsed
                // as a long here but as an int for the progress max.
                String strPro = (int) ((progress * (1.0f)) / Long.parseLong(mLoadInfo.size) * 100) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                // Color 0 is fully transparent, so only the progress bar behind the text shows the
                // state.
                mTvDownload.setBackgroundColor(0);
                mProgressBarItemHome.setProgress(progress);
                break;
            case DownloadManager.STATE_PAUSE:
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(0);
                break;
            case DownloadManager.STATE_SUCCESS:
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                mProgressBarItemHome.setProgress(Integer.parseInt(mLoadInfo.size));
                // The background color set above is replaced here, so STATE_SUCCESS ends with background
                // color 0.
                mTvDownload.setBackgroundColor(0);
                break;
            case DownloadManager.STATE_ERROR:
                mTvDownload.setText("失败");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_INSTALLED:
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(Integer.parseInt(mLoadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download:
                // The state comes from the manager's saved record, not from what the button
                // currently shows, so a tap always acts on the latest known state.
                DownloadInfo mLoadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (mLoadInfo == null) {
                    //当前情况为未下载过
                    mLoadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int state = mLoadInfo.currentState;//获取当前状态
                switch (state) {

                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        SaveLogUtils.getInstance().saveLog(mLoadInfo.id, "main_activity", "game_download");
                        break;
                    case DownloadManager.STATE_WAITING://等待中-暂停
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING://下载中-暂停
                        // After one tap sets isOnclik to 1, further pause or resume taps are
                        // ignored until upDateUi runs for a new event and resets it, which keeps
                        // rapid taps from toggling twice.
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE://暂停-继续
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS://以下载-安装
                        DownloadManager.getInstance().installApk(mLoadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR://下载错误
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED://已安装-打开
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(mLoadInfo.id, "main_activity", "game_install");
                        break;
                    default:
                        break;
                }
                // Set after every download-button tap, whatever the state was.
                isOnclik = 1;
                break;
            case R.id.img_game:
            case R.id.image_bootom:
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // Events for other games are ignored, so each registered holder redraws only for the game
        // it currently shows. The redraw is posted through UiUtils.runOnUiThread so the view
        // changes run on the UI thread.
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
        // Every progress event redraws the whole button, including parsing the size again, through
        // the same id filter and UI-thread post as state changes.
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

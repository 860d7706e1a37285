/*
 * Binds one GameInfoBean to a list row that shows the game's images, name, discount or
 * account-recovery tag, size and type, plus a download button and progress bar that follow the
 * download state. refreshView fills the static fields and marks the bean installed when its
 * package name appears in the application-wide local install list. It then looks up a saved
 * DownloadInfo by package name, or builds one from the bean, and hands it to upDateUi.
 * DownloadManager callbacks whose id matches the bound game id are posted to the UI thread and
 * redraw through the same upDateUi. onClick reads the state again and starts, pauses, installs or
 * launches, and the inherited isOnclik flag shared with upDateUi damps repeat taps.
 */
package com.xy.game.ui.holder;

import android.graphics.Color;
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

/**
 * mData, mActivity, convertView and isOnclik are not declared here and are inherited from
 * BaseHolder; isOnclik is both read and written by this class.
 */
public class JxGameHolder extends BaseHolder<GameInfoBean> implements DownloadManager.DownloadObserver, View.OnClickListener {

    private ImageView mImgGame;
    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mTvDownload;
    private TextView mGameSize;
    private TextView mGameTag;
    private TextView mGameZhekou;
    private TextView mGameInfo;
    private LinearLayout mPlusLayout;
    private TextView mPlusDiscount;
    private ProgressBar mProgressBarItemHome;
    private RelativeLayout imageGameDiscountBg;
    private LinearLayout imageGameDiscountLayout;

    @Override
    public View initView() {
        // Runs once per row view, and the child views are cached in fields so each later bind only
        // sets content.
        View rootView = UiUtils.inflateView(R.layout.item_jx_game);
        mImgGame = (ImageView) rootView.findViewById(R.id.img_game);
        mIconGame = (ImageView) rootView.findViewById(R.id.icon_game);
        mGameName = (TextView) rootView.findViewById(R.id.game_name);
        mTvDownload = (TextView) rootView.findViewById(R.id.download);
        mGameSize = (TextView) rootView.findViewById(R.id.update_desc);
        mGameTag = (TextView) rootView.findViewById(R.id.game_tag);
        mGameZhekou = (TextView) rootView.findViewById(R.id.game_zhekou);
        mGameInfo = (TextView) rootView.findViewById(R.id.game_info_layout);
        mPlusLayout = (LinearLayout) rootView.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) rootView.findViewById(R.id.plus_discount);
        mProgressBarItemHome = (ProgressBar) rootView.findViewById(R.id.progress_bar_item_home);
        imageGameDiscountBg = (RelativeLayout) rootView.findViewById(R.id.image_game_discount_bg);
        imageGameDiscountLayout = (LinearLayout) rootView.findViewById(R.id.image_game_discount_layout);
        // The observer is registered while the row is in a window, not on each bind. Rows are
        // rebound to other games, so the callbacks filter by the game id of the bound mData.
        DownloadManager.getInstance().registerObserver(this, rootView);
        return rootView;
    }


    @Override
    public void refreshView() {
        // refreshView expects mData to be set already, because every line below dereferences it.
        ImageUtils.setNormalImage(mData.getGameImgPath(), mImgGame);
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName8());
        mTvDownload.setOnClickListener(this);
        mImgGame.setOnClickListener(this);

        HolderUtils.plusTagUtils(mData,mPlusDiscount,mPlusLayout);
        // A non-empty value in either plus discount field caps the name width at screen width
        // minus 275 dp. For example, on a 1080 px screen where dip2px scales by 3, that is 1080 -
        // 825 = 255 px, which leaves room beside the name.
        if(!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())){
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity)-UiUtils.dip2px(275));
        }
        convertView.findViewById(R.id.image_bootom).setOnClickListener(this);
        // Both branches hide the discount layout. The recovery case shows the fixed text "账号回收" on
        // its own background, and otherwise the discount is followed by "折", so "8.5" shows
        // "8.5折".
        if(mData.isRecoveryFlag()){
            imageGameDiscountBg.setBackgroundResource(R.mipmap.tag_zhhs);
            imageGameDiscountLayout.setVisibility(View.GONE);
            mGameZhekou.setText("账号回收");
        }else{
            imageGameDiscountBg.setBackgroundResource(R.mipmap.home_tag_s2);
            imageGameDiscountLayout.setVisibility(View.GONE);
            mGameZhekou.setText(mData.getGameDiscount()+"折");
        }
        mGameInfo.setText(mData.getGameShotInfo());
        // The icon carries the game id as its tag, so code holding only the view can tell which
        // game the row shows.
        mIconGame.setTag(mData.getGameId());
        // The "|  " prefix separates size and type visually from the text before them.
        mGameSize.setText("|  "+mData.getPackageSize());
        mGameTag.setText("|  "+ mData.getSmallTypeName());
        // 获取本地apk列表遍历比较
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        // Saved download records are keyed by package name, while the callbacks below match on
        // game id.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        // size must be a decimal integer string within int range, otherwise parseInt throws
        // NumberFormatException.
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo .size));
        upDateUi(downloadInfo);
    }

    /**
     * Maps one DownloadInfo to the button's text, text color and background and the bar's
     * progress. It is called from refreshView and, on the UI thread, from both download callbacks.
     */
    private void upDateUi(DownloadInfo downloadInfo) {
        int currentState = downloadInfo.currentState;
        int currentProgress = downloadInfo.currentPosition;
        // The max is set again here because the callbacks reach this method without going through
        // refreshView.
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));
        mTvDownload.setOnClickListener(this);
        // The click guard is reset on every redraw, so the next tap in STATE_DOWNLOADING or STATE_PAUSE takes effect.
        // onClick sets it to 1, which ignores repeat pause or resume taps until the next state
        // update.
        isOnclik = 0;
        // A state that matches none of these cases leaves the button and bar as they were.
        switch (currentState) {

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
                // The percent is position divided by size times 100, truncated to an int. For
                // example, position 512 of size 2048 gives 0.25 * 100 = 25, shown as "25%". Here
                // size is parsed as a long.
                String strPro = (int) (((currentProgress * 1.0f) / Long.parseLong(downloadInfo.size) * 100)) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                // Progress is the raw position, which matches a max of the raw size.
                mProgressBarItemHome.setProgress(currentProgress);
                break;

            case DownloadManager.STATE_PAUSE:
                mProgressBarItemHome.setProgress(currentProgress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;

            // A finished download shows "安装" (install) and fills the bar to its max.
            case DownloadManager.STATE_SUCCESS:
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);

                break;

            case DownloadManager.STATE_ERROR:
                mTvDownload.setText("失败");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            // An installed game shows "打开" (open) with a full bar and its own stroke background.
            case DownloadManager.STATE_INSTALLED:
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);

                break;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.download:
                // The state is read again at tap time, so the action follows the manager's current
                // record rather than what was last drawn.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int currentState = downloadInfo.currentState;
                switch (currentState) {
                    case DownloadManager.STATE_NONE:
                        // 下载
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        // Only a fresh start and a launch write a log entry, keyed by the download
                        // id.
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id,"main_activity","game_download");
                        break;
                    // A tap while waiting pauses without checking the repeat-tap flag.
                    case DownloadManager.STATE_WAITING:
                        // 暂停下载
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        // 暂停下载
                        if(isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE:
                        // 下载
                        if(isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData,mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        // 安装
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR:
                        // 重新下载
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        // 打开应用
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id,"main_activity","game_install");
                        break;
                }
                // Set after every state's action, but only STATE_DOWNLOADING and STATE_PAUSE check it.
                isOnclik = 1;
                break;

            // Both the banner image and the bottom area open the detail page for this game id.
            case R.id.img_game:
            case R.id.image_bootom:
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class,"gameId",mData.getGameId());
                break;


        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // The observer receives updates for every download, so only ids equal to the bound game
        // redraw this row. The redraw is posted because callbacks may arrive off the UI thread.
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
        // Progress ticks share the state callback's redraw path, so each tick redraws the full
        // button state as well as the bar.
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

/*
 * Renders one game row with up to five colored label tags and a download button that mirrors the
 * download manager's state for the game. initView inflates the row, sends taps on the icon and
 * info area to the detail screen and registers the holder as a download observer. refreshView
 * binds the item, rebuilds the tag strip and calls upDateUi with the saved or derived
 * DownloadInfo. onClick turns the current download state into start, pause, install or launch, and
 * the observer callbacks repaint on the UI thread. upDateUi resets isOnclik and onClick sets it,
 * so a second pause or resume tap before the next repaint does nothing.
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
import com.xy.game.ui.widget.MyFlowLayout2;

public class BtGameItemHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {
    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mTvDownload;
    private TextView mGameSize;
    private TextView mGameTag;
    private TextView mGameZhekou;
    private LinearLayout mPlusLayout;
    private TextView mPlusDiscount;
    private ProgressBar mProgressBarItemHome;
    private RelativeLayout mMgameTagLayout;

    @Override
    public void refreshView() {
        // Upper bound on the tags drawn. It equals the number of entries in tgBg and tgText, which
        // are indexed by tag position.
        int flag = 5;
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName8());
        if (!StringUtils.isEmpty(mData.getPlusFirstDiscount())||!StringUtils.isEmpty(mData.getPlusDefaultDiscount())){
            // Rows with a plus discount get a narrower name, the screen width minus 275 dp, so the
            // plus tag fits beside it.
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity)-UiUtils.dip2px(275));
        }
        // Overwritten below by either the recovery label or the discount followed by "折".
        mGameZhekou.setText(mData.getGameDiscount());
        mTvDownload.setOnClickListener(this);
        mGameTag.setText("|  " + mData.getSmallTypeName());

        HolderUtils.plusTagUtils(mData,mPlusDiscount,mPlusLayout);

        if (mData.isRecoveryFlag()) {
            mGameZhekou.setText("账号回收");
        }else{
            mGameZhekou.setText(mData.getGameDiscount() + "折");
        }
        mGameSize.setText("|  " + mData.getPackageSize());
        // A new flow layout is built on every refresh and the old one removed, so recycled rows do
        // not keep earlier labels.
        MyFlowLayout2 myFlowLayout = new MyFlowLayout2(mActivity);
        // Clearing first also means that a row whose item has no labels ends up with an empty tag
        // area.
        mMgameTagLayout.removeAllViews();
        if (mData.getGameLabelList() != null && mData.getGameLabelList().size() > 0) {
            // Lists of five or fewer labels are shown in full. Longer lists keep flag at 5 and
            // show only the first five: 3 labels draw indices 0 to 2, and 8 labels draw 0 to 4.
            if (mData.getGameLabelList().size() <= 5) {
                flag = mData.getGameLabelList().size();
            }

            for (int i = 0; i < flag; i++) {
                TextView tv = (TextView) View.inflate(mActivity, R.layout.bt_gamel_text_tag, null);
                tv.setText(" " + mData.getGameLabelList().get(i).getLabelName());
                tv.setGravity(Gravity.CENTER);
                // The i-th tag takes the i-th color and background, so a tag's look depends on its
                // position, not on the label.
                tv.setTextColor(UiUtils.getColor(tgText[i]));
                tv.setBackgroundDrawable(UiUtils.getDrawable(tgBg[i]));
                myFlowLayout.addView(tv);
            }
            mMgameTagLayout.addView(myFlowLayout);
        }

        //查询当前游戏有没有本地安装
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        // Saved entries are looked up by package name. Without one, a DownloadInfo derived from
        // the item gives the button a state to show.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        upDateUi(downloadInfo);
    }

    private void upDateUi(DownloadInfo downloadInfo) {
        int state = downloadInfo.currentState;
        int progress = downloadInfo.currentPosition;
        // The bar max is the byte size parsed as an int, and it is set before any setProgress so
        // progress is measured against it. A size that does not parse as an int throws here.
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));
        mTvDownload.setOnClickListener(this);
        // Re-arms the tap guard on every repaint, so the next pause or resume tap in onClick is
        // honored.
        isOnclik = 0;
        switch (state) {
            case DownloadManager.STATE_NONE:
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);

                break;
            case DownloadManager.STATE_WAITING:
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_DOWNLOADING:
                // The percent is truncated: 2,500,000 of 10,000,000 gives 0.25 × 100 = 25, shown
                // as "25%", and 999 of 1000 shows "99%".
                String strPro = (int) (progress * 1.0f / Long.parseLong(downloadInfo.size) * 100f) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_PAUSE:
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mTvDownload.setText("继续");
                break;
            case DownloadManager.STATE_SUCCESS:
                mTvDownload.setBackgroundColor(UiUtils.getColor(R.color.orange_text));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                // Progress equal to the size used as max fills the bar for a finished download.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mTvDownload.setText("安装");
                break;
            case DownloadManager.STATE_ERROR:
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.open_download_text));
                mTvDownload.setText("失败");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_INSTALLED:
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
        }
    }

    /**
     * Tag backgrounds for positions 0 to 4, paired index for index with tgText. Both arrays need
     * at least as many entries as the tag cap in refreshView.
     */
    private int[] tgBg =
            {
                    R.drawable.bt_game_tag1_bg,
                    R.drawable.bt_game_tag2_bg,
                    R.drawable.bt_game_tag3_bg,
                    R.drawable.bt_game_tag4_bg,
                    R.drawable.bt_game_tag5_bg,
            };
    /**
     * Tag text colors for positions 0 to 4, read together with tgBg.
     */
    private int[] tgText =
            {
                    R.color.bt_game_tag_one,
                    R.color.bt_game_tag_two,
                    R.color.bt_game_tag_three,
                    R.color.bt_game_tag_four,
                    R.color.bt_game_tag_five,
            };

    @Override
    public View initView() {
        View convertView = UiUtils.inflateView(R.layout.item_game_bt);
        mIconGame = (ImageView) convertView.findViewById(R.id.icon_game);
        mGameName = (TextView) convertView.findViewById(R.id.game_name);
        mTvDownload = (TextView) convertView.findViewById(R.id.download);
        mGameZhekou = (TextView) convertView.findViewById(R.id.game_zhekou);
        mGameSize = (TextView) convertView.findViewById(R.id.update_desc);
        mGameTag = (TextView) convertView.findViewById(R.id.game_tag);
        mMgameTagLayout= (RelativeLayout) convertView.findViewById(R.id.game_tag_layout);
        mPlusLayout = (LinearLayout) convertView.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) convertView.findViewById(R.id.plus_discount);

        mProgressBarItemHome = (ProgressBar) convertView.findViewById(R.id.progress_bar_item_home);

        // Icon and base-info taps are wired once, at inflate time, and both go to the detail
        // screen. The download listener is set on each bind instead.
        mIconGame.setOnClickListener(this);
        convertView.findViewById(R.id.game_base_info).setOnClickListener(this);
        // Registered once per inflated row, so a recycled holder relies on the game id checks in
        // the callbacks to ignore other games' events.
        DownloadManager.getInstance().registerObserver(this, convertView);
        return convertView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.icon_game:
            case R.id.game_base_info:
                // Both ids fall through to the same action, which opens the detail screen with the
                // game id under "gameId".
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                break;
            case R.id.download:
                // The state is fetched again at tap time, so the action follows the manager's
                // saved state rather than the button's text.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int status = downloadInfo.currentState;
                // NONE and ERROR start a download, WAITING and DOWNLOADING pause, PAUSE resumes,
                // SUCCESS installs the saved file and INSTALLED launches the app. Log entries are
                // written only for NONE and INSTALLED, tagged with the recommend screen.
                switch (status) {
                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "recomment_activity", "game_download");
                        break;
                    case DownloadManager.STATE_WAITING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE:
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        //直接启动应用
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "recomment_activity", "game_install");
                        break;
                }
                // Set after any download tap, closing the guard for the DOWNLOADING and PAUSE
                // cases until upDateUi runs again.
                isOnclik = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {

        //把不是自己的排除掉
        if (downloadInfo.id.equals(mData.getGameId())) {
            // Events are matched on game id, while lookups use the package name. The repaint is
            // posted to the UI thread because Android views may only be changed there.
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
        //把不是自己的排除掉
        if (downloadInfo.id.equals(mData.getGameId())) {
            // Progress ticks go through the same full repaint as state changes.
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }
}

/*
 * Renders one game row in an association result list and keeps its download button in step with
 * the download manager. initView inflates the row, caches its views and registers the holder as a
 * download observer. refreshView binds the current GameInfoBean, then calls upDateUi with the
 * saved DownloadInfo for the package, or one built from the item. A tap on the button reads the
 * manager's state at that moment and starts, pauses, installs or launches. The two observer
 * callbacks repaint the button on the UI thread. isOnclik is shared by upDateUi and onClick, so
 * repeat pause or resume taps are dropped until the next repaint.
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
import com.xy.game.service.bean.GameDetailBean;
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

public class AssociationOneHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener, DownloadManager.DownloadObserver {
    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mGameInfo;
    private TextView mTvDownload;
    private TextView mGameSize;
    private TextView mGameTag;
    private TextView mGameZhekou;
    private View mCutLine5;
    private LinearLayout mPlusLayout;
    private TextView mPlusDiscount;
    private RelativeLayout mDiscountBg;
    private LinearLayout discountInfoLayout;
    private ProgressBar mProgressBarItemHome;
    /**
     * Row index within the list, set through setPosition and 0 by default. It is read only to
     * decide whether the divider under this row shows.
     */
    private int position = 0;
    /**
     * Max width the name view had when inflated, kept so refreshView can undo the narrowing it
     * applies to rows with a plus discount.
     */
    private int mNameMaxWidth;

    @Override
    public View initView() {
        View  rootView = View.inflate(UiUtils.getContext(), R.layout.item_association_one, null);
        mIconGame = (ImageView) rootView.findViewById(R.id.icon_game);
        mGameName = (TextView) rootView.findViewById(R.id.game_name);
        // Read here, before any refresh has called setMaxWidth, so the cached value is the
        // layout's own width and not a narrowed one.
        mNameMaxWidth = mGameName.getMaxWidth();
        mGameInfo = (TextView) rootView.findViewById(R.id.game_info_layout);
        mTvDownload = (TextView) rootView.findViewById(R.id.download);
        mGameZhekou= (TextView) rootView.findViewById(R.id.game_zhekou);
        mGameSize= (TextView) rootView.findViewById(R.id.update_desc);
        mGameTag= (TextView) rootView.findViewById(R.id.game_tag);
        mCutLine5 = rootView.findViewById(R.id.cut_line_5);
        mPlusLayout = (LinearLayout) rootView.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) rootView.findViewById(R.id.plus_discount);
        mDiscountBg = (RelativeLayout) rootView.findViewById(R.id.discount_bg);
        discountInfoLayout = (LinearLayout) rootView.findViewById(R.id.discount_info_layout);
        mProgressBarItemHome = (ProgressBar) rootView.findViewById(R.id.progress_bar_item_home);
        // Registration happens once per inflated view, not on each bind. A recycled row therefore
        // keeps receiving callbacks and depends on the game id check in the callbacks to ignore
        // other games.
        DownloadManager.getInstance().registerObserver(this, rootView);
        return rootView;
    }

    @Override
    public void refreshView() {
        // Listeners are set again on each bind. A tap anywhere on the result row is routed by view
        // id in onClick and opens the detail page.
        convertView.findViewById(R.id.association_result).setOnClickListener(this);
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName8());
        mGameInfo.setText(mData.getGameShotInfo());
        mIconGame.setTag(mData.getGameId());
        // This text is written again by the recovery branch below, which either replaces it with
        // the recovery label or writes the same value.
        mGameZhekou.setText(mData.getGameDiscount()+"折");
        // The name is narrowed only when a plus discount is present, leaving room for the plus
        // tag; rows without one get back the max width the view was inflated with.
        if (!StringUtils.isEmpty(mData.getPlusFirstDiscount())||!StringUtils.isEmpty(mData.getPlusDefaultDiscount())){
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity)-UiUtils.dip2px(275));
        }else{
            mGameName.setMaxWidth(mNameMaxWidth);
        }
        HolderUtils.plusTagUtils(mData,mPlusDiscount,mPlusLayout);
        // Recovery games swap the badge background and show a fixed recovery label in place of the
        // discount. The discount info block is hidden in both branches.
        if (mData.isRecoveryFlag()) {
            //回收打折标签
            mDiscountBg.setBackgroundResource(R.mipmap.tag_zhhs);
            discountInfoLayout.setVisibility(View.GONE);
            mGameZhekou.setText("账号回收");
        }else{
            mDiscountBg.setBackgroundResource(R.mipmap.home_tag_s2);
            discountInfoLayout.setVisibility(View.GONE);
            mGameZhekou.setText(mData.getGameDiscount()+"折");
        }
        mTvDownload.setOnClickListener(this);
        // Shows the divider after every fifth row. Positions 4, 9 and 14 give (position+1)%5 == 0;
        // position 3 gives 4 and hides it. Both branches set visibility, so a recycled row cannot
        // keep a divider from its earlier position.
        if (position>0&&(position+1)%5==0){
            mCutLine5.setVisibility(View.VISIBLE);
        }else{
            mCutLine5.setVisibility(View.GONE);
        }
        // Both branches end with the package size and the small type name in the two info views,
        // each behind a "|  " prefix.
        if(mData.getGameLabelList()!=null&&mData.getGameLabelList().size()>0){
            mGameSize.setText("|  "+mData.getPackageSize());
            StringBuilder sb = new StringBuilder();
            for(GameDetailBean.GameLabel gameTag:mData.getGameLabelList()){
                sb.append(gameTag.getLabelName()+" ");
            }
            mGameTag.setText("|  "+mData.getSmallTypeName());
        }else{
            mGameSize.setText("|  "+mData.getPackageSize());
            mGameTag.setText("|  "+mData.getSmallTypeName());
        }
        //查询当前游戏有没有本地安装
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName().equals(mData.getPackageName())) {
                mData.setIsInstall("1");
            }
        }
        // Saved download entries are keyed by package name. When there is none, a DownloadInfo is
        // derived from the item itself, so the button still has a state to show.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.createFromAppInfo(mData);
        }
        upDateUi(downloadInfo);
    }

    /**
     * Maps each download state onto button text, colors and progress bar; size must parse as an
     * int or parseInt throws, and the bar max is the byte size, so progress is in the same units.
     */
    private void upDateUi(DownloadInfo downloadInfo) {
        int state = downloadInfo.currentState;
        int progress = downloadInfo.currentPosition;
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));
        mTvDownload.setOnClickListener(this);
        // Each repaint re-arms the tap guard. After a pause or resume tap sets it to 1, further
        // pause or resume taps are ignored until the manager reports a change or the row is bound
        // again.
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
                // The percent is truncated, not rounded. Progress 2,500,000 of size 10,000,000
                // gives 0.25 × 100 = 25, shown as "25%", and 999 of 1000 gives 99.9, shown as
                // "99%". Size is parsed as a long here but as an int for the bar max.
                String strPro = (int) (progress * 1.0f / Long.parseLong(downloadInfo.size) * 100f) + "%";
                mTvDownload.setText(strPro);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                mProgressBarItemHome.setProgress(progress);
                break;
            case DownloadManager.STATE_PAUSE:
                mProgressBarItemHome.setProgress(progress);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_SUCCESS:
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // Success and installed states fill the bar by setting progress equal to the same
                // size used as its max.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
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
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.association_result:
                // Opens the detail screen, passing the game id under the "gameId" key.
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class,"gameId",mData.getGameId());
                break;
            case R.id.download:
                // The state is read again from the manager at tap time rather than taken from what
                // the button shows, so the action follows the latest saved state.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                int status = downloadInfo.currentState;
                // NONE and ERROR start a download, WAITING and DOWNLOADING pause, PAUSE resumes,
                // SUCCESS installs the saved file and INSTALLED launches the app. Only NONE and
                // INSTALLED write a log entry, tagged with the search screen.
                switch (status) {
                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id,"search_activity","game_download");
                        break;
                    case DownloadManager.STATE_WAITING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        if(isOnclik==0){
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_PAUSE:
                        if(isOnclik==0){
                            DownloadManager.getInstance().startDownload(mData,mActivity);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_ERROR:
                        DownloadManager.getInstance().startDownload(mData,mActivity);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        //直接启动应用
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id,"search_activity","game_install");
                        break;
                }
                // Set after every download tap, whatever the state, which closes the guard read in
                // the DOWNLOADING and PAUSE cases. upDateUi opens it again.
                isOnclik=1;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {

        //把不是自己的排除掉
        if (downloadInfo.id.equals(mData.getGameId())) {
            // Callbacks are matched on the game id, not on the package name used for lookups. The
            // repaint is posted because Android views must be changed on the UI thread, which lets
            // the manager call from any thread.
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
            // Progress events take the same path as state events, so every progress tick rebuilds
            // the whole button through upDateUi.
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }

    /**
     * position is read only in refreshView, so it has to be set before the row is bound for the
     * divider to match this index.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}

/*
 * Shows one row of the download-manager list for a DownloadInfo and keeps it in step with the
 * shared DownloadManager. initView builds the row and registers the holder as a download observer.
 * refreshView binds the fixed fields and, if the manager already holds saved state for this item's
 * id, draws it through upDateUi. Both observer callbacks ignore events for other ids and repaint
 * on the UI thread. A tap on the action button reads the saved state and then starts, pauses,
 * resumes, retries or installs. A tap on the content view asks for delete confirmation, and
 * deleteApk removes the download and updates the adapter and handler.
 */
package com.xy.game.ui.holder;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.adapter.DownLoadAdapter;
import com.xy.game.ui.base.BaseHolder;

public class DownloadHolder extends BaseHolder<DownloadInfo> implements DownloadManager.DownloadObserver, View.OnClickListener {

    private TextView mTvDownload;
    private TextView mDownloadProgress;
    private ProgressBar mProgressBarItemHome;
    private TextView mGameBaseInfo;
    private ImageView mIconGame;
    private TextView mGameName;

    private DisplayMetrics mDisplayMetrics;
    private LayoutInflater mInflater;
    private TextView mItemContentView;
    /**
     * Set only through setDowcloadAdapter, together with mHandler; while it is null, deleteApk
     * deletes the download but leaves the list as it is.
     */
    DownLoadAdapter adapter;
    private Handler mHandler;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_dowload_manager, null);
        /**
         * 项目中 如果是同一个控件 在同一个包中 需要定义的时候 尽量定义为同一个名称
         */
        mIconGame = (ImageView) view.findViewById(R.id.icon_game);
        mGameName = (TextView) view.findViewById(R.id.game_name);
        mItemContentView = (TextView) view.findViewById(R.id.item_content_view);
        mGameBaseInfo = (TextView) view.findViewById(R.id.game_info);
        mTvDownload = (TextView) view.findViewById(R.id.download);
        mDownloadProgress = (TextView) view.findViewById(R.id.download_progress);
        mProgressBarItemHome = (ProgressBar) view.findViewById(R.id.progress_bar_item_home);
        // Registers this holder with the download manager's observer list while its view is in a
        // window.
        DownloadManager.getInstance().registerObserver(this, view);
        return view;

    }


    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.appIcon, mIconGame);
        mGameName.setText(mData.gameName);
        mTvDownload.setOnClickListener(this);
        mItemContentView.setOnClickListener(this);
        mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        mInflater = LayoutInflater.from(mActivity);
        // The target width is the screen width minus 10dp. For example, 1080px wide at density 3
        // gives 1080 - 30 = 1050px, measured EXACTLY so the text wraps as it will on screen.
        int dpToPx = (int) (mDisplayMetrics.widthPixels - (10 * mDisplayMetrics.density));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(dpToPx, View.MeasureSpec.EXACTLY);
        // A height spec of 0 equals MeasureSpec.UNSPECIFIED with size 0, so the view reports its
        // full natural height for the given width.
        mItemContentView.measure(widthSpec, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mItemContentView.getLayoutParams();
        // The bottom margin is set to minus the measured height, which pulls the hidden content
        // view up by its own height.
        params.bottomMargin = -mItemContentView.getMeasuredHeight();//自己的高度
        mItemContentView.setVisibility(View.GONE);
        // State comes from the manager's saved map keyed by id, not from mData, so a row rebuilt
        // mid-download shows live progress; with no entry, the row keeps its layout defaults.
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.id);
        mItemContentView.setVisibility(View.GONE);
        if (downloadInfo != null) {
            upDateUi(downloadInfo);
        }
    }


    public void setDowcloadAdapter(DownLoadAdapter adapter, Handler handler) {
        this.adapter = adapter;
        mHandler = handler;
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        if (downloadInfo.id.equals(mData.id)) {
            //回到主线程
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);

                }
            });
        }
    }

    /**
     * Holds the byte position from the previous downloading update, and the next update reports
     * speed as the difference from it. The starting value 0 is treated as meaning there is no
     * earlier sample.
     */
    private int speedPrgrees = 0;

    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        if (downloadInfo.id.equals(mData.id)) {
            //回到主线程
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDateUi(downloadInfo);
                }
            });
        }
    }

    /**
     * Repaints the row from a DownloadInfo, with each state setting its own button label,
     * background, progress and status text. The bar's max is the size parsed as an int, so a size
     * that is not a decimal int throws NumberFormatException. Resetting isOnclik to 0 here
     * re-enables the pause and resume taps that onClick blocks until the next repaint.
     */
    private void upDateUi(DownloadInfo downloadInfo) {

        int currentState = downloadInfo.currentState;
        int currentPosition = downloadInfo.currentPosition;
        mProgressBarItemHome.setMax(Integer.parseInt(downloadInfo.size));
        isOnclik = 0;
        switch (currentState) {
            case DownloadManager.STATE_NONE:
                //未下载
                mTvDownload.setText("下载");
                mProgressBarItemHome.setProgress(0);
                mTvDownload.setBackgroundResource((R.drawable.download_state_bg_storke));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_WAITING:
                //等待中
                mDownloadProgress.setText(downloadInfo.downloadPress);
                mGameBaseInfo.setText("");
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource((R.drawable.download_state_bg_storke));

                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));

                break;
            case DownloadManager.STATE_DOWNLOADING:
                //下载中
                Long.parseLong(downloadInfo.size);
                // On the first downloading sample there is no earlier position, so speed 0 is
                // shown.
                if (speedPrgrees == 0) {
                    mGameBaseInfo.setText(DownloadManager.getInstance().getNetSpeed(0));
                } else {
                    // Speed is the bytes gained since the previous update. For example, last
                    // 2,000,000 and now 2,500,000 passes 500,000 to getNetSpeed; the time between
                    // updates depends on when the callback fires.
                    mGameBaseInfo.setText(DownloadManager.getInstance().getNetSpeed(downloadInfo.currentPosition - speedPrgrees));
                }
                speedPrgrees = downloadInfo.currentPosition;

                mProgressBarItemHome.setProgress(currentPosition);
                mDownloadProgress.setText(downloadInfo.downloadPress);

                mTvDownload.setText("暂停");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));


                break;
            case DownloadManager.STATE_PAUSE:
                //暂停中
                Long.parseLong(downloadInfo.size);
                mDownloadProgress.setText(downloadInfo.downloadPress);
                mProgressBarItemHome.setProgress(currentPosition);
                mGameBaseInfo.setText("已暂停");
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundResource((R.drawable.download_state_bg_storke));

                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));

                break;
            case DownloadManager.STATE_SUCCESS:
                //下载完成 待安装
                mDownloadProgress.setText(downloadInfo.downloadPress);
                mProgressBarItemHome.setProgress(currentPosition);
                mGameBaseInfo.setText("下载完成");
                mTvDownload.setText("安装");
                mTvDownload.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.rl_progress_bg));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_ERROR:
                //下载失败
                mGameBaseInfo.setText("");
                mDownloadProgress.setText("");
                mTvDownload.setText("失败");
                mTvDownload.setBackgroundResource((R.drawable.download_state_bg_storke));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));

                break;
            case DownloadManager.STATE_INSTALLED:
                //可打开
                mTvDownload.setText("打开");
                mDownloadProgress.setText("100%");
                mGameBaseInfo.setText("");
                // Installed rows show a full bar by setting progress to the same parsed size used
                // as max.
                mProgressBarItemHome.setProgress(Integer.parseInt(downloadInfo.size));
                mTvDownload.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.rl_progress_bg));
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));

                break;


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download://根据当前的状态进行 判断~~~
                // The tap acts on the saved state, not on the button text. With no saved entry it
                // returns at once and leaves isOnclik unchanged.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.id);
                if (downloadInfo == null) return;
                int currentState = downloadInfo.currentState;
                switch (currentState) {
                    case DownloadManager.STATE_NONE://当前未下载 开始下载
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_WAITING://当前等待下载 暂停下载
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_DOWNLOADING://当前正在下载
                        // isOnclik stays 1 after any handled tap until upDateUi runs again, so
                        // repeated taps before the new state is drawn do not send a second pause.
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        //下载完成
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    case DownloadManager.STATE_PAUSE:
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_ERROR:
                        // 当前下载出现异常 开始重新下载--
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                }
                // Marks the tap as handled; only the downloading and pause branches read this
                // flag.
                isOnclik = 1;
                break;
            case R.id.item_content_view:
                // This tap does not touch the download itself; it only shows the delete
                // confirmation through DialogUtils, passing the activity and this holder.
                DialogUtils.showDeleteApkConfirm(mActivity,this);
                break;
        }

    }

    /**
     * Deletes the saved download for this item's id. When an adapter has been set, it also removes
     * this entry from the adapter, refreshes the list and sends message 0 to the handler with no
     * delay.
     */
    public void deleteApk() {
        DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.id);
        DownloadManager.getInstance().deleteDownload(downloadInfo);
        if (adapter != null) {
            adapter.removeHolder(downloadInfo);
            adapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(0, 0);
        }

    }
}

/*
 * Shows a dialog from RechargeActivity that offers a discount account for one platform game, with
 * a button that drives that game's download through DownloadManager. On creation it marks the game
 * installed if its package name matches an entry in the application's local list of installed
 * apps. It then paints the button from the saved DownloadInfo, or from a new one built from the
 * game. A click on the button picks the DownloadManager action from the current state. The
 * manager's observer callbacks pass updateUi to the UI thread, so the label and progress bar
 * follow the download.
 */
package com.xy.game.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.DiscountBean;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.RechargeActivity;

public class DiscountGameDownload extends Dialog implements View.OnClickListener, DownloadManager.DownloadObserver {

    /**
     * Set to 1 after each click on the download button and reset to 0 by every updateUi call.
     */
    public int isOnclik = 0;
    private PlatfromGame mData;
    private TextView mTvDownload;
    private RechargeActivity mActivity;
    private ProgressBar progressDownload;

    /**
     * The activity is kept as RechargeActivity because refreshGetDiscountNum calls
     * showGetSuuceesDialog on it, and it is passed on to startDownload and launchApp.
     */
    public DiscountGameDownload(RechargeActivity context, PlatfromGame data) {
        super(context, R.style.Dialog_Common);
        this.mActivity = context;
        this.mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_discount_account);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
        // Registers as a download observer while the dialog is shown; dismissal unregisters it.
        DownloadManager.getInstance().registerObserver(this, mTvDownload);
    }

    private void initListener() {
        mTvDownload.setOnClickListener(this::onClick);
        findViewById(R.id.get_discount_account).setOnClickListener(this::onClick);
        findViewById(R.id.agin_input_account).setOnClickListener(this::onClick);
        findViewById(R.id.close).setOnClickListener(this::onClick);
    }

    private void initView() {
        progressDownload = (ProgressBar) findViewById(R.id.progress_download);
        mTvDownload = (TextView) findViewById(R.id.download);
        // The loop does not stop at the first match and only ever sets "1". A game not found in
        // the list keeps whatever isInstall value it already had.
        for (int i = 0; i < XyGameApplication.mLocalPlateInstallApps.size(); i++) {
            if (XyGameApplication.mLocalPlateInstallApps.get(i).getPlatfromGamePackageName()
                    .equals(mData.getPlatfromGamePackageName())) {
                mData.setIsInstall("1");
            }
        }
        // Saved download state is keyed by the platform game id. With no saved entry, a
        // DownloadInfo is built from the game data so the button still gets an initial label.
        DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPlatfromGameId());
        if (info == null) {
            info = DownloadInfo.createFromAppInfo(mData);
        }
        updateUi(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.agin_input_account:
                dismiss();
                break;
            case R.id.get_discount_account:
                // This dialog is passed as the first argument along with channel, session, game id
                // and platform id; the call's result is not read here.
                ProxyUtils.getHttpProxy().getDiscountNum(DiscountGameDownload.this,
                        "api/discountAccount/receiveAccount", SessionUtils.getChannelId(), "1",
                        SessionUtils.getSession(), mData.getGameId(), mData.getPlatfromId());
                break;
            case R.id.download:
                // The saved info is read again at click time, so the chosen action matches the
                // latest state rather than the one shown when the dialog opened.
                DownloadInfo info = DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPlatfromGameId());
                if (info == null) {
                    info = DownloadInfo.createFromAppInfo(mData);
                }
                // 0 not downloaded, 1 waiting, 2 downloading, 3 paused, 4 downloaded, 5 failed, 6 installed
                switch (info.currentState) {
                    // None, failed and paused all go to startDownload, so a paused download
                    // restarts through the same call. Downloading and waiting both pause, success
                    // installs from the saved file path, and installed launches the app by package
                    // name; any other state does nothing.
                    case DownloadManager.STATE_NONE:
                    case DownloadManager.STATE_ERROR:
                    case DownloadManager.STATE_PAUSE:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_WAITING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    case DownloadManager.STATE_SUCCESS:
                        DownloadManager.getInstance().installApk(info.filePath);
                        break;
                    case DownloadManager.STATE_INSTALLED:
                        SystemUtils.launchApp(mActivity, mData.getPlatfromGamePackageName());
                        break;
                }
                // Set even when the state matched no case above.
                isOnclik = 1;
                break;
        }
    }

    private void refreshGetDiscountNum(DiscountBean bean) {
        // Only code "1" counts as success: the account data goes to the activity's success dialog
        // and this dialog closes. Any other code leaves the dialog open with no message.
        if ("1".equals(bean.code)) {
            mActivity.showGetSuuceesDialog(bean.data);
            dismiss();
        }
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // The id check drops callbacks about other downloads. The UI update is posted through
        // runOnUiThread so views are only touched on the UI thread.
        if (downloadInfo.id.equals(mData.getPlatfromGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUi(downloadInfo);
                }
            });
        }
    }

    @Override
    public void onDownloadProgressChanged(final DownloadInfo downloadInfo) {
        // Progress callbacks take the same id check and UI-thread path as state changes, and both
        // redraw through updateUi.
        if (downloadInfo.id.equals(mData.getPlatfromGameId())) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUi(downloadInfo);

                }
            });
        }
    }

    private void updateUi(DownloadInfo info) {
        int currentState = info.currentState;
        int currentPosition = info.currentPosition;
        // The bar's maximum is the size and its progress is currentPosition, so both must be in
        // the same unit for the bar to fill correctly.
        progressDownload.setMax(Integer.parseInt(info.size));
        // The click listener is set again on each update, and isOnclik goes back to 0 whenever the
        // download state changes.
        mTvDownload.setOnClickListener(this);
        isOnclik = 0;
        switch (currentState) {
            case DownloadManager.STATE_NONE:
                // None and waiting do not set a text color, so they keep whichever color an
                // earlier state applied.
                mTvDownload.setText("下载");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_DOWNLOADING:
                // A position of 2500000 with size "10000000" gives 0.25 * 100 = 25, shown as
                // "25%". The int cast truncates, so 99.9 shows as "99%".
                String percent = (int) ((currentPosition * 1.0f / Long.parseLong(info.size)) * 100.0f) + "%";
                mTvDownload.setText(percent);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                progressDownload.setProgress(currentPosition);
                break;
            case DownloadManager.STATE_WAITING:
                mTvDownload.setText("等待中");
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                break;
            case DownloadManager.STATE_ERROR:
                mTvDownload.setText("失败");
                // A failed download empties the bar, while paused keeps the bar at the current
                // position.
                progressDownload.setProgress(0);
                mTvDownload.setBackgroundResource(R.drawable.download_state_bg_storke);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                break;
            case DownloadManager.STATE_PAUSE:
                progressDownload.setProgress(currentPosition);
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("继续");
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_SUCCESS:
                mTvDownload.setTextColor(UiUtils.getColor(R.color.title_color));
                mTvDownload.setText("安装");
                // Success and installed both fill the bar to its maximum, whatever the current
                // position is.
                progressDownload.setProgress(Integer.parseInt(info.size));
                mTvDownload.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DownloadManager.STATE_INSTALLED:
                mTvDownload.setText("打开");
                mTvDownload.setTextColor(UiUtils.getColor(R.color.white));
                progressDownload.setProgress(Integer.parseInt(info.size));
                mTvDownload.setBackgroundResource(R.drawable.download_text_bg_black_storke);
                break;
        }
    }
}

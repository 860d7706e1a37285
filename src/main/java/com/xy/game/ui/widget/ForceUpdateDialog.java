/*
 * Shows a blocking dialog that downloads an update APK from the given URL and then hands it to
 * DownloadManager for installation. initView starts a background thread that opens the connection
 * and streams the body into download, which writes to the file path from DownloadInfo.getFilePath.
 * The loop keeps running totals in the fields currentPosition, progress and downloadPress, which
 * the worker thread writes and the UI runnables posted through UiUtils.runOnUiThread read. A
 * failure at any stage only changes the speed label through showFailed.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class ForceUpdateDialog extends Dialog {
    private Activity context;
    private String dowcloadUrl;

    private ProgressBar mProgressBarItemHome;
    private TextView mDownloadSpeed, mDownloadProgress, mCancleUpdate;
    /**
     * Bytes written so far. It is never reset, so one dialog instance handles exactly one
     * download.
     */
    int currentPosition = 0;
    /**
     * Value of currentPosition at the previous UI refresh; updateUi uses the gap between the two
     * for the speed and draws the bar at this earlier value.
     */
    int progress = 0;
    /**
     * Formatted "done/total" text, read by the UI runnable when it runs rather than when it is
     * posted.
     */
    String downloadPress;

    public ForceUpdateDialog(Activity context, String dowcloadUrl) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        this.dowcloadUrl = dowcloadUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_force_update);
        setCanceledOnTouchOutside(false);
        // With cancel and outside touches disabled, the button from initListener is the only way
        // out of the dialog.
        setCancelable(false);
        initView();
        initListener();
    }

    private void initListener() {
        mCancleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This compares against the same literal that updateUi writes once the download is
                // complete. Before that point, the button finishes the host activity instead.
                if ("安装".equals(mCancleUpdate.getText().toString())) {
                    String filePath = DownloadInfo.getFilePath("炫游");
                    DownloadManager.getInstance().installApk(filePath);
                } else {
                    context.finish();
                }
            }
        });
    }

    private void initView() {
        mProgressBarItemHome = (ProgressBar) findViewById(R.id.progress_bar_item_home);
        mDownloadSpeed = (TextView) findViewById(R.id.download_speed);
        mDownloadProgress = (TextView) findViewById(R.id.download_progress);
        mCancleUpdate = (TextView) findViewById(R.id.cancle_update);
        // Network I/O runs off the main thread, and every view change is posted back through
        // UiUtils.runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    URL url = new URL(dowcloadUrl);
                    URLConnection con = url.openConnection();
                    is = con.getInputStream();
                    // getContentLength returns -1 when the server sends no length. In that case
                    // the size check in download never matches, so neither the completion UI nor
                    // the install step runs.
                    int max = con.getContentLength();
                    String filePath = DownloadInfo.getFilePath("炫游");
                    download(filePath, is, max);
                } catch (Exception ignored) {
                    showFailed();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();


    }

    private void download(String filePath, InputStream in, long size) {
        File file = new File(filePath);
        // Deleting any old file first makes the append-mode stream below start from an empty file.
        if (file.exists()) {
            file.delete();
        }
        if (in != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file, true);
                byte[] bytes = new byte[1024];
                int length = -1;
                // Because startTime starts at zero, the first chunk always passes the one-second
                // check, so the UI refreshes right away.
                long startTime = 0;
                while ((length = in.read(bytes)) != -1) {
                    out.write(bytes, 0, length);
                    out.flush();
                    currentPosition += length;
                    downloadPress = getTextPress(currentPosition, size + "");
                    long endTime = System.currentTimeMillis();
                    //每秒最多刷新一次界面
                    if (endTime - startTime >= (1000)) {
                        startTime = endTime;
                        updateUi(currentPosition, progress, size, "");
                        // The baseline is recorded only after a refresh, so the next speed covers
                        // all bytes read since that refresh.
                        progress = currentPosition;
                    }
                }
                // Install only when the file on disk matches the advertised length exactly. For
                // example, a short read leaves the file smaller and nothing is installed.
                if (file.length() == size) {
                    updateUi(currentPosition, progress, size,"completed");
                    DownloadManager.getInstance().installApk(filePath);
                }
            } catch (Exception e) {
                showFailed();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

    }

    private void showFailed() {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownloadSpeed.setText("下载失败");
            }
        });
    }
    private void updateUi(int currentPosition, int progress, long size,String completed) {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBarItemHome.setMax((int) size);
                mDownloadProgress.setText(downloadPress);
                // The byte delta is taken over roughly one second, because refreshes are throttled
                // to at most once per second.
                String netSpeed = DownloadManager.getInstance().getNetSpeed(currentPosition - progress);
                mDownloadSpeed.setText(netSpeed);
                if ("completed".equals(completed)){
                    // On completion the bar jumps to its maximum, since during the loop it is
                    // drawn at the previous refresh's position.
                    mProgressBarItemHome.setProgress(Integer.parseInt(size+""));
                    mCancleUpdate.setText("安装");
                }else {
                    mProgressBarItemHome.setProgress(progress);
                }

            }
        });
    }

    /**
     * Each side switches to MB at 1,048,576 bytes and uses two decimals. For example, 1,572,864 of
     * 3,145,728 gives "1.50MB/3.00MB", and 512,000 of 1,000,000 gives "500.00KB/976.56KB".
     */
    private String getTextPress(int currentPosition, String size) {
        String pro = "0.00";
        DecimalFormat format = new DecimalFormat(pro);
        String currentStr;
        if (currentPosition >= 1024 * 1024) {
            currentStr = format.format(currentPosition / (1024 * 1024f)) + "MB/";
        } else {
            currentStr = format.format(currentPosition / 1024f) + "KB/";
        }
        String totalSizeStr;
        if (Integer.parseInt(size) >= 1024 * 1024) {
            totalSizeStr = format.format(Integer.parseInt(size) / (1024 * 1024f)) + "MB";
        } else {
            totalSizeStr = format.format(Integer.parseInt(size) / 1024f) + "KB";
        }
        String textPress = currentStr + totalSizeStr;
        return textPress;
    }

}

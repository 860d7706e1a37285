package com.zalbetro.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.db.MyDbDao;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.SaveLogUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;

import java.io.File;
import java.util.Iterator;

/**
 * 监听应用的安装、卸载、替换广播
 */
public class MyInstallReciver extends BroadcastReceiver {
    /**
     * Handles install, uninstall, replace and restart broadcasts. Each branch catches every
     * exception, so a failure stops the remaining steps of that branch.
     */
    private static final String TAG = "MyInstallReceiver";

    /**
     * Taken from the application context when the receiver is created.
     */
    PackageManager mManager = UiUtils.getContext().getPackageManager();

    @Override
    public void onReceive(Context context, Intent intent) {

        // For package broadcasts the data URI is "package:<name>", so the scheme-specific part is
        // the package name.
        if( Intent.ACTION_PACKAGE_ADDED.equals( intent.getAction() ) ){
            //接收安装广播
            try {
                // A package with no download record gives null here; the steps that read its id
                // are skipped in that case.
                DownloadInfo downLoadInfo = MyDbDao.getInstance().getDownLoadInfo(intent.getData().getEncodedSchemeSpecificPart());
                PlatfromGame platfromGame = new PlatfromGame();
                platfromGame.setPlatfromGamePackageName(intent.getData().getEncodedSchemeSpecificPart());
                // getPackageInfo throws if the package is already gone; the catch below ends the
                // branch.
                platfromGame.setGameVersion(mManager.getPackageInfo(intent.getData().getEncodedSchemeSpecificPart(), 0).versionName);

                // The game id is set only when the download record has a non-empty id.
                if (downLoadInfo != null && !StringUtils.isEmpty(downLoadInfo.id)) {
                    platfromGame.setPlatfromGameId(downLoadInfo.id);
                }
                //加入已安装的列表
                // On an update the replaced branch adds the entry, so it is skipped here.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    XyGameApplication.mLocalPlateInstallApps.add(platfromGame);
                }
                DownloadInfo mDownloadInfo =  DownloadManager.getInstance().mSavedDownloadInfo.get(platfromGame.getPlatfromGameId());

                //从下载记录中移除
                MyDbDao.getInstance().deleteDownload(intent.getData().getEncodedSchemeSpecificPart());

                // The in-memory map is looked up by the download record's id. Nothing is looked
                // up if that record was null.
                DownloadInfo info = downLoadInfo == null ? null : DownloadManager.getInstance().mSavedDownloadInfo.get(downLoadInfo.id);
                if (info != null) {
                    // 6: 已安装
                    info.currentState = DownloadManager.STATE_INSTALLED;
                    // Listeners are told only after the state is set, so they read the new value.
                    DownloadManager.getInstance().notifyDownloadStateChange(info);
                    File apkFile = new File(info.filePath);
                    if (apkFile.exists()) {
                        // The toast is shown whether or not the delete succeeds.
                        apkFile.delete(); // 删除已安装apk
                        ToastUtils.custom(info.gameName + "安装包已删除");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "package added handling failed", e);
            }
        } else if( Intent.ACTION_PACKAGE_REMOVED.equals( intent.getAction() ) ){
            //接收删除广播
            try {
                for (Iterator<PlatfromGame> iterator = XyGameApplication.mLocalPlateInstallApps.iterator(); iterator.hasNext(); ) {
                    PlatfromGame platfromGame = iterator.next();
                    if (intent.getData().getEncodedSchemeSpecificPart().equals(platfromGame.getPlatfromGamePackageName())) {
                        iterator.remove();
                    }
                }
                // The map's keys are platform game ids or package names: match the record's package name.
                DownloadInfo info = null;
                for (DownloadInfo saved : DownloadManager.getInstance().mSavedDownloadInfo.values()) {
                    if (intent.getData().getEncodedSchemeSpecificPart().equals(saved.packageName)) {
                        info = saved;
                    }
                }
                if (info != null) {
                    // 0: 未安装
                    info.currentState = DownloadManager.STATE_NONE;
                    // State goes back to 0 so listeners show the game as not installed.
                    DownloadManager.getInstance().notifyDownloadStateChange(info);
                    File apkFile = new File(info.filePath);
                    if (apkFile.exists()) {
                        apkFile.delete(); // 删除安装包
                    }
                }
            }catch (Exception e){
            }
        } else if( Intent.ACTION_PACKAGE_REPLACED.equals( intent.getAction() ) ){
            //接收替换广播
            try {
                // On an update Android also sends ACTION_PACKAGE_ADDED, so both this branch and
                // the added branch run for the same package; only this branch adds the entry.
                DownloadInfo downLoadInfo = MyDbDao.getInstance().getDownLoadInfo(intent.getData().getEncodedSchemeSpecificPart());
                PlatfromGame platfromGame = new PlatfromGame();
                platfromGame.setPlatfromGamePackageName(intent.getData().getEncodedSchemeSpecificPart());
                platfromGame.setGameVersion(mManager.getPackageInfo(intent.getData().getEncodedSchemeSpecificPart(), 0).versionName);

                if (downLoadInfo != null && !StringUtils.isEmpty(downLoadInfo.id)) {
                    platfromGame.setPlatfromGameId(downLoadInfo.id);
                }
                //加入已安装的列表
                XyGameApplication.mLocalPlateInstallApps.add(platfromGame);
                //埋点统计：安装成功
                DownloadInfo mDownloadInfo =  DownloadManager.getInstance().mSavedDownloadInfo.get(platfromGame.getPlatfromGameId());
                if (mDownloadInfo != null) {
                    // The map is read a second time with the same key; the null check above covers
                    // both reads.
                    SaveLogUtils.getInstance().saveLog(DownloadManager.getInstance().
                                    mSavedDownloadInfo.get(platfromGame.getPlatfromGameId()).id, "",
                            "game_install_success");
                }
                //从下载记录中移除
                MyDbDao.getInstance().deleteDownload(intent.getData().getEncodedSchemeSpecificPart());

                // Same steps as the added branch: mark STATE_INSTALLED, notify listeners, then delete the
                // APK.
                DownloadInfo info = downLoadInfo == null ? null : DownloadManager.getInstance().mSavedDownloadInfo.get(downLoadInfo.id);
                if (info != null) {
                    // 6: 已安装
                    info.currentState = DownloadManager.STATE_INSTALLED;
                    DownloadManager.getInstance().notifyDownloadStateChange(info);
                    File apkFile = new File(info.filePath);
                    if (apkFile.exists()) {
                        apkFile.delete(); // 删除已安装apk
                        ToastUtils.custom(info.gameName + "安装包已删除");
                    }
                }
            }catch (Exception e){
                Log.e(TAG, "package replaced handling failed", e);
            }
        } else if( Intent.ACTION_PACKAGE_RESTARTED.equals( intent.getAction() ) ){
            //接收重启广播
            Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        }
    }

}

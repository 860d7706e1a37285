/*
 * Keeps two things in step with system package broadcasts: the app-wide list of installed platform
 * games (XyGameApplication.mLocalPlateInstallApps) and DownloadManager's saved download records.
 * On install or replace, it builds a PlatfromGame from the package name and installed version
 * name, and takes its id from the stored download record. It appends the game, deletes the
 * database download row, marks the saved download installed, notifies listeners and deletes the
 * APK file. On removal, it drops matching entries from the list, resets the download found by
 * package name to STATE_NONE and deletes its file. A restart is only logged.
 */
package com.xy.game.ui.receiver;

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
 * 安装广播接收者
 */

public class MyInstallReceiver extends BroadcastReceiver {

    private static final String TAG = MyInstallReceiver.class.getSimpleName();
    /**
     * Taken from UiUtils.getContext() when the receiver is created, not from the context given to
     * onReceive. It is used only to read the installed package's versionName.
     */
    PackageManager mManager = UiUtils.getContext().getPackageManager();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is read from the scheme-specific part of the data URI,
        // "package:<name>". Every failure in this branch, including a missing download record, is
        // caught and logged.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            //安装
            try {
                DownloadInfo downLoadInfo = MyDbDao.getInstance().getDownLoadInfo(intent.getData().getEncodedSchemeSpecificPart());
                PlatfromGame platfromGame = new PlatfromGame();

                platfromGame.setPlatfromGamePackageName(intent.getData().getEncodedSchemeSpecificPart());
                // If the package cannot be found, getPackageInfo throws NameNotFoundException.
                // This jumps to the catch before anything is added to the installed list.
                platfromGame.setGameVersion(mManager.getPackageInfo(intent.getData().getEncodedSchemeSpecificPart(), 0).versionName);

                // The platform game id is set only when the stored download id is non-empty.
                // Otherwise it keeps whatever PlatfromGame starts with.
                if (!StringUtils.isEmpty(downLoadInfo.id))
                    platfromGame.setPlatfromGameId(downLoadInfo.id);

                // The entry is appended without checking for an existing entry with the same
                // package name.
                XyGameApplication.mLocalPlateInstallApps.add(platfromGame);

                DownloadManager.getInstance().mSavedDownloadInfo.get(platfromGame.getPlatfromGameId());
                // The database row is deleted by package name. The in-memory lookup below uses the
                // downLoadInfo object already read above, so the deletion does not affect it.
                MyDbDao.getInstance().deleteDownload(intent.getData().getEncodedSchemeSpecificPart());
                // The saved-download map is looked up here by the stored download id, not by
                // package name.
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(downLoadInfo.id);
                if (downloadInfo != null) {
                    // STATE_INSTALLED marks the download as installed; listeners are told before the APK
                    // file is removed.
                    downloadInfo.currentState = DownloadManager.STATE_INSTALLED;
                    DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);

                    File file = new File(downloadInfo.filePath);
                    if (file.exists()) {
                        file.delete();

                        // The toast is shown only when the APK file existed, whatever delete
                        // returns.
                        ToastUtils.custom(downloadInfo.gameName + "安装包已删除");
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Handling package added broadcast failed", e);
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            //删除应用程序

            try {

                // An explicit Iterator is used so entries can be removed from the shared list
                // while walking it. Calling list.remove inside a for-each loop would throw
                // ConcurrentModificationException. Every entry with this package name is removed,
                // not just the first.
                for (Iterator<PlatfromGame> iterator = XyGameApplication.mLocalPlateInstallApps.iterator(); iterator.hasNext(); ) {
                    PlatfromGame platfromGame = iterator.next();
                    if (intent.getData().getEncodedSchemeSpecificPart().equals(platfromGame.getPlatfromGamePackageName())) {
                        iterator.remove();
                    }

                }


                // The map's keys are platform game ids or package names: match the record's package name.
                DownloadInfo downloadInfo = null;
                // If several records share the package name, the last one visited is the one
                // reset.
                for (DownloadInfo saved : DownloadManager.getInstance().mSavedDownloadInfo.values()) {
                    if (intent.getData().getEncodedSchemeSpecificPart().equals(saved.packageName)) {
                        downloadInfo = saved;
                    }
                }
                if (downloadInfo != null) {
                    // STATE_NONE returns the download to its initial state, so it can be fetched
                    // again.
                    downloadInfo.currentState = DownloadManager.STATE_NONE;
                    DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);

                    File file = new File(downloadInfo.filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

            } catch (Exception e) {
            }

        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            // Replacing a package repeats the install steps above. It also logs a
            // "game_install_success" event when the saved map has an entry under the game's
            // platform id.
            try {
                DownloadInfo downLoadInfo = MyDbDao.getInstance().getDownLoadInfo(intent.getData().getEncodedSchemeSpecificPart());
                PlatfromGame platfromGame = new PlatfromGame();

                platfromGame.setPlatfromGamePackageName(intent.getData().getEncodedSchemeSpecificPart());
                platfromGame.setGameVersion(mManager.getPackageInfo(intent.getData().getEncodedSchemeSpecificPart(), 0).versionName);

                if (!StringUtils.isEmpty(downLoadInfo.id))
                    platfromGame.setPlatfromGameId(downLoadInfo.id);

                XyGameApplication.mLocalPlateInstallApps.add(platfromGame);


                if (DownloadManager.getInstance().mSavedDownloadInfo.get(platfromGame.getPlatfromGameId()) != null) {
                    SaveLogUtils.getInstance().saveLog(DownloadManager.getInstance().mSavedDownloadInfo.get(platfromGame.getPlatfromGameId()).id, "", "game_install_success");
                }

                MyDbDao.getInstance().deleteDownload(intent.getData().getEncodedSchemeSpecificPart());
                DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(downLoadInfo.id);
                if (downloadInfo != null) {
                    downloadInfo.currentState = DownloadManager.STATE_INSTALLED;
                    DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);

                    File file = new File(downloadInfo.filePath);
                    if (file.exists()) {
                        file.delete();

                        ToastUtils.custom(downloadInfo.gameName + "安装包已删除");
                    }
                }

            } catch (Exception e) {
            }

        } else if (Intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction())) {
            // A restart changes no state and is only logged.
            Log.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        }
    }
}

/*
 * Describes one downloadable APK and builds such entries from two kinds of server game records.
 * Both factories start at position zero and pick the installed or none state from the install
 * flag. They copy the URL, id, sizes and icon, and compute a target path in the external-storage
 * apk directory. They then ask the DownloadManager singleton for the progress text at zero bytes.
 * getFilePath creates the directory first and rejects names that resolve outside it, so filePath
 * can be null.
 */
package com.xy.game.service.bean;

import android.os.Environment;

import com.xy.game.service.manager.DownloadManager;

import java.io.File;
import java.io.IOException;

/**
 *@describe 下载文件实体
 */
public class DownloadInfo {
    /**
     * 此包下载的地址
     */
    public String downloadUrl = "";
    /**
     * 此包的id
     */
    public String id = "";
    /**
     * 此包的名称
     */
    public String name = "";
    /**
     * 此包真实的包名
     */
    public String packageName = "";
    public int currentPosition;
    /**
     * 当前下载的状态
     */
    public int currentState;
    /**
     * 文件的总大小
     */
    public String size = "1";
    /**
     * 图标的路径
     */
    public String appIcon = "";
    /**
     * 文件大小
     */
    public String packageSize = "";
    /**
     * 下载百分比
     */
    public String downloadPress = "";
    /**
     * 文件路径
     */
    public String filePath = "";
    /**
     * 游戏名称
     */
    public String gameName = "";


    /**
     * 根据名称拼出文件路径，目录创建失败或路径不在目录内时返回null
     */
    public static String getFilePath(String appName) {
        // The trailing slash lets appName join directly onto the directory path.
        String fileDir = Environment.getExternalStorageDirectory() + "/apk/";
        if (createDir(fileDir)) {
            String path = fileDir + appName + ".apk";
            // Canonical resolution keeps names containing ".." inside the directory. For example,
            // appName "../x" resolves one level above apk/, fails the prefix check, and null is
            // returned.
            if (isInsideDir(fileDir, path)) {
                return path;
            }
        }
        return null;
    }

    private static boolean isInsideDir(String dir, String path) {
        try {
            // Appending the separator stops a sibling directory such as apk2 from matching the apk
            // prefix. Any IOException during resolution counts as outside.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createDir(String dir) {
        File file = new File(dir);
        // A plain file at this path also reaches mkdirs, which returns false because the path
        // already exists, so the caller treats the directory as not created.
        if (!file.exists() || file.isFile()) {
            return file.mkdirs();
        }
        return true;
    }


    /**
     * 根据服务器返回结果，生成DownloadInfo
     *
     * @param s 服务器返回游戏信息，
     * @return 生成好的信息
     */
    public static DownloadInfo createFromAppInfo(GameInfoBean s) {
        DownloadInfo app = new DownloadInfo();
        app.currentPosition = 0;
        // An "1" install flag marks the entry with STATE_INSTALLED, any other value including null
        // with STATE_NONE.
        if ("1".equals(s.getIsInstall()))
            app.currentState = DownloadManager.STATE_INSTALLED;
        else
            app.currentState = DownloadManager.STATE_NONE;
        app.downloadUrl = s.getPackageDownUrl();
        // Files are named by game name here, while the PlatfromGame overload names them by
        // platform game id. A rejected or failed path leaves filePath null.
        app.filePath = getFilePath(s.getGameName());
        app.id = s.getGameId();
        app.name = s.getGameName();
        app.packageName = s.getPackageName();
        app.size = s.getPackageSizeByte();
        app.appIcon = s.getGameIcon();
        app.packageSize = s.getPackageSize();
        app.gameName = s.getGameName();
        // Progress text for zero bytes, measured against the byte-size string.
        app.downloadPress = DownloadManager.getInstance().getTextPress(0,s.getPackageSizeByte());
        return app;
    }


/*** 根据服务器返回结果，生成DownloadInfo*/
    public static DownloadInfo createFromAppInfo(PlatfromGame s) {
        DownloadInfo app = new DownloadInfo();
        app.currentPosition = 0;
        if ("1".equals(s.getIsInstall()))
            app.currentState = DownloadManager.STATE_INSTALLED;
        else
            app.currentState = DownloadManager.STATE_NONE;
        app.downloadUrl = s.getPlatfromGamePackageDownUrl();
        // The platform game id serves as both the file name and name, while gameName still comes
        // from getGameName.
        app.filePath = getFilePath(s.getPlatfromGameId());
        app.id = s.getPlatfromGameId();
        app.name = s.getPlatfromGameId();
        app.packageName = s.getPlatfromGamePackageName();
        app.size = s.getPlatfromGameSize();
        app.appIcon = s.getPlatfromIcon();
        app.packageSize = s.getPlatfromGameSizeVal();
        app.gameName = s.getGameName();
        app.downloadPress = DownloadManager.getInstance().getTextPress(0,s.getPlatfromGameSize());
        return app;
    }

}

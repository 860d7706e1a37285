/*
 * Reads the package name from an APK file on disk without installing it.
 */
package com.xy.game.service.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 读取安装包（apk 文件）的包名
 */
public class PackageNameGetUtils {

    public static String getPackageName(Context context, String apkFilePath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 0);
        // getPackageArchiveInfo returns null for a missing or unparsable file, and then this
        // returns null.
        return info == null ? null : info.packageName;
    }
}

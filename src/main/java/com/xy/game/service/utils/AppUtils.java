/*
 * Lists the user-installed apps on the device as PlatfromGame beans holding each package name and
 * version name. It asks the PackageManager for every installed package, drops those flagged as
 * system apps, and returns the rest in the order the PackageManager gives them.
 */
package com.xy.game.service.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xy.game.service.bean.PlatfromGame;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机已安装的应用
 */
public class AppUtils {

    /**
     * 扫描本机安装的非系统应用（包名、版本名）
     */
    public static List<PlatfromGame> scanLocalInstallAppList2(PackageManager packageManager) {
        List<PlatfromGame> apps = new ArrayList<>();
        // Flags 0 asks for basic package info only; applicationInfo and versionName are still
        // filled.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // Only packages with a non-null applicationInfo carrying FLAG_SYSTEM are skipped, so a
            // package whose applicationInfo is null stays in the list.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            PlatfromGame game = new PlatfromGame();
            game.setPlatfromGamePackageName(info.packageName);
            game.setGameVersion(info.versionName);
            apps.add(game);
        }
        return apps;
    }
}

/*
 * Wraps platform queries the app needs: a device identifier, model, app version, network type,
 * screen width and whether a payment client is installed. It also has actions that launch an app,
 * copy text and store the install channel. The lookups that can fail catch the platform's
 * not-found or permission exception and return a fallback instead of throwing. The channel is read
 * from the tail of the app's own package file and stored through SessionUtils, where SaveLogUtils
 * and RankingActivity later read it.
 */
package com.xy.game.service.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.RandomAccessFile;

/**
 * 系统信息与系统功能
 */
public class SystemUtils {

    /** 支付宝客户端包名 */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 设备号：IMEI，取不到时（无权限或系统不再提供）用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null or empty result here also falls back to ANDROID_ID below.
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 起普通应用不能读取 IMEI
        }
        if (StringUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null, so callers can put the result straight into request parameters.
        return imei == null ? "" : imei;
    }

    /**
     * 设备型号
     */
    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionCode(Context context) {
        try {
            // The numeric version code as text; "0" when the package lookup fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * 网络状态：-1 无网络，0 移动网络，1 WIFI
     */
    public static int getNetWorkStates(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected network other than Wi-Fi, such as Ethernet, is reported as 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAliPayInstalled(Context context) {
        try {
            // Only whether the lookup succeeds is checked; NameNotFoundException means the package
            // is not installed.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的游戏
     */
    public static void launchApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity, and then nothing
        // happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context without a new task fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 保存渠道号：渠道号写在安装包 zip 注释中（SubpackageUtil.writeApk 的格式：渠道号字节 + 2 字节小端长度，
     * 位于文件末尾），没有时为空
     */
    public static void saveChannelId(Context context) {
        // Reads the installed package file at sourceDir; an empty string is stored when no channel
        // is found.
        SessionUtils.putChannelId(readChannelId(context.getApplicationInfo().sourceDir));
    }

    private static String readChannelId(String apkPath) {
        if (apkPath == null) {
            return "";
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkPath, "r");
            long length = raf.length();
            if (length < 2) {
                return "";
            }
            byte[] lenBytes = new byte[2];
            raf.seek(length - 2);
            raf.readFully(lenBytes);
            // For example, a 1000-byte file ending in 0x0A 0x00 gives length 10, and the channel
            // is read from bytes 988 to 997.
            int channelLength = (lenBytes[0] & 0xFF) | ((lenBytes[1] & 0xFF) << 8);
            // A zero length, or one that would start before the first byte of the file, means
            // there is no channel.
            if (channelLength == 0 || channelLength > length - 2) {
                return "";
            }
            byte[] channel = new byte[channelLength];
            raf.seek(length - 2 - channelLength);
            raf.readFully(channel);
            return new String(channel, "UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // Closes the file on every path, including the early returns inside the try.
            IOUtils.close(raf);
        }
    }
}

/*
 * Stateless static helpers for network and device state: a timestamp formatter, mobile-data and
 * SIM checks through Android system services, a host extractor for URL strings, and a packer that
 * turns an address into an int. None of them calls another.
 */
package com.geetest.onelogin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkUtils {

    /**
     * Gives 17 digits, from year down to milliseconds, in the device's default time zone. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between threads.
     */
    public static String formatTime(long lastTime) {
        Date date = new Date(lastTime);
        SimpleDateFormat format;
        format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(date);
    }

    /*
     *  判断开关
     */
    public static boolean isMobileDataEnabled(Context context) {
        // Reads the switch by calling ConnectivityManager's getMobileDataEnabled through
        // reflection. Any failure, such as the method not existing, yields false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        Object iConnectivityManager;
        boolean isMobileDataEnable = false;
        try {
            iConnectivityManager = Class.forName(connectivityManager.getClass().getName())
                    .getDeclaredMethod("getMobileDataEnabled");
            ((Method) iConnectivityManager).setAccessible(true);
            isMobileDataEnable = (Boolean) ((Method) iConnectivityManager).invoke(connectivityManager);
        } catch (Exception e) {
        }
        return isMobileDataEnable;
    }

    public static boolean isSimPresent(Context context) {
        int sim_state = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        // Only UNKNOWN and ABSENT count as no SIM; states such as PIN_REQUIRED or READY return
        // true.
        if (sim_state == TelephonyManager.SIM_STATE_UNKNOWN || sim_state == TelephonyManager.SIM_STATE_ABSENT) {
            return false;
        }
        return true;
    }

    public static String extractHost(String path) {
        String urlTemp = path;
        int p = urlTemp.indexOf("://");
        if (p > 0) {
            urlTemp = urlTemp.substring(p + 3);
        }
        p = urlTemp.indexOf(':');
        if (p >= 0) {
            urlTemp = urlTemp.substring(0, p);
        }
        p = urlTemp.indexOf('/');
        if (p >= 0) {
            urlTemp = urlTemp.substring(0, p);
        }
        p = urlTemp.indexOf('?');
        if (p >= 0) {
            urlTemp = urlTemp.substring(0, p);
        }
        return urlTemp;
    }

    public static int ipToInt(String ipAddress) {
        try {
            InetAddress address = InetAddress.getByName(ipAddress);
            byte[] bytes = address.getAddress();
            return ((bytes[3] & 0xFF) << 24)
                    | ((bytes[2] & 0xFF) << 16)
                    | ((bytes[1] & 0xFF) << 8)
                    | (bytes[0] & 0xFF);
        } catch (UnknownHostException e) {
            return -1;
        }
    }
}

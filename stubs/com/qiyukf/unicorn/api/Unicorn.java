/*
 * Stand-in for Unicorn, the entry point of the Qiyu customer-service SDK (com.qiyukf.unicorn.api),
 * which no package registry serves. Written for this project from its callers (XyGameApplication,
 * WangyiQiyuUtils, XUtilsResponse, UsercenterActivity): a plain stand-in with no service behind it.
 * init accepts the app key, options and image loader; the stand-in records the last consult opened
 * (title and source) and the logouts, and the getters read them.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public final class Unicorn {

    private static String sLastConsultTitle;
    private static ConsultSource sLastConsultSource;
    private static int sLogoutCount;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        sLastConsultTitle = title;
        sLastConsultSource = source;
    }

    public static void logout() {
        sLogoutCount++;
    }

    public static String getLastConsultTitle() {
        return sLastConsultTitle;
    }

    public static ConsultSource getLastConsultSource() {
        return sLastConsultSource;
    }

    public static int getLogoutCount() {
        return sLogoutCount;
    }
}

/*
 * Opens the Qiyu customer-service screen from the given context, tagging the visit with a source
 * URL and title.
 */
package com.xy.game.service.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class WangyiQiyuUtils {
    public static void openQiyu(Context context, String url,String title) {
        /**
         * 设置访客来源
         * context             上下文
         * url              访客来源 URL
         * title            访客来源标题（选填）
         */
        ConsultSource source =new ConsultSource(url,title,"custom information string");
        // The same title goes both into the source and into openServiceActivity.
        Unicorn.openServiceActivity(context,title,source);
    }
}

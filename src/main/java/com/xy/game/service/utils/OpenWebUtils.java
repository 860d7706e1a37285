/*
 * Picks the page to open for an ad, banner or event entry from its type and data strings. Each
 * branch starts a different Activity through IntentUtils with its own extra names. Every branch
 * passes a "from" marker that is "splasAdver" only when the caller is the AdvertActivity page.
 */
package com.xy.game.service.utils;

import android.app.Activity;

import com.xy.game.ui.activity.AdvertActivity;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.activity.RecommenGamesActivity;
import com.xy.game.ui.activity.WebActiveAvtivity;
import com.xy.game.ui.activity.WebH5Avtivity;
import com.xy.game.ui.activity.WebviewActivity;

/**
 * 按跳转类型打开页面（广告、轮播图、活动等）：
 * <ul>
 * <li>app_game：data 为游戏 id 时打开游戏详情，为网址时打开网页</li>
 * <li>app_list：data 为推荐 id，打开游戏列表</li>
 * <li>active：data 为活动 id，WebviewActivity 取活动网页与分享信息</li>
 * <li>activity：活动网页，抽奖活动（luckyRoller）用 WebActiveAvtivity，其他用 WebH5Avtivity</li>
 * <li>h5_page 及其他：WebviewActivity 打开网址</li>
 * </ul>
 * 从广告页打开时 from 为 "splasAdver"，返回时回到主页。
 */
public class OpenWebUtils {

    public static void startWebActivity(Activity activity, String data, String title, String type) {
        // The marker is empty for every other caller.
        String from = activity instanceof AdvertActivity ? "splasAdver" : "";
        // Only app_game data that does not start with "http" is taken as a game id; null or http
        // data for app_game goes to the final WebviewActivity branch.
        if ("app_game".equals(type) && data != null && !data.startsWith("http")) {
            IntentUtils.startAty(activity, GameDetailActivity2020.class, "gameId", data, "from", from);
        } else if ("app_list".equals(type)) {
            IntentUtils.startAty(activity, RecommenGamesActivity.class, "recommendId", data,
                    "titleName", title, "from", from);
        } else if ("activity".equals(type)) {
            // Any data containing "luckyRoller" opens the event page and also gets the title; a
            // null URL goes to WebH5Avtivity.
            if (data != null && data.contains("luckyRoller")) {
                IntentUtils.startAty(activity, WebActiveAvtivity.class, "url", data, "title", title, "from", from);
            } else {
                IntentUtils.startAty(activity, WebH5Avtivity.class, "url", data, "from", from);
            }
        } else {
            // The fallback passes the type as well, so WebviewActivity can tell active, h5_page
            // and unmatched types apart.
            IntentUtils.startAty(activity, WebviewActivity.class,
                    ParamUtils.build().put("url", data).put("title", title).put("type", type).put("from", from).create());
        }
    }
}

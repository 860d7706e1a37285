/*
 * Opens GameDetailActivity2020 with game ids picked for the data behind them. 1001 has gifts,
 * comments, a discount and two servers; 1004 has no gifts or discount; 1005 has no download; 9999
 * is unknown. start builds the activity and waits until the top title has text, which marks the
 * detail reply as bound, then advances 50 ms more. open and shown are shortcuts over start and
 * over the window text. Tests compare that text, the tab labels, dialogs and the intents each tap
 * starts, including the gates for login and real name.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformstub.ServerHooks;

/** GameDetailActivity2020 with a game id, as every game item opens it. */
public class GameDetailJobTest extends JobTestBase {

    private static ActivityController<GameDetailActivity2020> start(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity2020.class).putExtra("gameId", gameId);
        ActivityController<GameDetailActivity2020> controller = Robolectric.buildActivity(GameDetailActivity2020.class, intent).setup();
        // The title is filled only once the detail reply is bound, so non-empty text signals the
        // data is there. advance(50) then lets work posted after binding run.
        waitFor(() -> texts(controller.get().findViewById(R.id.top_title)).length() > 0);
        advance(50);
        return controller;
    }

    private static GameDetailActivity2020 open(String gameId) {
        return start(gameId).get();
    }

    private static String shown(GameDetailActivity2020 screen) {
        return texts(screen.getWindow().getDecorView());
    }

    @Test
    public void detailShowsHeaderIntroductionGiftsServersAndTabsFromTheData() {
        GameDetailActivity2020 screen = open("1001");
        String all = shown(screen);
        // The discount shows both as "5.5折" and as "(5.5折起)". Every assert passes the whole screen
        // text as its message, so a failure prints what was shown.
        assertTrue(all, all.contains("星海传说") && all.contains("5.5折") && all.contains("(5.5折起)") && all.contains("(4.0KB)"));
        assertTrue(all, all.contains("在星海之间修仙问道") && all.contains("仙侠") && all.contains("MMO") && all.contains("组队"));
        assertTrue(all, all.contains("新手礼包") && all.contains("至尊礼包"));
        // The details tab lists only the first server, S101; S102 appears only under the 开服 tab.
        assertTrue(all, all.contains("S101 星辰") && !all.contains("S102 银河"));
        View tabs = screen.findViewById(R.id.linear_tab_layout);
        // The expected string fixes both order and count: four tab labels, each ended by a
        // newline.
        assertEquals("详情\n评论\n礼包\n开服\n", texts(tabs));

        screen.findViewById(R.id.image3).performClick();
        Dialog images = ShadowDialog.getLatestDialog();
        assertTrue(images.isShowing());
        // Tapping the third screenshot opens a viewer whose position label reads 3 of 5.
        assertEquals("3/5", texts(images.findViewById(R.id.image_position)).trim());

        Screens.tap(tabs, "开服");
        // A tab's list view is only found once the tab has been shown, so the test waits for the
        // id to exist before reading it.
        waitFor(() -> screen.findViewById(R.id.open_server_list) != null);
        advance(50);
        String servers = texts(screen.findViewById(R.id.open_server_list));
        assertTrue(servers, servers.contains("S101 星辰") && servers.contains("S102 银河"));
        Screens.tap(tabs, "礼包");
        waitFor(() -> screen.findViewById(R.id.gifts) != null);
        advance(50);
        String gifts = texts(screen.findViewById(R.id.gifts));
        assertTrue(gifts, gifts.contains("新手礼包") && gifts.contains("至尊礼包"));
        Screens.tap(tabs, "评论");
        advance(50);
        assertTrue(screen.findViewById(R.id.game_introduce).isShown());

        screen.findViewById(R.id.goto_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.discount_bg).performClick();
        Intent discount = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), discount.getComponent().getClassName());
        assertEquals("折扣说明", discount.getStringExtra("title"));
        // The discount page URL carries the game id as a query, so each game gets its own page.
        assertEquals(server.baseUrl() + "h5/rules/discount.html?gameId=1001", discount.getStringExtra("url"));
    }

    @Test
    public void tabsAndDiscountFollowTheDataOfAGameWithoutGiftsOrComments() {
        GameDetailActivity2020 screen = open("1004");
        // Tabs follow the data: with no gifts or comments, only 详情 and 开服 stay.
        assertEquals("详情\n开服\n", texts(screen.findViewById(R.id.linear_tab_layout)));
        String all = shown(screen);
        assertTrue(all, all.contains("消消乐园") && all.contains("S5 甜蜜"));
        // No "折" appears anywhere, which rules out both the discount badge and the discount note.
        assertFalse(all, all.contains("折") || all.contains("礼包"));
    }

    @Test
    public void aGameWithoutDownloadOffersCustomerServiceAndReloadsAfterLogin() {
        ActivityController<GameDetailActivity2020> controller = start("1005");
        GameDetailActivity2020 screen = controller.get();
        // Only the 详情 tab is left, and download_fl is absent from the layout while 客服 is offered.
        assertEquals("详情\n", texts(screen.findViewById(R.id.linear_tab_layout)));
        String all = shown(screen);
        assertTrue(all, all.contains("极速飞车") && all.contains("8.0折") && all.contains("客服"));
        assertNull(screen.findViewById(R.id.download_fl));

        screen.findViewById(R.id.lianxi_kefu_boottom).performClick();
        idle(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // pause and resume on the same controller mimic leaving for the login screen and coming
        // back. On resume the detail must be fetched again with the new token, which shows in the
        // last getGameDetail parameters.
        controller.pause();
        String token = login("13800000001", "test1234");
        controller.resume();
        waitFor(() -> token.equals(ServerHooks.lastParams(server, "api/game/getGameDetail").get("token")));
    }

    @Test
    public void aFailedReplyReachesShowErrorMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity2020.class).putExtra("gameId", "9999");
        GameDetailActivity2020 screen = Robolectric.buildActivity(GameDetailActivity2020.class, intent).setup().get();
        // For the unknown id 9999, the server's error text is toasted, and the title and tabs stay
        // empty.
        waitFor(() -> "游戏不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", texts(screen.findViewById(R.id.top_title)));
        assertEquals("", texts(screen.findViewById(R.id.linear_tab_layout)));
    }

    @Test
    public void downloadAndRechargeAskForLoginThenForRealName() {
        // Three stages: logged out, then logged in without a real name (13800000001), then with a
        // real name (13800000002). A fresh screen is built after each login.
        GameDetailActivity2020 loggedOut = open("1001");
        loggedOut.findViewById(R.id.download_fl).performClick();
        idle(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivityNew.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        loggedOut.findViewById(R.id.recharge).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "test1234");
        GameDetailActivity2020 notReal = open("1001");
        notReal.findViewById(R.id.download_fl).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The gate dialog must hold goto_auth, whose tap starts RealNameActivity.
        assertTrue(tip.isShowing() && tip.findViewById(R.id.goto_auth) != null);
        tip.findViewById(R.id.goto_auth).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(notReal).getNextStartedActivity().getComponent().getClassName());

        login("13800000002", "test5678");
        GameDetailActivity2020 real = open("1001");
        real.findViewById(R.id.download_fl).performClick();
        // The channel dialog lists both 官方服 and 安卓渠道服, and no activity has been started yet.
        advance(50);
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels.isShowing());
        String shown = texts(channels.getWindow().getDecorView());
        assertTrue(shown, shown.contains("官方服") && shown.contains("安卓渠道服"));
        assertNull(shadowOf(real).getNextStartedActivity());
    }
}

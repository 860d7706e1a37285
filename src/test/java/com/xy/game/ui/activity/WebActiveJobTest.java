/*
 * Covers WebActiveAvtivity opened through OpenWebUtils with type "activity". The tests check the
 * loaded URL with the token added, the prize ticker fed by the server, and a share through the
 * egame JS bridge with a reload on return. They also check the winning-records screen, link
 * handling in the page's WebViewClient, and removal of the ticker's runnable when the page is
 * destroyed. ServerHooks.prize registers a win before the page opens, so it can show in the ticker
 * and the records.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.UiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import platformstub.ServerHooks;

/**
 * A lucky-draw activity (other version), opened by OpenWebUtils for type "activity" with a luckyRoller
 * url (as an ad or banner of that type does): the prize ticker, a share through the JS bridge reported back
 * on return, and the winning records.
 */
public class WebActiveJobTest extends JobTestBase {

    /** The texts the prize ticker holds (Robolectric's ViewAnimator doesn't say reliably which one is current). */
    private static String ticker(WebActiveAvtivity page) {
        // Reads both child TextViews of the TextSwitcher and joins them with "|", so a contains
        // check passes whichever one is current.
        TextSwitcher switcher = page.findViewById(R.id.title_textswitcher);
        return ((TextView) switcher.getChildAt(0)).getText() + "|" + ((TextView) switcher.getChildAt(1)).getText();
    }

    @Test
    public void luckyDrawShowsPrizesReportsAShareAndListsWinnings() throws Exception {
        String token = login("13800000001", "test1234");
        // Registered for the login number before the page loads. The ticker later shows this prize
        // on the entry with the masked number 139****1234.
        ServerHooks.prize(server, "13800000001", "801", "平台定制鼠标垫");
        String url = server.baseUrl() + "h5/activity/801.html?luckyRoller=1&activityNo=801";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWebUtils.startWebActivity(host, url, "幸运转盘", "activity");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActiveAvtivity.class.getName(), next.getComponent().getClassName());

        ActivityController<WebActiveAvtivity> controller = Robolectric.buildActivity(WebActiveAvtivity.class, next).setup();
        WebActiveAvtivity page = controller.get();
        WebView web = page.findViewById(R.id.xy_webview_activity);
        // The URL already has a query, so the token is appended with "&token="; the plain-URL test
        // below expects "?token=" instead.
        assertEquals(url + "&token=" + token, shadowOf(web).getLastLoadedUrl());
        assertEquals("幸运转盘", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The first entries come from the reply without the registered prize. After advancing
        // 3000, the prize is one of the two texts.
        waitFor(() -> ticker(page).contains("用户138****0001 抽中 5元代金券"));
        assertFalse(ticker(page).contains("平台定制鼠标垫"));
        advance(3000);
        assertTrue(ticker(page), ticker(page).contains("用户139****1234 抽中 平台定制鼠标垫"));

        // The bridge object is taken from the WebView shadow, and toShare is called by reflection
        // with title, text, page URL and image URL, in that order.
        Object bridge = shadowOf(web).getJavascriptInterface("egame");
        bridge.getClass().getMethod("toShare", String.class, String.class, String.class, String.class)
                .invoke(bridge, "幸运转盘", "来抽奖", url, server.baseUrl() + "img/share.png");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Loading about:blank first means the later check shows that resume reloaded the activity
        // URL with the current session token.
        web.loadUrl("about:blank");
        controller.pause().resume();
        waitFor(() -> !share.isShowing());
        assertEquals(url + "&token=" + SessionUtils.getSession(), shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.winning_record).performClick();
        Intent records = shadowOf(page).getNextStartedActivity();
        assertEquals(WinningRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records intent carries activityNo 801. The records list shows the registered prize
        // but not the ticker's voucher entry.
        assertEquals("801", records.getStringExtra("activityNo"));
        WinningRecordActivity winnings = Robolectric.buildActivity(WinningRecordActivity.class, records).setup().get();
        waitFor(() -> texts(winnings.getWindow().getDecorView()).contains("平台定制鼠标垫"));
        assertFalse(texts(winnings.getWindow().getDecorView()).contains("5元代金券"));
    }

    @Test
    public void outsideLinksOpenInTheBrowserAndAPlainUrlGetsTheTokenAsItsQuery() throws Exception {
        String token = login("13800000001", "test1234");
        String url = server.baseUrl() + "h5/activity/801.html";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWebUtils.startWebActivity(host, url, "活动", "activity");
        WebActiveAvtivity page = Robolectric.buildActivity(WebActiveAvtivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.xy_webview_activity);
        assertEquals(url + "?token=" + token, shadowOf(web).getLastLoadedUrl());

        // A link under the server's base URL loads inside the WebView and starts no activity. An
        // outside host is not loaded and goes to an ACTION_VIEW intent with the link as its data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "h5/activity/802.html");
        assertEquals(server.baseUrl() + "h5/activity/802.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/page.html");
        assertEquals(server.baseUrl() + "h5/activity/802.html", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://outside.example/page.html", browser.getDataString());
    }

    @Test
    public void theTickerStopsWithThePage() throws Exception {
        String url = server.baseUrl() + "h5/activity/801.html?luckyRoller=1&activityNo=801";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWebUtils.startWebActivity(host, url, "幸运转盘", "activity");
        ActivityController<WebActiveAvtivity> controller =
                Robolectric.buildActivity(WebActiveAvtivity.class, shadowOf(host).getNextStartedActivity()).setup();
        WebActiveAvtivity page = controller.get();
        waitFor(() -> ticker(page).contains("用户138****0001"));
        // mRunnable is private, so reflection reads it. UiUtils' handler holds it while the page
        // runs and no longer after pause, stop and destroy.
        java.lang.reflect.Field ticker = WebActiveAvtivity.class.getDeclaredField("mRunnable");
        ticker.setAccessible(true);
        assertTrue(UiUtils.getHandler().hasCallbacks((Runnable) ticker.get(page)));
        controller.pause().stop().destroy();
        assertFalse(UiUtils.getHandler().hasCallbacks((Runnable) ticker.get(page)));
    }
}

/*
 * Drives the splash advert. The stub server's init reply is given an ad image, type and data,
 * SplashActivity runs until it starts AdvertActivity, and that screen is built from the started
 * intent. The tests then check the countdown text and its hand-off to MainActivity, and that
 * skipping starts MainActivity only once. They also check which screen a click on the image opens
 * for each ad type, and that backing out of an activity page opens MainActivity.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import platformstub.ServerHooks;

/** The splash advertisement of the init reply, its countdown, skip and a click by ad type. */
public class AdvertJobTest extends JobTestBase {

    /** Runs the start with the given init ad until SplashActivity opens AdvertActivity; returns that screen. */
    private AdvertActivity startAdvert(String adType, String adData) {
        // Set before SplashActivity is built, so the init request it makes already carries this
        // ad.
        ServerHooks.setInitAd(server, server.baseUrl() + "img/ad_start.png", adType, adData);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each poll moves the clock 100 ms so the splash's delayed steps can run; peek leaves the
        // intent in place for getNextStartedActivity below.
        waitFor(() -> {
            advance(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AdvertActivity.class, next).setup().get();
    }

    @Test
    public void countdownOpensMainActivityWithTheInitData() {
        AdvertActivity advert = startAdvert("h5_page", server.baseUrl() + "h5/activity/801.html?activityNo=801");
        TextView time = advert.findViewById(R.id.advert_time);
        // After 1 s the label reads 跳过2s and nothing has started; after 2 s more it reads 跳过0s,
        // MainActivity is started with the data extra, and the advert is finishing.
        advance(1000);
        assertEquals("跳过2s", time.getText().toString());
        assertTrue(shadowOf(advert).peekNextStartedActivity() == null);
        advance(2000);
        assertEquals("跳过0s", time.getText().toString());
        Intent main = shadowOf(advert).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(main.getParcelableExtra("data"));
        assertTrue(advert.isFinishing());
    }

    @Test
    public void skipOpensMainActivityOnceAndTheImageFollowsTheAdType() {
        AdvertActivity skipped = startAdvert("h5_page", server.baseUrl() + "h5/activity/801.html?activityNo=801");
        skipped.findViewById(R.id.advert_time).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        // A further 4 s must start nothing more, so the countdown does not start MainActivity a
        // second time after a skip.
        advance(4000);
        assertTrue(shadowOf(skipped).peekNextStartedActivity() == null);

        // An app_game ad carries a game id as its data: the click opens GameDetailActivity2020
        // with gameId 1002 and from "splash".
        AdvertActivity game = startAdvert("app_game", "1002");
        game.findViewById(R.id.advert_imageview).performClick();
        Intent detail = shadowOf(game).getNextStartedActivity();
        assertEquals(GameDetailActivity2020.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("gameId"));
        assertEquals("splash", detail.getStringExtra("from"));

        String url = server.baseUrl() + "h5/activity/801.html?activityNo=801";
        // An h5_page ad opens WebviewActivity with the URL unchanged and from "splasAdver"; the
        // activity type below opens WebH5Avtivity with its URL instead.
        AdvertActivity web = startAdvert("h5_page", url);
        web.findViewById(R.id.advert_imageview).performClick();
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals("splasAdver", page.getStringExtra("from"));

        AdvertActivity activity = startAdvert("activity", server.baseUrl() + "h5/activity/802.html?activityNo=802");
        activity.findViewById(R.id.advert_imageview).performClick();
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebH5Avtivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/activity/802.html?activityNo=802", h5.getStringExtra("url"));
    }

    @Test
    public void backFromAnAdsActivityPageOpensMainActivity() {
        // Pages and screens pair by index. Each screen is built from the intent the click started,
        // and back must then start MainActivity and finish the page.
        String[] pages = {"h5/activity/801.html?luckyRoller=1&activityNo=801", "h5/activity/802.html?activityNo=802"};
        Class<?>[] screens = {WebActiveAvtivity.class, WebH5Avtivity.class};
        for (int i = 0; i < pages.length; i++) {
            String page = pages[i];
            AdvertActivity advert = startAdvert("activity", server.baseUrl() + page);
            advert.findViewById(R.id.advert_imageview).performClick();
            Intent open = shadowOf(advert).getNextStartedActivity();
            assertEquals("splasAdver", open.getStringExtra("from"));
            Activity web = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup().get();
            web.onBackPressed();
            assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
            assertTrue(web.isFinishing());
        }
    }
}

package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qiyukf.unicorn.api.Unicorn;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;


/** Customer service (the Qiyu stand-in, with title and source), QQ and QQ group, and the floating button. */
public class CustomerServiceJobTest extends JobTestBase {

    /** Statics outlive a test: the Qiyu stand-in keeps the last consult. */
    @Before
    public void forgetEarlierConsults() {
        Unicorn.openServiceActivity(null, null, null);
    }

    /** A game that cannot be downloaded shows 联系客服 instead: logged out it opens login, logged in the consult. */
    @Test
    public void contactFromGameDetail() {
        GameDetailActivity2020 detail = gameDetail("1005");
        detail.findViewById(R.id.lianxi_kefu_boottom).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(Unicorn.getLastConsultTitle());

        login("13800000001", "test1234");
        detail = gameDetail("1005");
        detail.findViewById(R.id.lianxi_kefu_boottom).performClick();
        assertEquals("客服中心", Unicorn.getLastConsultTitle());
        assertEquals("ui.activity.GameDetailActivity2020", Unicorn.getLastConsultSource().sourceUri);
        assertEquals("客服中心", Unicorn.getLastConsultSource().sourceTitle);
    }

    /** A downloadable game's detail shows the floating button (FloatViewImpl); a tap on it opens the consult. */
    @Test
    public void floatingButtonOpensConsult() {
        GameDetailActivity2020 detail = gameDetail("1001");
        ShadowWindowManagerImpl windows = Shadow.extract(detail.getSystemService(Context.WINDOW_SERVICE));
        View button = null;
        for (View v : windows.getViews()) {
            if (v.isShown() && v.findViewById(R.id.jf_sdk_iv_float) != null) {
                button = v.findViewById(R.id.jf_sdk_iv_float);
            }
        }
        assertNotNull("float button shown", button);
        advance(1000);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("客服中心", Unicorn.getLastConsultTitle());
        assertEquals("ui.activity.GameDetailActivity2020", Unicorn.getLastConsultSource().sourceUri);
    }

    /** From a web page: egame.qqKf opens the consult (WebH5Avtivity), qqKf2 the chat with the service QQ, addQQGroup the group tip. */
    @Test
    public void qqAndGroupFromWebPage() {
        start();
        WebH5Avtivity web = Robolectric.buildActivity(WebH5Avtivity.class, new Intent(RuntimeEnvironment.getApplication(), WebH5Avtivity.class)
                .putExtra("url", server.baseUrl() + "h5/activity/802.html?activityNo=802")).setup().get();
        js(web, "qqKf");
        assertEquals("客服中心", Unicorn.getLastConsultTitle());
        assertEquals("WebH5Avtivity", Unicorn.getLastConsultSource().sourceUri);

        js(web, "qqKf2");
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000001", chat.getDataString());

        js(web, "addQQGroup");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("100000001", texts(tip.findViewById(R.id.qq_group_number)).trim());
        tip.findViewById(R.id.plus_qq_group).performClick();
        Intent group = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("stubgroupkey", group.getDataString().substring(group.getDataString().lastIndexOf("%3D") + 3));
    }

    /** The start: init stores the service QQ, group number and group key. */
    private void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> {
            advance(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
    }

    private GameDetailActivity2020 gameDetail(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity2020.class).putExtra("gameId", gameId);
        GameDetailActivity2020 detail = Robolectric.buildActivity(GameDetailActivity2020.class, intent).setup().get();
        waitFor(() -> {
            advance(100);
            return detail.getGameDetailBean() != null;
        });
        idle(10);
        return detail;
    }

    /** Calls a method of the page's "egame" object, as a page script would. */
    private static void js(Activity activity, String method) {
        WebJobTest.js(activity, "egame", method);
    }
}

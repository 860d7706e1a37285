package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qiyukf.unicorn.api.Unicorn;
import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A token the server no longer knows: its 501 clears the session and the screen sends the user to log in. */
public class ExpiredSessionTest extends AccountTestBase {

    /** Logs in, then leaves in the session a token that the server has ended. */
    private void expire() {
        login("13800000001", "test1234");
        SessionUtils.putSession("ended-" + SessionUtils.getSession());
    }

    @Test
    public void theUserTabsProfileRequestEndsTheSessionAndOpensLogin() {
        expire();
        int logouts = Unicorn.getLogoutCount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_fragment).performClick();
        waitFor(() -> !SessionUtils.isLogin());
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SessionUtils.getMobile());
        assertEquals("", SessionUtils.getUserAccount());
        assertEquals(logouts + 1, Unicorn.getLogoutCount());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSettingsScreensRequestEndsTheSessionAndOpensLogin() {
        expire();
        ActivityChangeUsername change = Robolectric.buildActivity(ActivityChangeUsername.class).setup().get();
        type(change, R.id.user_name, "星河旅人");
        change.findViewById(R.id.save_user_name).performClick();
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionUtils.isLogin());
        assertFalse(change.isFinishing());
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
    }
}

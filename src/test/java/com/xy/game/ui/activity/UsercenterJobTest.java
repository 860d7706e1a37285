/*
 * Tests the account settings screen reached from MainActivity's User tab: its displayed values,
 * the screen each entry opens, log out, and a locally blank bound phone. Every test goes through
 * openFromUserTab. It logs in and waits for the profile nickname in SessionUtils before tapping
 * the gear, so the settings screen reads a loaded session. Log out is checked both locally and
 * through a direct profile request to the server with the old token.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Account settings opened from the User tab: what it shows, each entry, log out. */
public class UsercenterJobTest extends AccountTestBase {

    /** Logs in, lets the User tab load the profile, then opens the settings from its gear as the program does. */
    private UsercenterActivity openFromUserTab() {
        login("13800000001", "test1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_fragment).performClick();
        // Waiting on the nickname ensures the profile reply is stored before the settings screen
        // reads it.
        waitFor(() -> "测试玩家".equals(SessionUtils.getNickName()));
        main.findViewById(R.id.setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UsercenterActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen is built from the intent MainActivity started, so it gets the same
        // extras.
        return Robolectric.buildActivity(UsercenterActivity.class, next).setup().get();
    }

    private static String text(UsercenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndEachEntryOpensItsScreen() {
        UsercenterActivity settings = openFromUserTab();
        assertEquals("测试玩家", text(settings, R.id.user_account));
        assertEquals("更换手机", text(settings, R.id.bind_phone));
        assertEquals("前往认证", text(settings, R.id.real_name_state));
        assertEquals("未设置", text(settings, R.id.setpay_pwd_state));

        // ids and screens are parallel six-element arrays. The entry at index i must open the
        // activity at index i, so both arrays change together.
        int[] ids = {R.id.bind_phone, R.id.bind_Qq, R.id.change_pwd, R.id.change_username, R.id.real_name, R.id.setpay_pwd};
        Class<?>[] screens = {UpdatePhoneActivity.class, BindQqActivity.class, UpdatePwdActivity.class,
                ActivityChangeUsername.class, RealNameActivity.class, SetPayPwdActivity.class};
        for (int i = 0; i < ids.length; i++) {
            settings.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutEndsTheSessionHereAndOnTheServer() throws Exception {
        UsercenterActivity settings = openFromUserTab();
        // The token and Unicorn's logout count are taken before the click, so the checks after it
        // compare against them.
        String token = SessionUtils.getSession();
        int logouts = Unicorn.getLogoutCount();
        settings.findViewById(R.id.exit_login).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(SessionUtils.isLogin());
        assertEquals("", SessionUtils.getMobile());
        assertEquals(logouts + 1, Unicorn.getLogoutCount());
        // The old token is sent to the profile endpoint until the server answers with code 501 for
        // it.
        waitFor(() -> myInfoReply(token).contains("\"code\":501"));
    }

    @Test
    public void aBoundPhoneNotKnownLocallyEndsTheSessionAndOpensLogin() {
        UsercenterActivity settings = openFromUserTab();
        // With the stored mobile blanked, tapping the phone entry ends the session, shows a toast
        // and opens the login screen.
        SessionUtils.putMobile("");
        settings.findViewById(R.id.bind_phone).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionUtils.isLogin());
    }

    /** The server's reply to the profile request for this token, as any screen would get it. */
    private String myInfoReply(String token) {
        try {
            // Sends the token as a form field. setDoOutput makes HttpURLConnection send a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/member/myInfo").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("token=" + token).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure comes back as the exception text, which lacks the expected code, so the
            // polling caller keeps waiting instead of throwing.
            return e.toString();
        }
    }
}

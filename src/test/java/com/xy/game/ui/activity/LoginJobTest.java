/*
 * Covers the login screen: logging in with an SMS code after its resend countdown ends, and
 * logging in with a password when opened from a web page. Wrong input is rejected before any
 * request: a bad phone, a short code or an empty password. A login-gated entry sends a logged-out
 * user to this screen. Each successful login is checked through the session values SessionUtils
 * stores.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in with an SMS code or a password; the checks before any request; a refused password. */
public class LoginJobTest extends AccountTestBase {

    private LoginActivityNew open() {
        return Robolectric.buildActivity(LoginActivityNew.class).setup().get();
    }

    @Test
    public void smsCodeLoginAfterTheResendCountdownStoresTheSessionAndCloses() {
        LoginActivityNew login = open();
        type(login, R.id.phone_number, "13800000002");
        login.findViewById(R.id.get_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView getCode = login.findViewById(R.id.get_code);
        // One second after sending, the button reads 59s; 61 more seconds take it past the
        // countdown's end, back to "获取验证码".
        advance(1000);
        assertEquals("59s", getCode.getText().toString());
        advance(61_000);
        assertEquals("获取验证码", getCode.getText().toString());
        // The code is the one the stub server recorded when it sent the SMS to this number.
        type(login, R.id.code, server.lastSmsCode("13800000002"));
        login.findViewById(R.id.login).performClick();
        // A successful login finishes the activity, so the test polls isFinishing instead of a
        // toast.
        waitFor(login::isFinishing);
        assertTrue(SessionUtils.isLogin());
        assertEquals("13800000002", SessionUtils.getMobile());
        // These flags come from the stub account's login reply.
        assertTrue(SessionUtils.getBindMobileTip());
        assertEquals(1, SessionUtils.getHasPayPwd());
    }

    @Test
    public void passwordLoginStoresTheAccountAndWrongPasswordIsRefused() {
        // opened by a web page's toLoginAndBack, it hands the new token back
        Intent fromWeb = new Intent().putExtra("from", "WebviewActivity");
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, fromWeb).setup().get();
        login.findViewById(R.id.num_pwb_login).performClick();
        type(login, R.id.phone_number, "13800000002");
        type(login, R.id.pwd, "wrong999");
        login.findViewById(R.id.login).performClick();
        // A refused password leaves the screen open and stores no session.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SessionUtils.isLogin());

        type(login, R.id.pwd, "test5678");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The result carries code 124 and a token extra equal to the stored session.
        assertEquals(124, shadowOf(login).getResultCode());
        assertEquals(SessionUtils.getSession(), shadowOf(login).getResultIntent().getStringExtra("token"));
        assertEquals("1", SessionUtils.getProveFlag());
        assertEquals(1, SessionUtils.getHasPayPwd());
    }

    @Test
    public void badPhoneShortCodeAndEmptyPasswordStopBeforeAnyRequest() {
        LoginActivityNew login = open();
        // A 10-digit number starting with 2 fails the phone check, so no code is requested.
        type(login, R.id.phone_number, "2380000000");
        login.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_number, "13800000001");
        // A two-digit code is rejected locally as malformed.
        type(login, R.id.code, "12");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        // Switching to password mode with the password field empty triggers the empty-password
        // check.
        login.findViewById(R.id.num_pwb_login).performClick();
        login.findViewById(R.id.login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        idle(300);
        // After idling, no code is recorded for this number, so the earlier clicks sent no SMS
        // request.
        assertNull(server.lastSmsCode("13800000001"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aLoginGatedEntryOpensLoginWhenLoggedOut() {
        // No login is done here, so the gated discount entry starts the login screen and shows a
        // toast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.discount_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the password screens from the account settings for the account with the bound phone.
 * openAndSendCode logs in, opens the screen and waits for the code-sent toast. submit then fills
 * the code and both password fields and taps confirm. Local checks toast at once, while server
 * replies are awaited with waitFor. Each change is confirmed through a fresh login against the
 * server.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change the login password, set the pay password, each with a code sent to the bound phone. */
public class PasswordJobTest extends AccountTestBase {

    /**
     * The bound phone that receives every code; its starting login password is test1234.
     */
    private static final String PHONE = "13800000001";

    /** Logs in, opens the entry's screen from the account settings and has the code sent. */
    private <T extends Activity> T openAndSendCode(int entry, Class<T> screen) {
        login(PHONE, "test1234");
        T page = openFromSettings(entry, screen);
        page.findViewById(R.id.tv_get_phone_code).performClick();
        // Sending is asynchronous, so the wait for the toast ensures server.lastSmsCode holds this
        // request's code.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    /**
     * Does not wait, so callers assert local validation toasts right away and wait for server
     * replies.
     */
    private static void submit(Activity page, String code, String pwd, String confirm) {
        type(page, R.id.et_my_code, code);
        type(page, R.id.et_new_pwd, pwd);
        type(page, R.id.et_confirm_pwd, confirm);
        page.findViewById(R.id.tv_confirm_change).performClick();
    }

    @Test
    public void newLoginPasswordReplacesTheOldOne() {
        UpdatePwdActivity page = openAndSendCode(R.id.change_pwd, UpdatePwdActivity.class);
        // The code the server last recorded for the phone is the valid one.
        submit(page, server.lastSmsCode(PHONE), "fresh2024", "fresh2024");
        waitFor(page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The session is cleared so the login screen below starts logged out.
        SessionUtils.clearSession();
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        // Switches the login screen to phone-and-password before typing.
        login.findViewById(R.id.num_pwb_login).performClick();
        type(login, R.id.phone_number, PHONE);
        type(login, R.id.pwd, "test1234");
        login.findViewById(R.id.login).performClick();
        // The old password is now refused.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The login helper returns a non-empty token for the new password.
        assertFalse(login(PHONE, "fresh2024").isEmpty());
    }

    @Test
    public void loginPasswordChecksAndAWrongCodeKeepTheScreen() {
        UpdatePwdActivity page = openAndSendCode(R.id.change_pwd, UpdatePwdActivity.class);
        // Each of these three checks toasts without a server call: empty code, empty confirmation,
        // then two passwords that differ.
        submit(page, "", "fresh2024", "fresh2024");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        submit(page, server.lastSmsCode(PHONE), "fresh2024", "");
        assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
        submit(page, server.lastSmsCode(PHONE), "fresh2024", "fresh2025");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A wrong code passes the local checks and is refused by the server, and the screen stays
        // open.
        submit(page, wrongCode(PHONE), "fresh2024", "fresh2024");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void payPasswordIsSetAndTheServerKeepsIt() {
        SetPayPwdActivity page = openAndSendCode(R.id.setpay_pwd, SetPayPwdActivity.class);
        // The settings screen shows the pay password as not set before this test sets it.
        assertEquals("未设置", ((TextView) settings.get().findViewById(R.id.setpay_pwd_state)).getText().toString());
        submit(page, wrongCode(PHONE), "654321", "654321");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        submit(page, server.lastSmsCode(PHONE), "654321", "654321");
        waitFor(page::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the settings screen refreshes the state label.
        settings.pause().resume();
        assertEquals("已设置", ((TextView) settings.get().findViewById(R.id.setpay_pwd_state)).getText().toString());

        SessionUtils.clearSession();
        // After a fresh login the flag comes from the server, so 1 shows the server stored the pay
        // password.
        login(PHONE, "test1234");
        assertEquals(1, SessionUtils.getHasPayPwd());
    }

    /** The other version's pay-password screen shows its own two password fields, not the start ad. */
    @Test
    public void otherVersionPayPasswordScreenShowsItsFields() {
        // Built directly with no login; it must show both password fields and have no
        // advert_imageview in its view tree.
        ActivitySetPayPwd page = Robolectric.buildActivity(ActivitySetPayPwd.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.et_pwd).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.et_pwd_confirm).getVisibility());
        assertNull(page.findViewById(R.id.advert_imageview));
    }
}

/*
 * Walks a password reset across three screens. openAndSendCode follows the login screen's forget
 * link into FindPwdActivity and waits for the send toast, so a code exists for PHONE before either
 * test goes on. With the right code, the next step finishes FindPwdActivity and starts
 * InputPwdActivity with the phone as an extra; the new password must then log in. The second test
 * shows that a wrong code keeps the user on FindPwdActivity, and that mismatched passwords are
 * refused on the screen, so the old password still logs in.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password from the login screen: the code, its check, the new password. */
public class FindPwdJobTest extends AccountTestBase {

    private static final String PHONE = "13800000001";

    /** Opens FindPwdActivity from the login screen's link and has the code sent to PHONE. */
    private FindPwdActivity openAndSendCode() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, next).setup().get();
        type(find, R.id.et_phone, PHONE);
        find.findViewById(R.id.get_code).performClick();
        // Sending the code is asynchronous. The "发送成功" toast marks the server's reply, after which
        // server.lastSmsCode can return a code for PHONE.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return find;
    }

    @Test
    public void codeCheckThenNewPasswordLetsTheUserLogInWithIt() {
        FindPwdActivity find = openAndSendCode();
        // server.lastSmsCode gives the code the server issued to PHONE, so the test types exactly
        // what was sent.
        type(find, R.id.et_sms, server.lastSmsCode(PHONE));
        find.findViewById(R.id.tv_next_step).performClick();
        // FindPwdActivity finishes itself once the code is accepted. The intent it started must
        // target InputPwdActivity and carry the phone.
        waitFor(find::isFinishing);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(InputPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));

        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class, next).setup().get();
        type(input, R.id.et_pwd, "newpass88");
        type(input, R.id.et_pwd_confirm, "newpass88");
        input.findViewById(R.id.tv_confirm_modify).performClick();
        waitFor(input::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A non-empty token from login is taken as proof that the new password is now in force.
        assertFalse(login(PHONE, "newpass88").isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedAndMismatchedPasswordsAreNotSent() {
        FindPwdActivity find = openAndSendCode();
        // The "验证码错误" toast is the sign that the server ran the check and refused it.
        type(find, R.id.et_sms, wrongCode(PHONE));
        find.findViewById(R.id.tv_next_step).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        assertNull(shadowOf(find).getNextStartedActivity());

        // InputPwdActivity is built directly with the phone and the valid code as extras, so the
        // mismatch check is tested on its own, apart from the code step.
        Intent intent = new Intent().putExtra("phone", PHONE).putExtra("sms", server.lastSmsCode(PHONE));
        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class, intent).setup().get();
        type(input, R.id.et_pwd, "newpass88");
        type(input, R.id.et_pwd_confirm, "newpass89");
        input.findViewById(R.id.tv_confirm_modify).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // idle(300) leaves time for any request. The screen must still be open afterwards.
        idle(300);
        assertFalse(input.isFinishing());
        // The old password test1234 still logs in, so no change reached the server.
        assertFalse(login(PHONE, "test1234").isEmpty());
    }
}

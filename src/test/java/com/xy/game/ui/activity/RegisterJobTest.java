/*
 * Drives PhoneRegisterActivity against the test server: asking for an SMS code, reading the code
 * the server recorded, and registering. The server's SMS way is switched between plain, slide and
 * img through ServerHooks. fill types phone, password and code in that order. getCode clears
 * password and code before asking for an SMS, so the code request is checked on the phone alone.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.ui.widget.ImageCodeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import platformstub.ServerHooks;

/** Register with a phone number from the login screen; the SMS check ways; the password rules. */
public class RegisterJobTest extends AccountTestBase {

    /**
     * A number the server has no account for. The tests register it or ask for codes for it.
     */
    private static final String NEW_PHONE = "13900000011";

    private PhoneRegisterActivity open() {
        return Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
    }

    private static void fill(PhoneRegisterActivity reg, String phone, String pwd, String code) {
        type(reg, R.id.phone_register_phone, phone);
        type(reg, R.id.phone_register_pwd, pwd);
        type(reg, R.id.phone_register_code, code);
    }

    private void getCode(PhoneRegisterActivity reg, String phone) {
        fill(reg, phone, "", "");
        reg.findViewById(R.id.tv_get_code).performClick();
    }

    /**
     * tv_register starts the register screen for a result with request code 600.
     */
    @Test
    public void registerFromLoginWithThePlainSmsClosesBothWithTheNewSession() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PhoneRegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(600, started.requestCode);

        PhoneRegisterActivity reg = Robolectric.buildActivity(PhoneRegisterActivity.class, started.intent).setup().get();
        // Both agreement links open their pages: the user rules screen, and a web view whose url
        // contains privacyPolicy.html.
        reg.findViewById(R.id.regist_agreement).performClick();
        assertEquals(UserRulesActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        reg.findViewById(R.id.regist_privacy_agreement).performClick();
        Intent privacy = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").contains("privacyPolicy.html"));
        getCode(reg, NEW_PHONE);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code typed is the one the server recorded for the number, so the register call
        // succeeds.
        fill(reg, NEW_PHONE, "abc12345", server.lastSmsCode(NEW_PHONE));
        reg.findViewById(R.id.tvbutton_phone_register).performClick();
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The register screen finishes with result 601 and a message, and the session already
        // holds the new number.
        assertEquals(601, shadowOf(reg).getResultCode());
        assertEquals("手机号注册成功", shadowOf(reg).getResultIntent().getStringExtra("data"));
        assertTrue(SessionUtils.isLogin());
        assertEquals(NEW_PHONE, SessionUtils.getMobile());

        // Handing that result back to the login screen closes it too.
        shadowOf(login).receiveResult(started.intent, 601, shadowOf(reg).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anExistingPhoneAndAWrongCodeAreRefused() {
        PhoneRegisterActivity reg = open();
        // An existing number is refused before any SMS, and the server records no code for it.
        getCode(reg, "13800000001");
        waitFor(() -> "该手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastSmsCode("13800000001"));

        getCode(reg, NEW_PHONE);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A code other than the one sent is refused by the server. The screen stays open and no
        // session starts.
        fill(reg, NEW_PHONE, "abc12345", wrongCode(NEW_PHONE));
        reg.findViewById(R.id.tvbutton_phone_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertFalse(SessionUtils.isLogin());
    }

    @Test
    public void phoneAndPasswordRulesAndTheCodeLengthAreCheckedFirst() {
        PhoneRegisterActivity reg = open();
        String[][] cases = {
                {"1380000000", "abc12345", "123456", "请输入正确的手机号"},
                {NEW_PHONE, "aaaaaaa", "123456", "密码不能为相同的字符"},
                {NEW_PHONE, "12345678", "123456", "密码不能为纯数字"},
                {NEW_PHONE, "ab1", "123456", "密码长度为6-20位"},
                {NEW_PHONE, "abc12345", "12", "请输入正确的验证码"},
        };
        // Each case is refused with its toast right after the click, with no wait, so these rules
        // run before any request. They are checked in this order: phone, same characters, digits
        // only, length 6 to 20, then code length. For example, "aaaaaaa" has seven letters, inside
        // 6 to 20, so only the same-character rule trips.
        for (String[] c : cases) {
            fill(reg, c[0], c[1], c[2]);
            reg.findViewById(R.id.tvbutton_phone_register).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void slideWayPassesTheCaptchaStandInThenSendsTheSms() {
        // With the slide way set, asking for a code ends in a sent SMS without the test touching
        // any dialog.
        ServerHooks.setSmsWay(server, "slide");
        PhoneRegisterActivity reg = open();
        getCode(reg, NEW_PHONE);
        waitFor(() -> server.lastSmsCode(NEW_PHONE) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void imgWayShowsTheServersImageAndSendsTheSmsWithTheTypedCode() throws Exception {
        ServerHooks.setSmsWay(server, "img");
        PhoneRegisterActivity reg = open();
        getCode(reg, NEW_PHONE);
        // With the img way set, asking for a code shows an ImageCodeDialog, which refuses an empty
        // entry.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageCodeDialog);
        ImageCodeDialog dialog = (ImageCodeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.check).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // codeKey is private. It is read by reflection so the server can be asked which code its
        // image shows.
        Field key = ImageCodeDialog.class.getDeclaredField("codeKey");
        key.setAccessible(true);
        String codeKey = (String) key.get(dialog);
        waitFor(() -> ServerHooks.imageCode(server, codeKey) != null);
        ((EditText) dialog.findViewById(R.id.code)).setText(ServerHooks.imageCode(server, codeKey));
        // The right code closes the dialog, and the SMS is then sent.
        dialog.findViewById(R.id.check).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> server.lastSmsCode(NEW_PHONE) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

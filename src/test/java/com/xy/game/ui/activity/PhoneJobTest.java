/*
 * Walks the phone binding flows from the account settings, using OLD as the bound number and NEW
 * as the target. Binding runs on one screen. Changing runs on two screens: the first checks a code
 * sent to the old number, and the second starts from the intent the first one launched. Each flow
 * ends by checking the session's mobile and logging in with NEW.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Bind a phone number, change the bound number (the old number's code, then the new one's). */
public class PhoneJobTest extends AccountTestBase {

    /**
     * The number bound to the test account at the start.
     */
    private static final String OLD = "13800000001";
    /**
     * A number not bound to any account before these tests.
     */
    private static final String NEW = "13900000022";

    /**
     * The settings label reads 绑定手机 while no phone is bound and 更换手机 after binding.
     */
    private String phoneEntry() {
        return ((TextView) settings.get().findViewById(R.id.bind_phone)).getText().toString();
    }

    @Test
    public void anAccountWithoutABoundPhoneBindsOne() {
        login(OLD, "test1234");
        // the state a login reply without a mobile leaves (LoginActivityNew: putBindMobileTip(false))
        SessionUtils.putBindMobileTip(false);
        // With the tip flag false, the settings entry opens the bind screen with flag = bind.
        BindPhoneActivity bind = openFromSettings(R.id.bind_phone, BindPhoneActivity.class);
        assertEquals("绑定手机", phoneEntry());
        assertEquals("bind", bind.getIntent().getStringExtra("flag"));

        // Ten digits are refused locally, with no code sent.
        type(bind, R.id.et_my_phone, "1390000002");
        bind.findViewById(R.id.tv_get_phone_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_my_phone, NEW);
        bind.findViewById(R.id.tv_get_phone_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping bind with no code typed is refused locally.
        bind.findViewById(R.id.tv_bind_phone).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.et_my_code, server.lastSmsCode(NEW));
        // Binding also sets a password, which the final login with NEW proves.
        type(bind, R.id.et_my_pwd, "bindpw11");
        bind.findViewById(R.id.tv_bind_phone).performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW, SessionUtils.getMobile());
        // Resuming the settings screen reloads the label.
        settings.pause().resume();
        assertEquals("更换手机", phoneEntry());
        SessionUtils.clearSession();
        assertFalse(login(NEW, "bindpw11").isEmpty());
    }

    @Test
    public void theBoundNumberIsChangedAfterBothCodesAndStoredForTheNextChange() {
        login(OLD, "test1234");
        UpdatePhoneActivity step1 = openFromSettings(R.id.bind_phone, UpdatePhoneActivity.class);
        // The bound number is masked to its first three and last four digits: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", ((TextView) step1.findViewById(R.id.hasBindPhone)).getText().toString());
        step1.findViewById(R.id.tv_get_phone_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the first step open and starts no second step.
        type(step1, R.id.et_my_code, wrongCode(OLD));
        step1.findViewById(R.id.tv_update_phone).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step1).getNextStartedActivity());

        type(step1, R.id.et_my_code, server.lastSmsCode(OLD));
        step1.findViewById(R.id.tv_update_phone).performClick();
        waitFor(step1::isFinishing);
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(UpdatePhoneEndActivity.class.getName(), next.getComponent().getClassName());

        // Step two is built from the intent step one started, so it gets whatever extras step one
        // passed.
        UpdatePhoneEndActivity step2 = Robolectric.buildActivity(UpdatePhoneEndActivity.class, next).setup().get();
        type(step2, R.id.et_my_phone, NEW);
        step2.findViewById(R.id.tv_get_phone_code).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(step2, R.id.et_my_code, server.lastSmsCode(NEW));
        step2.findViewById(R.id.tv_confirm).performClick();
        waitFor(step2::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW, SessionUtils.getMobile());

        // the new number is the session's: the next change starts from it, the session goes on
        UpdatePhoneActivity again = openFromSettings(R.id.bind_phone, UpdatePhoneActivity.class);
        // 13900000022 masks to 139****0022.
        assertEquals("139****0022", ((TextView) again.findViewById(R.id.hasBindPhone)).getText().toString());
        assertTrue(SessionUtils.isLogin());
        SessionUtils.clearSession();
        // The change keeps the login password, so test1234 works with the new number.
        assertFalse(login(NEW, "test1234").isEmpty());
    }
}

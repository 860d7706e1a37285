/*
 * Follows a registration started from a gift on a game's detail screen. A logged-out tap opens
 * login, login opens registration, and the registration result is passed back so login finishes.
 * When the detail screen resumes it shows NewPlayerAwardWindow with the two prizes. The window
 * cannot be closed with back; its use button closes it and starts RechargeActivity, and a later
 * resume shows no new dialog.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.ui.window.NewPlayerAwardWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A registration stores the new-player prizes (PrizeDataUtil); the screen the user comes back to shows
 * them once in NewPlayerAwardWindow, whose "去使用" opens RechargeActivity.
 */
public class NewPlayerAwardJobTest extends JobTestBase {

    @Test
    public void registrationShowsAwardsAndUseOpensRecharge() {
        // a logged-out user taps 领取 on a gift: login, then register from there
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity2020.class).putExtra("gameId", "1001");
        // The controller is kept so the test can pause and resume the host the way real navigation
        // would.
        ActivityController<GameDetailActivity2020> host = Robolectric.buildActivity(GameDetailActivity2020.class, open).setup();
        GameDetailActivity2020 detail = host.get();
        // Each poll advances the clock by 100 ms, since the gift button appears only after delayed
        // work.
        waitFor(() -> {
            advance(100);
            return detail.findViewById(R.id.get_gift) != null;
        });
        detail.findViewById(R.id.get_gift).performClick();
        Intent loginIntent = shadowOf(detail).getNextStartedActivity();
        // Pausing the host here makes the later resume the moment the award window is shown.
        host.pause();
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, loginIntent).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        PhoneRegisterActivity reg = Robolectric.buildActivity(PhoneRegisterActivity.class, started.intent).setup().get();
        ((EditText) reg.findViewById(R.id.phone_register_phone)).setText("13900000049");
        reg.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.lastSmsCode("13900000049") != null);
        ((EditText) reg.findViewById(R.id.phone_register_pwd)).setText("abc12345");
        ((EditText) reg.findViewById(R.id.phone_register_code)).setText(server.lastSmsCode("13900000049"));
        reg.findViewById(R.id.tvbutton_phone_register).performClick();
        waitFor(reg::isFinishing);
        // The registration's result is delivered to login with result code 601, which makes login
        // finish.
        shadowOf(login).receiveResult(started.intent, 601, shadowOf(reg).getResultIntent());
        assertTrue(login.isFinishing());

        host.resume();
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window instanceof NewPlayerAwardWindow);
        assertTrue(window.isShowing());
        // The window's prize rows fill in shortly after it shows; idle(50) lets them bind.
        idle(50);
        String shown = texts(window.getWindow().getDecorView());
        // Both prizes are shown: ¥2 with no threshold, and ¥5 usable from 30.00.
        assertTrue(shown, shown.contains("¥2") && shown.contains("无门槛") && shown.contains("¥5") && shown.contains("满30.00元可用"));
        window.onBackPressed();
        assertTrue("not cancellable", window.isShowing());

        // The use button dismisses the window and starts RechargeActivity from the detail screen.
        window.findViewById(R.id.award_to_use).performClick();
        assertFalse(window.isShowing());
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        host.pause().resume();
        // No new dialog appears after another pause and resume, so the prizes are shown only once.
        assertSame("shown once", window, ShadowDialog.getLatestDialog());
    }
}

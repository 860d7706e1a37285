package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.xy.game.JobTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * Base of the account job tests: the steps they share.
 */
public abstract class AccountTestBase extends JobTestBase {

    /** The account settings (UsercenterActivity) opened by openFromSettings. */
    protected ActivityController<UsercenterActivity> settings;

    /** Opens the account settings, taps the entry and opens the screen it starts (checked to be that screen). */
    protected <T extends Activity> T openFromSettings(int entry, Class<T> screen) {
        settings = Robolectric.buildActivity(UsercenterActivity.class).setup();
        settings.get().findViewById(entry).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** A code of the right form that is not the one the server last sent to this phone. */
    protected String wrongCode(String phone) {
        return "111111".equals(server.lastSmsCode(phone)) ? "222222" : "111111";
    }
}

/*
 * Runs the nickname and QQ screens from the account settings with account 13800000001 logged in.
 * Local checks toast at once without a request, while accepted input is awaited until the screen
 * finishes or the success toast shows.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change the nickname, bind a QQ number, each opened from the account settings. */
public class ProfileJobTest extends AccountTestBase {

    /**
     * Every test starts logged in, which openFromSettings needs.
     */
    @Before
    public void logIn() {
        login("13800000001", "test1234");
    }

    @Test
    public void newNicknameIsSavedAndShownInTheSettings() {
        ActivityChangeUsername change = openFromSettings(R.id.change_username, ActivityChangeUsername.class);
        type(change, R.id.user_name, "星河旅人");
        change.findViewById(R.id.save_user_name).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Resuming the settings screen reloads the shown nickname from the session.
        settings.pause().resume();
        assertEquals("星河旅人", ((TextView) settings.get().findViewById(R.id.user_account)).getText().toString());
    }

    @Test
    public void anEmptyOrTooShortNicknameIsNotSent() {
        ActivityChangeUsername change = openFromSettings(R.id.change_username, ActivityChangeUsername.class);
        // Nicknames are checked in two stages: an empty one first, then one under two characters.
        change.findViewById(R.id.save_user_name).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(change, R.id.user_name, "星");
        change.findViewById(R.id.save_user_name).performClick();
        assertEquals("请输入2-30个字符", ShadowToast.getTextOfLatestToast());
        // Lets any pending work run, so the screen still open and the session nickname still empty
        // show nothing was saved.
        idle(300);
        assertFalse(change.isFinishing());
        assertEquals("", SessionUtils.getNickName());
    }

    @Test
    public void aQqNumberIsBoundAndABadOneIsNotSent() {
        BindQqActivity bind = openFromSettings(R.id.bind_Qq, BindQqActivity.class);
        // 0123 is refused locally and 12345678 is sent and bound.
        type(bind, R.id.et_my_qq, "0123");
        bind.findViewById(R.id.tv_bind_qq).performClick();
        assertEquals("请输入正确的QQ号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_my_qq, "12345678");
        bind.findViewById(R.id.tv_bind_qq).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Opens MainActivity, taps the mine tab and reads the User tab's views, with or without a prior
 * login. Counters and names come from server replies, so the logged-in checks wait for them. The
 * unread badge is read through reflection on the fragment's qBadgeView field. Each entry's click
 * is checked by taking the next started intent, so clicks and reads alternate. The last test keeps
 * the activity's controller so it can pause the activity, log out and in as another account, and
 * resume it.
 */
package com.xy.game.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.ui.activity.AboutUsActivity;
import com.xy.game.ui.activity.AccountTestBase;
import com.xy.game.ui.activity.ActivityRechargeRecord;
import com.xy.game.ui.activity.DiscountNumListActivity;
import com.xy.game.ui.activity.DownloadManagerActivity;
import com.xy.game.ui.activity.LoginActivityNew;
import com.xy.game.ui.activity.MainActivity;
import com.xy.game.ui.activity.MyCouponActivity;
import com.xy.game.ui.activity.MyGiftActivity;
import com.xy.game.ui.activity.RealNameActivity;
import com.xy.game.ui.activity.SignDetailActivity;
import com.xy.game.ui.activity.UsercenterActivity;
import com.xy.game.ui.activity.XYMessageActivity;
import com.xy.game.ui.activity.XYXuanDouRechargeList30Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The User tab of MainActivity, logged out and logged in: counters, badge, entries. */
public class UserCenterJobTest extends AccountTestBase {

    private MainActivity openUserTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_fragment).performClick();
        // idle(50) lets the tab switch and its fragment attach before any view is read.
        idle(50);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The unread-message badge the tab drew on its target: the number shown, or -1 when hidden. */
    private static int badge(MainActivity main) throws Exception {
        // The tab's fragment is added under the tag "User"; the badge's hidden flag and number are
        // private fields read by name, so a badge class without them makes this helper throw
        // NoSuchFieldException.
        Object fragment = main.getSupportFragmentManager().findFragmentByTag("User");
        Field f = UserCenterFragment.class.getDeclaredField("qBadgeView");
        f.setAccessible(true);
        Object badge = f.get(fragment);
        Field hidden = badge.getClass().getDeclaredField("mHidden");
        Field number = badge.getClass().getDeclaredField("mBadgeNumber");
        hidden.setAccessible(true);
        number.setAccessible(true);
        // For example, a visible badge with 3 unread gives 3, and a hidden one gives -1 whatever
        // its number.
        return (Boolean) hidden.get(badge) ? -1 : (Integer) number.get(badge);
    }

    @Test
    public void loggedOutShowsLoginPromptAndZerosAndTheEntriesAskForLogin() throws Exception {
        MainActivity main = openUserTab();
        assertEquals("立即登录", text(main, R.id.user_name));
        assertEquals("0", text(main, R.id.my_ptb_number));
        assertEquals("0", text(main, R.id.my_djq_number));
        assertEquals(View.GONE, main.findViewById(R.id.real_name_state).getVisibility());
        assertEquals(-1, badge(main));

        main.findViewById(R.id.my_gifts).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The null check proves that the entry started only login, not its own screen as well.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedInShowsTheServersCountersNameBadgeAndEachEntryOpensItsScreen() throws Exception {
        login("13800000001", "test1234");
        MainActivity main = openUserTab();
        // The value "2" in my_djq_number shows that the server reply has been bound; the other
        // fields are read after it.
        waitFor(() -> "2".equals(text(main, R.id.my_djq_number)));
        assertEquals("0.00", text(main, R.id.my_ptb_number));
        assertEquals("0", text(main, R.id.my_gift_number));
        assertEquals("测试玩家", text(main, R.id.user_name));
        assertEquals("未实名>>", text(main, R.id.real_name_state));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sign).getVisibility());
        assertEquals(3, badge(main));

        // entries and screens are parallel arrays of the same length: a click on entries[i] must
        // start screens[i].
        int[] entries = {R.id.setting, R.id.download_manager, R.id.about_us, R.id.my_ptb, R.id.my_tickets, R.id.my_gifts,
                R.id.news, R.id.order_center, R.id.real_name_state, R.id.my_dicount_num, R.id.tv_sign};
        Class<?>[] screens = {UsercenterActivity.class, DownloadManagerActivity.class, AboutUsActivity.class,
                XYXuanDouRechargeList30Activity.class, MyCouponActivity.class, MyGiftActivity.class, XYMessageActivity.class,
                ActivityRechargeRecord.class, RealNameActivity.class, DiscountNumListActivity.class, SignDetailActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Reading the intent right after each click keeps the queue empty for the next entry.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.check_member_tequan).performClick();
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        // The check_member_tequan entry only shows a toast and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A token the server no longer knows: the tab's profile request gets 501, which ends the session and opens login. */
    @Test
    public void anExpiredSessionIsEndedAndLoginOpens() {
        login("13800000001", "test1234");
        // Prefixing the stored token turns it into one the server does not know, so the profile
        // request made when the tab opens gets 501.
        SessionUtils.putSession("ended-" + SessionUtils.getSession());
        // The Unicorn logout count is taken before the tab opens, so exactly one logout counted
        // after this point is expected.
        int logouts = Unicorn.getLogoutCount();
        MainActivity main = openUserTab();
        waitFor(() -> !SessionUtils.isLogin());
        waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Ending the session clears the stored mobile and account to empty strings.
        assertEquals("", SessionUtils.getMobile());
        assertEquals("", SessionUtils.getUserAccount());
        assertEquals(logouts + 1, Unicorn.getLogoutCount());
        assertEquals(LoginActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** After a verified account logs out, the next account's "未实名>>" opens verification again. */
    @Test
    public void theRealNameEntryWorksAgainForTheNextAccount() {
        login("13800000002", "test5678");
        // The controller is kept so that the same MainActivity can be paused and resumed around
        // the account switch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.mine_fragment).performClick();
        idle(50);
        waitFor(() -> "已实名".equals(text(main, R.id.real_name_state)));
        main.findViewById(R.id.setting).performClick();
        // Pausing mirrors leaving MainActivity for the settings screen before logging out there.
        controller.pause();
        Robolectric.buildActivity(UsercenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get()
                .findViewById(R.id.exit_login).performClick();
        login("13800000001", "test1234");
        controller.resume();
        // The tab is expected to show the new account's verification state only after resuming, so
        // the wait follows resume.
        waitFor(() -> "未实名>>".equals(text(main, R.id.real_name_state)));
        main.findViewById(R.id.real_name_state).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

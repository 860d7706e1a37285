/*
 * Checks the list of discount accounts a user has received. Two accounts are received through the
 * API first. DiscountNumListActivity must then show one row per account in order and copy an
 * account name to the clipboard. A row bound again must show its fields correctly. Its recharge
 * button must open RechargeActivity with the account and password filled in and ownership
 * confirmed. A second test uses an account holding none and expects the empty page with no rows.
 * Rows are found by their copy button, so list children without one are not counted.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.DiscountNumBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.ui.holder.DiscountNumItemHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * My discount accounts: each received account with its game, platform and passwords; copy the account;
 * "recharge" opens the top-up screen with the account filled in. With none, the empty page fills the list.
 */
public class DiscountNumListJobTest extends JobTestBase {

    @Test
    public void receivedAccountsCopyAndRecharge() {
        String token = login("13800000002", "test5678");
        // Receiving for games 1001 and 1002 on platform 1 yields the rows checked below, zk2001a
        // first and zk2003a second.
        ChargeSteps.post(server, "api/discountAccount/receiveAccount", "token", token, "baseGameId", "1001", "platformId", "1");
        ChargeSteps.post(server, "api/discountAccount/receiveAccount", "token", token, "baseGameId", "1002", "platformId", "1");

        DiscountNumListActivity accounts = Robolectric.buildActivity(DiscountNumListActivity.class).setup().get();
        XRecyclerView list = accounts.findViewById(R.id.my_discount_num_list);
        // Polls until exactly two account rows are attached to the list.
        waitFor(() -> rows(list).length == 2);
        View first = rows(list)[0];
        assertEquals("星海传说 (官方服)", text(first, R.id.game_name));
        assertEquals("游戏账号：zk2001a", text(first, R.id.game_account));
        assertEquals("游戏密码：zkpw01", text(first, R.id.account_pwd));
        assertEquals("邮箱密码：mailpw01", text(first, R.id.email_pwd));
        assertEquals("游戏账号：zk2003a", text(rows(list)[1], R.id.game_account));

        first.findViewById(R.id.copy_account).performClick();
        ClipboardManager clip = (ClipboardManager) accounts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zk2001a", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // a row bound again, as a recycled row is, shows the ID and mail password of the account it now holds
        DiscountNumItemHolder holder = (DiscountNumItemHolder) list.getChildViewHolder(first);
        // The holder's current bean is kept so the row can be restored after it is bound to an
        // empty one.
        DiscountNumBean account = holder.mData;
        // An empty DiscountNumBean hides the mail-password field. Binding the real bean again must
        // bring back the ID and mail password, which a recycled row depends on.
        holder.setData(new DiscountNumBean(), accounts);
        holder.refreshView();
        assertEquals(View.GONE, first.findViewById(R.id.email_pwd).getVisibility());
        holder.setData(account, accounts);
        holder.refreshView();
        assertEquals(View.VISIBLE, first.findViewById(R.id.account_id).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.email_pwd).getVisibility());

        first.findViewById(R.id.recharge).performClick();
        // The intent the row started is fed to a real RechargeActivity, so its extras drive what
        // that screen fills in.
        Intent open = shadowOf(accounts).getNextStartedActivity();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, open).setup().get();
        // Views are looked up through the decor view. The game name appearing marks the point
        // where the screen has loaded its game.
        waitFor(() -> "星海传说".equals(text(recharge.getWindow().getDecorView(), R.id.game_name)));
        assertEquals("zk2001a", text(recharge.getWindow().getDecorView(), R.id.et_game_account));
        assertEquals("zkpw01", text(recharge.getWindow().getDecorView(), R.id.et_account_pwd));
        // the filled-in account is checked for ownership as it stands
        waitFor(() -> "账号归属正确".equals(text(recharge.getWindow().getDecorView(), R.id.account_tip)));

        // a row's error dialog opens over the row's screen
        DialogUtils.showError(holder);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The retry button is what identifies the latest dialog as the error dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.retry) != null);
    }

    @Test
    public void withNoAccountTheEmptyPageShows() {
        login("13800000001", "test1234");
        DiscountNumListActivity accounts = Robolectric.buildActivity(DiscountNumListActivity.class).setup().get();
        View empty = accounts.findViewById(R.id.no_data_layout);
        // The empty page counts as shown once its layout height is above zero.
        waitFor(() -> empty.getLayoutParams().height > 0);
        assertEquals(0, rows(accounts.findViewById(R.id.my_discount_num_list)).length);
    }

    /** The account rows on screen, in order. */
    private static View[] rows(XRecyclerView list) {
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a copy_account button count as account rows.
            if (list.getChildAt(i).findViewById(R.id.copy_account) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows.toArray(new View[0]);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

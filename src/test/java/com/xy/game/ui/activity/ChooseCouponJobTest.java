/*
 * Logs in, claims coupon 605 for the user and opens the recharge confirm screen for a 100 order,
 * whose pay amount starts at 49.5. open() taps choose_coupon, checks that the chooser is given
 * 55.0 as the discounted amount, and waits for its two rows. answer() passes the chooser's result
 * back to the confirm screen. Each round picks none, the usable row, or use through the info
 * dialog, and then checks the pay amount.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing the coupon of an order from the confirm screen. A coupon whose limit is above the amount
 * is shown unusable after the usable ones; "none" takes the coupon off; a usable row, or "use" in its info
 * dialog, puts it on.
 */
public class ChooseCouponJobTest extends JobTestBase {

    @Test
    public void chooseNoneThenAUsableCoupon() {
        String token = login("13800000002", "test5678");
        ChargeSteps.claimCoupon(server, token, "605");
        RechargeConfirmActivity confirm = ChargeSteps.confirm(ChargeSteps.rechargeWithAccount("2001", "hero002"), "100");
        TextView pay = confirm.findViewById(R.id.real_pay_money);
        // 49.5 is the 55.0 discounted amount less the ¥5.5 coupon, so the confirm screen starts
        // with the coupon already applied.
        waitFor(() -> "49.5".equals(pay.getText().toString()));

        ChooseCouponActivity choose = open(confirm);
        View usable = row(choose, 0);
        View unusable = row(choose, 1);
        assertEquals(View.VISIBLE, usable.findViewById(R.id.enable_item_my_coupon).getVisibility());
        assertEquals("¥5.5", ((TextView) usable.findViewById(R.id.enable_coupon_title)).getText().toString());
        assertEquals(View.VISIBLE, unusable.findViewById(R.id.disable_item_my_coupon).getVisibility());
        assertEquals("满100.0元可用", ((TextView) unusable.findViewById(R.id.disable_coupon_use_conditions)).getText().toString());
        // non_use_coupon sits in row 0's view; tapping it finishes the chooser with no coupon, and
        // the pay amount returns to 55.0.
        usable.findViewById(R.id.non_use_coupon).performClick();
        answer(confirm, choose);
        assertEquals("55.0", pay.getText().toString());

        choose = open(confirm);
        row(choose, 0).findViewById(R.id.enable_item_my_coupon).performClick();
        answer(confirm, choose);
        assertEquals("49.5", pay.getText().toString());

        // The coupon is taken off again first, so that the dialog's use button is what puts it
        // back on.
        choose = open(confirm);
        row(choose, 0).findViewById(R.id.non_use_coupon).performClick();
        answer(confirm, choose);
        choose = open(confirm);
        row(choose, 0).findViewById(R.id.enable_coupon_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enable_coupon_status).performClick();
        answer(confirm, choose);
        assertEquals("49.5", pay.getText().toString());
    }

    private static ChooseCouponActivity open(RechargeConfirmActivity confirm) {
        confirm.findViewById(R.id.choose_coupon).performClick();
        Intent open = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals("55.0", open.getStringExtra("discount_recharge_money"));
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, open).setup().get();
        RecyclerView list = choose.findViewById(R.id.my_coupon_list);
        // Two rows are expected: the usable coupon and the one whose 100.0 limit is above the 55.0
        // amount.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // One more idle lets the RecyclerView lay out its rows so that row() can get their view
        // holders.
        idle(0);
        return choose;
    }

    /** Hands the chooser's result back to the confirm screen, as the system does when it finishes. */
    private static void answer(RechargeConfirmActivity confirm, ChooseCouponActivity choose) {
        assertTrue(choose.isFinishing());
        ShadowActivity chooser = shadowOf(choose);
        // The request intent only names the chooser; the result code and data come from the
        // finished chooser.
        shadowOf(confirm).receiveResult(new Intent(confirm, ChooseCouponActivity.class), chooser.getResultCode(),
                chooser.getResultIntent());
    }

    private static View row(ChooseCouponActivity choose, int position) {
        RecyclerView list = choose.findViewById(R.id.my_coupon_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why open() idles before returning.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

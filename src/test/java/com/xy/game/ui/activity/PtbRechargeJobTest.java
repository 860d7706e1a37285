/*
 * Runs the platform-currency recharge screen. It checks the balance shown from the money extra, or
 * fetched from the server when that extra is absent. It then checks the amount due for a preset
 * and for a custom amount. Two payments follow, one answered unpaid and one answered paid through
 * PaidForTests. The paid one leads to the success screen, whose result finishes the recharge
 * screen.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PaidForTests;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import platformstub.ServerHooks;

/**
 * Platform-currency recharge, opened from the 30-day records screen with the balance; the server's
 * discount for the chosen amount, then the order goes to the billing stand-in: unpaid by default, and with a
 * test's paid answer the success screen shows the amount.
 */
public class PtbRechargeJobTest extends JobTestBase {

    /**
     * setPaid is static, so each test resets it to unpaid for the next test.
     */
    @After
    public void unpaid() {
        PaidForTests.setPaid(false);
    }

    @Test
    public void chooseAmountPayUnpaidThenPaid() {
        login("13800000002", "test5678");
        // A money extra of 0.00 shows as a balance of 0, with no server fetch needed.
        Intent open = new Intent().putExtra("money", "0.00");
        PtbRechargeActivity ptb = Robolectric.buildActivity(PtbRechargeActivity.class, open).setup().get();
        assertEquals("0", ((TextView) ptb.findViewById(R.id.ptb_balance)).getText().toString());
        assertEquals(View.VISIBLE, ptb.findViewById(R.id.discount_tag_3).getVisibility());

        TextView actual = ptb.findViewById(R.id.actualAmount);
        TextView yuan = ptb.findViewById(R.id.yuan_price);
        ptb.findViewById(R.id.xuandou_100).performClick();
        // The 100 preset comes to an amount due of 98.00 from the server and shows its list price
        // of ￥100.
        waitFor(() -> "98.00".equals(actual.getText().toString()));
        assertEquals("￥100", yuan.getText().toString());

        ((EditText) ptb.findViewById(R.id.other_money)).setText("30");
        waitFor(() -> "30".equals(actual.getText().toString()));
        assertEquals("", yuan.getText().toString());

        ptb.findViewById(R.id.recharge).performClick();
        // Unpaid by default: a failure toast and no screen started.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ptb).getNextStartedActivity());

        PaidForTests.setPaid(true);
        ptb.findViewById(R.id.recharge).performClick();
        // The success screen is started for a result, so the test peeks at that queue rather than
        // the plain one.
        waitFor(() -> shadowOf(ptb).peekNextStartedActivityForResult() != null);
        Intent success = shadowOf(ptb).getNextStartedActivityForResult().intent;
        assertEquals(ActivityChargeSuccess.class.getName(), success.getComponent().getClassName());
        ActivityChargeSuccess shown = Robolectric.buildActivity(ActivityChargeSuccess.class, success).setup().get();
        // The success screen shows the amount with two decimals as 30.00.
        assertEquals("30.00", ((TextView) shown.findViewById(R.id.charge_money)).getText().toString());

        shown.findViewById(R.id.goto_check_xuandou).performClick();
        // Passes the success screen's result back by hand, and the recharge screen then finishes
        // with 202.
        shadowOf(ptb).receiveResult(success, shadowOf(shown).getResultCode(), null);
        assertTrue(ptb.isFinishing());
        assertEquals(202, shadowOf(ptb).getResultCode());
    }

    @Test
    public void withoutTheBalanceExtraTheBalanceIsAsked() {
        ServerHooks.credit(server, "13800000002", 25.5);
        login("13800000002", "test5678");
        PtbRechargeActivity ptb = Robolectric.buildActivity(PtbRechargeActivity.class).setup().get();
        TextView balance = ptb.findViewById(R.id.ptb_balance);
        // With no money extra the balance is fetched: 25.5 shows as 25 in one view and .50 in the
        // other.
        waitFor(() -> "25".equals(balance.getText().toString()));
        assertEquals(".50", ((TextView) ptb.findViewById(R.id.ptb_balance_folat)).getText().toString());
    }
}

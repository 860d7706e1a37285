/*
 * Pays a created order with platform currency, starting on the confirm screen. The account is
 * credited first, then an order is created and the payment dialog opens. The test picks the
 * currency and enters the pay password in the PayPasswordView found by find. It then follows the
 * order into the detail screen and checks the server's balance and order status.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.ui.widget.PayPasswordView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformstub.ServerHooks;

/**
 * Paying a created order from the confirm screen with platform currency: the payment dialog shows the
 * balance and the price, the pay password is asked for, the balance goes down and the order detail opens.
 */
public class PayOrderJobTest extends JobTestBase {

    @Test
    public void payWithPlatformCurrencyAndThePayPassword() {
        // The token is kept to read the order from the server at the end.
        String token = login("13800000002", "test5678");
        // Credits 100 so the balance covers the price of 55.0.
        ServerHooks.credit(server, "13800000002", 100);
        // An entered amount of 100 gives an order price of 55.0, as the dialog asserts below.
        RechargeConfirmActivity confirm = ChargeSteps.confirm(ChargeSteps.rechargeWithAccount("2001", "hero002"), "100");
        confirm.findViewById(R.id.recharge_button).performClick();
        // The state label reads 待支付 once the order exists and the payment dialog has opened.
        waitFor(() -> "待支付".equals(((TextView) confirm.findViewById(R.id.exchange_state)).getText().toString()));
        Dialog methods = ShadowDialog.getLatestDialog();
        assertEquals("(余额100.0炫豆)", ((TextView) methods.findViewById(R.id.monkey_coin_balance)).getText().toString());
        assertEquals("55.0", ((TextView) methods.findViewById(R.id.order_price)).getText().toString());

        // Choosing platform currency and tapping pay opens a second dialog holding the password
        // view.
        methods.findViewById(R.id.monkey_choose_state).performClick();
        methods.findViewById(R.id.immediately_pay).performClick();
        // Child 1 of the password view is its input and child 2 is the button that submits it.
        PayPasswordView password = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((EditText) password.getChildAt(1)).setText("123456");
        password.getChildAt(2).performClick();
        // Waits for both the detail screen start and the success toast, since either can come
        // first.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null && ShadowToast.showedToast("支付成功"));
        assertTrue(confirm.isFinishing());
        // The confirm screen finishes with result code 1 for its caller.
        assertEquals(1, shadowOf(confirm).getResultCode());

        Intent detailOpen = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), detailOpen.getComponent().getClassName());
        ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class, detailOpen).setup().get();
        TextView title = detail.findViewById(R.id.title);
        waitFor(() -> "待充值".equals(title.getText().toString()));
        // 100 credited minus the 55.0 price leaves 45.0.
        assertEquals(45.0, ServerHooks.balance(server, "13800000002"), 0.001);
        // The server reports status 30 for the paid order; unpaid orders in PayRulesTest stay at
        // 10.
        assertEquals(30, ChargeSteps.order(server, token, detailOpen.getStringExtra("orderNo")).get("orderStatus").getAsInt());
    }

    /**
     * Depth-first search from view through all its descendants; returns the first PayPasswordView
     * in child order, or null if the tree has none.
     */
    static PayPasswordView find(View view) {
        if (view instanceof PayPasswordView) {
            return (PayPasswordView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PayPasswordView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

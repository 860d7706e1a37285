/*
 * Covers the payment dialog's refusals and special cases. Orders are made either through the
 * confirm screen, via createAndOpenPayment, or on the server, then opened in the detail screen via
 * detail. Each test checks the dialog or toast and then the order's server status: 10 while
 * unpaid, 30 once paid.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformstub.ServerHooks;

/**
 * The payment dialog's rules: platform currency needs a balance that covers the price and a pay
 * password set; Alipay goes to the billing stand-in, which answers unpaid; a zero price is paid at once.
 */
public class PayRulesTest extends JobTestBase {

    @Test
    public void platformCurrencyShortOfThePriceIsRefused() {
        // This account is not credited here, so its balance is short of the price.
        login("13800000002", "test5678");
        Dialog methods = createAndOpenPayment("2001", "hero002", "100");
        methods.findViewById(R.id.monkey_choose_state).performClick();
        // The refusal toasts as soon as platform currency is chosen, before any pay tap.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAPayPasswordTheSetPasswordTipShows() {
        // 13800000001 has no pay password yet, which PasswordJobTest also shows with 未设置 in
        // settings.
        ServerHooks.credit(server, "13800000001", 100);
        String token = login("13800000001", "test1234");
        // The order is made directly on the server, skipping the confirm screen.
        String orderNo = ChargeSteps.createOrder(server, token, "2001", "hero001", "100", "");
        ActivityOrderDetail detail = detail(orderNo);
        // The detail screen's operation button reopens the payment dialog for the unpaid order.
        detail.findViewById(R.id.order_operation).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        assertEquals("(余额100.0炫豆)", ((TextView) methods.findViewById(R.id.monkey_coin_balance)).getText().toString());
        methods.findViewById(R.id.monkey_choose_state).performClick();
        methods.findViewById(R.id.immediately_pay).performClick();
        // The tip dialog's goto_set button opens the pay-password screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.goto_set).performClick();
        assertEquals(SetPayPwdActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The order stays unpaid at status 10.
        assertEquals(10, ChargeSteps.order(server, token, orderNo).get("orderStatus").getAsInt());
    }

    @Test
    public void alipayAnswersUnpaid() {
        String token = login("13800000002", "test5678");
        String orderNo = ChargeSteps.createOrder(server, token, "2001", "hero002", "100", "");
        ActivityOrderDetail detail = detail(orderNo);
        detail.findViewById(R.id.order_operation).performClick();
        // Paying without choosing platform currency takes the Alipay path, which answers unpaid
        // here.
        ShadowDialog.getLatestDialog().findViewById(R.id.immediately_pay).performClick();
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        // An unpaid answer opens no screen and leaves the order at 10.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertEquals(10, ChargeSteps.order(server, token, orderNo).get("orderStatus").getAsInt());
    }

    @Test
    public void aZeroPriceIsPaidWithoutPassword() {
        String token = login("13800000002", "test5678");
        // Claims coupon 605 so the confirm screen can apply it.
        ChargeSteps.claimCoupon(server, token, "605");
        RechargeConfirmActivity confirm = ChargeSteps.confirm(ChargeSteps.rechargeWithAccount("2001", "hero002"), "6");
        // With an amount of 6 the coupon shows -¥5.5, and the dialog below shows a price of 0.0.
        waitFor(() -> "-¥5.5".equals(((TextView) confirm.findViewById(R.id.coupon_money)).getText().toString()));
        confirm.findViewById(R.id.recharge_button).performClick();
        waitFor(() -> "待支付".equals(((TextView) confirm.findViewById(R.id.exchange_state)).getText().toString()));
        Dialog methods = ShadowDialog.getLatestDialog();
        assertEquals("0.0", ((TextView) methods.findViewById(R.id.order_price)).getText().toString());
        // With a price of 0.0 both method rows are hidden, so the pay tap needs no method and no
        // password.
        assertEquals(View.GONE, methods.findViewById(R.id.coin_layout).getVisibility());
        assertEquals(View.GONE, methods.findViewById(R.id.zfb_layout).getVisibility());

        methods.findViewById(R.id.immediately_pay).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent detailOpen = shadowOf(confirm).getNextStartedActivity();
        assertEquals(30, ChargeSteps.order(server, token, detailOpen.getStringExtra("orderNo")).get("orderStatus").getAsInt());
        // The balance was never credited and stays 0.0, so nothing was taken from it.
        assertEquals(0.0, ServerHooks.balance(server, "13800000002"), 0.001);
    }

    /** Confirms a top-up order and creates it: the payment dialog opens. */
    private static Dialog createAndOpenPayment(String platfromGameId, String account, String amount) {
        // Returns the payment dialog only after the state label reads 待支付, the sign that the order
        // was created.
        RechargeConfirmActivity confirm = ChargeSteps.confirm(ChargeSteps.rechargeWithAccount(platfromGameId, account), amount);
        confirm.findViewById(R.id.recharge_button).performClick();
        waitFor(() -> "待支付".equals(((TextView) confirm.findViewById(R.id.exchange_state)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    /** The order detail screen as the record list opens it, once it shows the unpaid order. */
    private static ActivityOrderDetail detail(String orderNo) {
        // The extras match the ones the record list passes: the order number and from = orderList.
        Intent open = new Intent().putExtra("orderNo", orderNo).putExtra("from", "orderList");
        ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class, open).setup().get();
        // 继续支付 on the right-hand button shows the order has loaded as unpaid.
        waitFor(() -> "继续支付".equals(((TextView) detail.findViewById(R.id.opretion_right)).getText().toString()));
        return detail;
    }
}

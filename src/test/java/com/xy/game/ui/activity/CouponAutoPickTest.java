package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Before;
import org.junit.Test;

/**
 * RechargeConfirmActivity's coupon auto-pick: a coupon equal to the discounted total, else the largest
 * below it, else the smallest above it (the payment then is 0); ties go to the earliest expiry; none when no
 * coupon's limit is reached. The account 13800000002 holds a 10-yuan coupon usable from 100 (30 days); the
 * game 2001's first charge is at 5.5折.
 */
public class CouponAutoPickTest extends JobTestBase {
    private String token;

    @Before
    public void logIn() {
        token = login("13800000002", "test5678");
    }

    @Test
    public void noCouponWhenNoLimitIsReached() {
        RechargeActivity recharge = ChargeSteps.rechargeWithAccount("2001", "hero002");
        RechargeConfirmActivity confirm;
        synchronized (server) { // the coupon list waits at the server until the shown deduction is cleared
            confirm = ChargeSteps.confirm(recharge, "100");
            ((TextView) confirm.findViewById(R.id.coupon_money)).setText("");
        }
        waitFor(() -> deduction(confirm).length() > 0); // the coupon list has come
        assertEquals("55.0", pay(confirm));
        assertEquals("-¥0.0", deduction(confirm));
    }

    @Test
    public void largestCouponBelowTheTotal() {
        ChargeSteps.claimCoupon(server, token, "605");
        RechargeConfirmActivity confirm = confirm("200");
        waitFor(() -> "100.0".equals(pay(confirm)));
        assertEquals("-¥10.0", deduction(confirm));
    }

    @Test
    public void couponsLessThanOneYuanApartAreTold() {
        ChargeSteps.claimCoupon(server, token, "605");
        ChargeSteps.claimCoupon(server, token, "601"); // listed first, newest first
        RechargeConfirmActivity confirm = confirm("100");
        waitFor(() -> "-¥5.5".equals(deduction(confirm)));
        assertEquals("49.5", pay(confirm));
    }

    @Test
    public void equalValuesGoToTheEarliestExpiry() {
        ChargeSteps.claimCoupon(server, token, "606");
        RechargeConfirmActivity confirm = confirm("200");
        waitFor(() -> "100.0".equals(pay(confirm)));
        confirm.findViewById(R.id.recharge_button).performClick();
        waitFor(() -> "待支付".equals(((TextView) confirm.findViewById(R.id.exchange_state)).getText().toString()));
        assertEquals(20, status("606"));
        assertEquals(10, status("602"));
    }

    @Test
    public void couponEqualToTheTotal() {
        ChargeSteps.claimCoupon(server, token, "605");
        RechargeConfirmActivity confirm = confirm("10");
        waitFor(() -> "-¥5.5".equals(deduction(confirm)));
        assertEquals("0.0", pay(confirm));
    }

    @Test
    public void smallestCouponAboveTheTotal() {
        ChargeSteps.claimCoupon(server, token, "606");
        ChargeSteps.claimCoupon(server, token, "605");
        RechargeConfirmActivity confirm = confirm("6");
        waitFor(() -> "-¥5.5".equals(deduction(confirm)));
        assertEquals("0.0", pay(confirm));
    }

    private static RechargeConfirmActivity confirm(String amount) {
        return ChargeSteps.confirm(ChargeSteps.rechargeWithAccount("2001", "hero002"), amount);
    }

    private static String pay(RechargeConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.real_pay_money)).getText().toString();
    }

    private static String deduction(RechargeConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.coupon_money)).getText().toString();
    }

    /** The status of the account's coupon with this id, as the coupon list reports it. */
    private int status(String couponId) {
        JsonObject list = ChargeSteps.post(server, "api/coupon/getMyCouponList", "token", token);
        for (String part : new String[]{"usableList", "disableList"}) {
            for (JsonElement c : list.getAsJsonArray(part)) {
                if (couponId.equals(c.getAsJsonObject().get("couponId").getAsString())) {
                    return c.getAsJsonObject().get("couponStatus").getAsInt();
                }
            }
        }
        throw new AssertionError("no coupon " + couponId);
    }
}

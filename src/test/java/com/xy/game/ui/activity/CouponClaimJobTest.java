/*
 * Drives two coupon screens directly through Robolectric after a login, so every request carries
 * that account's token. On the coupon detail screen, the receive button reads 领取 once loaded and
 * 已领取 after a claim. A freshly built detail screen for the same coupon then reads 已领取 as well. In
 * the exchange sheet over MyCouponActivity, an empty code gets a toast and an unknown code gets
 * another. A good code succeeds and the coupon list gains a row. waitFor polls wherever the
 * outcome depends on a server answer.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.ui.widget.ExchangeVouchersPopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens nothing in the app opens, started as their hosts would: claiming a coupon on its detail
 * screen, and redeeming a voucher code in the exchange sheet over my coupons, which reloads the list.
 */
public class CouponClaimJobTest extends JobTestBase {

    @Test
    public void claimOnTheCouponDetail() {
        login("13800000001", "test1234");
        // The coupon id goes in both extras, and setup() takes the screen through create, start
        // and resume as a real launch would.
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent().putExtra("CouponID", "602").putExtra("couponDetailId", "602")).setup().get();
        TextView button = detail.findViewById(R.id.immediately_receive);
        // Waiting for 领取 marks the point where the detail is shown, so the name and use-limit
        // texts below are read after it.
        waitFor(() -> "领取".equals(button.getText().toString()));
        assertEquals("10元代金券", ((TextView) detail.findViewById(R.id.game_name)).getText().toString());
        assertEquals("满100.00元可用", ((TextView) detail.findViewById(R.id.gift_use_limit2)).getText().toString());
        button.performClick();
        waitFor(() -> "已领取".equals(button.getText().toString()));

        // A new screen for the same coupon cannot inherit the first button's state, so its 已领取
        // must come from the detail it loads.
        CouponDetailActivity owned = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent().putExtra("CouponID", "602").putExtra("couponDetailId", "602")).setup().get();
        TextView ownedButton = owned.findViewById(R.id.immediately_receive);
        waitFor(() -> "已领取".equals(ownedButton.getText().toString()));
    }

    @Test
    public void redeemAVoucherCodeOverMyCoupons() {
        login("13800000001", "test1234");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.my_coupon_list);
        // The account starts with two coupons; that count is the baseline for the single row a
        // redemption adds.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        ExchangeVouchersPopView sheet = new ExchangeVouchersPopView(coupons);
        sheet.showBottomView(true);
        sheet.getView().findViewById(R.id.confirm_exchange).performClick();
        // This toast is checked right after the click, without waitFor, unlike the two answers
        // that follow.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.getView().findViewById(R.id.vouchers_number)).setText("NOSUCHCODE");
        sheet.getView().findViewById(R.id.confirm_exchange).performClick();
        waitFor(() -> ShadowToast.showedToast("兑换码无效"));
        ((EditText) sheet.getView().findViewById(R.id.vouchers_number)).setText("XHSTAR20");
        sheet.getView().findViewById(R.id.confirm_exchange).performClick();
        waitFor(() -> ShadowToast.showedToast("兑换成功"));
        // After a successful redemption the list is reloaded and grows from 2 rows to 3.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}

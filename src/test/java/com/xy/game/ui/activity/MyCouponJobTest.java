/*
 * Checks the coupon list, the coupon's info dialog and two paths to the recharge screen. The test
 * fetches the account's coupons over the API, spends one of them on an order, and then opens
 * MyCouponActivity. It checks a usable row followed by a used one, then follows both the dialog's
 * use button and the row's use button to RechargeActivity. A second test binds one coupon bean
 * into both row holders and checks that each row shows every field.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.UsableListBean;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.holder.DisableCouponHolder;
import com.xy.game.ui.holder.EnableCouponHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * My coupons, usable ones first, a used one shown as used; the info dialog's "use" and the row's
 * "use" open the recharge screen.
 */
public class MyCouponJobTest extends JobTestBase {

    @Test
    public void usableFirstUsedMarkedAndUseOpensRecharge() {
        String token = login("13800000001", "test1234");
        String twoYuan = null;
        // couponNo is looked up by couponId 603. Spending that coupon on the order below makes it
        // the used ¥2.0 row checked later.
        for (JsonElement c : ChargeSteps.post(server, "api/coupon/getMyCouponList", "token", token).getAsJsonArray("usableList")) {
            if ("603".equals(c.getAsJsonObject().get("couponId").getAsString())) {
                twoYuan = c.getAsJsonObject().get("couponNo").getAsString();
            }
        }
        ChargeSteps.createOrder(server, token, "2001", "hero001", "100", twoYuan);

        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.my_coupon_list);
        // The adapter is set once the reply arrives; exactly 2 rows are expected, one usable and
        // one used.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // idle(0) runs the pending layout, so findViewHolderForAdapterPosition returns bound
        // holders instead of null.
        idle(0);
        View usable = list.findViewHolderForAdapterPosition(0).itemView;
        View used = list.findViewHolderForAdapterPosition(1).itemView;
        // The rows show amounts with one decimal ("¥5.0", "满30.0元可用"), but the info dialog writes
        // "满30元可用".
        assertEquals("¥5.0", text(usable, R.id.enable_coupon_title));
        assertEquals("满30.0元可用", text(usable, R.id.enable_coupon_use_conditions));
        assertEquals(View.VISIBLE, used.findViewById(R.id.disable_item_my_coupon).getVisibility());
        assertEquals("¥2.0", text(used, R.id.disable_coupon_title));
        assertEquals("无门槛", text(used, R.id.disable_coupon_use_conditions));
        assertEquals("已使用", text(used, R.id.disable_coupon_status));

        usable.findViewById(R.id.enable_coupon_info).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("满30元可用，全场通用", text(dialog, R.id.enable_coupon_title_info));
        dialog.findViewById(R.id.enable_coupon_status).performClick();
        // The dialog's use button and the row's use button each start RechargeActivity.
        assertEquals(RechargeActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());

        usable.findViewById(R.id.enable_coupon_status).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A usable and an expired coupon row show the coupon's face value, name, instruction and time. */
    @Test
    public void couponRowsShowTheCoupon() {
        // Gson fills the bean directly, so the row holders are tested without a server.
        UsableListBean coupon = new Gson().fromJson("{\"couponFaceValue\":\"5\",\"couponName\":\"新人券\","
                + "\"couponInstruction\":\"满50可用\",\"couponEffectTime\":\"2026-12-31\"}", UsableListBean.class);
        for (BaseHolder<UsableListBean> row : new BaseHolder[]{new EnableCouponHolder(), new DisableCouponHolder()}) {
            row.setData(coupon);
            String shown = texts(row.convertView);
            for (String text : new String[]{coupon.getCouponFaceValue(), coupon.getCouponName(),
                    coupon.getCouponInstruction(), coupon.getCouponEffectTime()}) {
                // The non-empty check stops an empty getter from passing, since every string
                // contains "".
                assertTrue(shown, !text.isEmpty() && shown.contains(text));
            }
        }
    }
}

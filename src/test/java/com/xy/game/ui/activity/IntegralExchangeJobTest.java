/*
 * Exchanges points for a coupon or goods through two screens, both confirming through the same
 * exchange dialog. The first test credits 1000 points and reaches IntegralExchangeActivity2 from
 * the points centre's exchange button. It exchanges a 500-point coupon, then checks that an
 * 800-point item is refused with the 500 points left. The second test opens
 * IntegralExchangeActivity directly with no points and checks that its exchange is refused.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformstub.ServerHooks;

/**
 * Exchanging points for a coupon or goods (other version): IntegralExchangeActivity2 as the points centre
 * opens it, and IntegralExchangeActivity, which nothing opens (the host does); both exchange through
 * DialogUtils.showExchangeCoupon.
 */
public class IntegralExchangeJobTest extends JobTestBase {

    /**
     * Joins every text on the screen into one string, so checks here are substring matches.
     */
    private static String shown(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Confirms the exchange dialog that the last click opened, after checking what it names. */
    private static void confirmExchange(String giftName, String needJf) {
        // getLatestDialog returns the most recently shown dialog. The click before this call must
        // be the one that opened it, or an older dialog is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(giftName, ((TextView) dialog.findViewById(R.id.exchange_gift_name)).getText().toString());
        // The label is built as 消耗 + points + 积分; for example, needJf "500" gives "消耗500积分".
        assertEquals("消耗" + needJf + "积分", ((TextView) dialog.findViewById(R.id.exchange_need_jf)).getText().toString());
        dialog.findViewById(R.id.confirm_exchange).performClick();
        // The dialog closes on confirm whatever the server later answers. A refusal is seen only
        // through the toast.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void couponIsExchangedFromThePointsCentreAndGoodsNeedMorePoints() {
        login("13800000001", "test1234");
        // Points are credited after login, and the centre is then polled until it shows all 1000
        // of them.
        ServerHooks.creditJf(server, "13800000001", 1000);
        IntegralCenterActivity center = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        waitFor(() -> shown(center).contains("我的积分:1000"));
        center.findViewById(R.id.integral_exchange).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(IntegralExchangeActivity2.class.getName(), next.getComponent().getClassName());

        IntegralExchangeActivity2 exchange = Robolectric.buildActivity(IntegralExchangeActivity2.class, next).setup().get();
        waitFor(() -> shown(exchange).contains("5元代金券"));
        // The coupon tab is shown first: the coupon has 2 exchanges left, and the goods item is
        // not on screen.
        assertTrue(shown(exchange).contains("剩余兑换次数：2次"));
        assertTrue(shown(exchange).contains("支持使用游戏："));
        assertFalse(shown(exchange).contains("平台定制鼠标垫"));
        exchange.findViewById(R.id.integral_exchange_tongyong).performClick();
        confirmExchange("5元代金券", "500");
        // After the exchange the count drops from 2 to 1, and the balance becomes 1000 − 500 =
        // 500.
        waitFor(() -> shown(exchange).contains("剩余兑换次数：1次"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("500", ((TextView) exchange.findViewById(R.id.my_integral)).getText().toString());

        // The goods tab replaces the coupon list rather than adding to it.
        exchange.findViewById(R.id.integra_exchange_goods).performClick();
        assertTrue(shown(exchange).contains("平台定制鼠标垫"));
        assertFalse(shown(exchange).contains("5元代金券"));
        exchange.findViewById(R.id.integral_exchange_immdatelly).performClick();
        confirmExchange("平台定制鼠标垫", "800");
        // The item needs 800 points but only 500 are left, so the server refuses and the shown
        // balance stays unchanged.
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500", ((TextView) exchange.findViewById(R.id.my_integral)).getText().toString());
    }

    @Test
    public void twoPerRowListRefusesAnExchangeWithoutPoints() {
        login("13800000001", "test1234");
        // Opened without an intent; this account holds 0 points.
        IntegralExchangeActivity exchange = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        waitFor(() -> shown(exchange).contains("800积分"));
        assertTrue(shown(exchange).contains("500积分"));
        assertEquals("0", ((TextView) exchange.findViewById(R.id.my_integral)).getText().toString());
        // The left cell of the first row is the 500-point coupon, as confirmExchange then asserts.
        exchange.findViewById(R.id.integral_exchange_left).performClick();
        confirmExchange("5元代金券", "500");
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}

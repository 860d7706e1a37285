/*
 * Creates two orders for the same account through ChargeSteps, leaving one unpaid and paying the
 * other with platform currency. It then walks the record list into each order's detail and checks
 * the detail buttons against the server. Detail screens are built through open from the intents
 * the list starts. The text helpers read a TextView's text from a row or from a screen.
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformstub.ServerHooks;

/**
 * The order list and an order's detail: continue paying, cancel (shown cancelled), reorder (the
 * recharge screen with the order's game and account), and the reminder for a paid order.
 */
public class RechargeRecordJobTest extends JobTestBase {

    @Test
    public void listDetailCancelReorderAndUrge() {
        String token = login("13800000002", "test5678");
        // An order of 100 on the account hero002 of game 2001, left unpaid.
        String unpaid = ChargeSteps.createOrder(server, token, "2001", "hero002", "100", "");
        // 10 is credited so the second order of 10 can be paid in full with the pay password.
        ServerHooks.credit(server, "13800000002", 10);
        String paid = ChargeSteps.createOrder(server, token, "2001", "hero002", "10", "");
        ChargeSteps.payByPtb(server, token, paid, "123456");

        ActivityRechargeRecord record = Robolectric.buildActivity(ActivityRechargeRecord.class).setup().get();
        XRecyclerView list = record.findViewById(R.id.recharge_record_list);
        // There are four adapter items for two orders. The orders sit at positions 1 and 2, with
        // the paid one, created last, first.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Lets the list lay out so the view holders at those positions exist.
        idle(0);
        View paidRow = list.findViewHolderForAdapterPosition(1).itemView;
        View unpaidRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("订单号：" + paid, text(paidRow, R.id.order_no));
        assertEquals("待充值", text(paidRow, R.id.order_state));
        assertEquals("星海传说（官方服）", text(unpaidRow, R.id.game_name));
        assertEquals("充值账号：hero002", text(unpaidRow, R.id.recharge_account));
        assertEquals("待支付", text(unpaidRow, R.id.order_state));
        // The copy button puts the order number on the clipboard.
        unpaidRow.findViewById(R.id.recharge_copy).performClick();
        ClipboardManager clip = (ClipboardManager) record.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(unpaid, clip.getPrimaryClip().getItemAt(0).getText().toString());

        unpaidRow.findViewById(R.id.order_item_layout).performClick();
        ActivityOrderDetail detail = open(record);
        waitFor(() -> "继续支付".equals(text(detail, R.id.opretion_right)));
        assertEquals("等待支付", text(detail, R.id.title));
        // For the unpaid order the operation button opens the payment dialog. 55.0 is the price
        // the test expects it to show for the order of 100.
        detail.findViewById(R.id.order_operation).performClick();
        assertEquals("55.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.order_price)).getText().toString());

        // On this screen the view with this id cancels the order. The test waits for the title to
        // change, then checks for status 20 on the server.
        detail.findViewById(R.id.connect_kefu).performClick();
        waitFor(() -> "已取消".equals(text(detail, R.id.title)));
        assertEquals(20, ChargeSteps.order(server, token, unpaid).get("orderStatus").getAsInt());
        assertEquals("重新下单", text(detail, R.id.opretion_right));
        detail.findViewById(R.id.order_operation).performClick();
        // Reorder starts RechargeActivity with the order number. Built from that intent, the
        // screen refills the game and account and runs the ownership check.
        Intent reorder = shadowOf(detail).getNextStartedActivity();
        assertEquals(unpaid, reorder.getStringExtra("orderNo"));
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, reorder).setup().get();
        waitFor(() -> "账号归属正确".equals(text(recharge, R.id.account_tip)));
        assertEquals("星海传说", text(recharge, R.id.game_name));
        assertEquals("hero002", text(recharge, R.id.et_game_account));

        // The list activity is still alive, so its earlier row can be clicked again.
        paidRow.findViewById(R.id.order_item_layout).performClick();
        ActivityOrderDetail paidDetail = open(record);
        waitFor(() -> "催单发货".equals(text(paidDetail, R.id.opretion_right)));
        paidDetail.findViewById(R.id.order_operation).performClick();
        waitFor(() -> ShadowToast.showedToast("已提醒客服尽快处理"));
        // A second reminder for the same order is refused with a different toast.
        paidDetail.findViewById(R.id.order_operation).performClick();
        waitFor(() -> ShadowToast.showedToast("您已催过单了，请耐心等待"));
        // This button closes the detail and returns to the list.
        paidDetail.findViewById(R.id.recharge_record).performClick();
        assertTrue(paidDetail.isFinishing());
    }

    private static ActivityOrderDetail open(ActivityRechargeRecord record) {
        Intent open = shadowOf(record).getNextStartedActivity();
        // The list marks the detail as opened from the order list.
        assertEquals("orderList", open.getStringExtra("from"));
        return Robolectric.buildActivity(ActivityOrderDetail.class, open).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

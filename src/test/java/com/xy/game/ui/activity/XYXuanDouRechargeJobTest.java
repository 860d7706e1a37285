/*
 * Checks the platform-currency screens against balances and records that the test first sets up on
 * the server: sixteen credits plus one order paid from the balance. It then verifies the 30-day
 * screen's balance, row signs and colours, its recharge and more entries, and the full record
 * list's month headers and second page. row() and countRows() map data-row indexes onto
 * XRecyclerView adapter positions around the list's own header and footer items. loadMore()
 * scrolls to the footer and waits for its no-more state.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import platformstub.ServerHooks;

/**
 * The platform-currency balance with the last 30 days' records (in/out signs; load-more shows each
 * row once), and the full record list with month headers and paging.
 */
public class XYXuanDouRechargeJobTest extends JobTestBase {

    @Test
    public void balanceRecordsAndPaging() {
        String token = login("13800000002", "test5678");
        // Sixteen credits of 10 give 160; the order below is paid at 5.50, leaving 154.50, which
        // the screen splits into "154" and ".50".
        for (int i = 0; i < 16; i++) {
            ServerHooks.credit(server, "13800000002", 10);
        }
        String orderNo = ChargeSteps.createOrder(server, token, "2001", "hero002", "10", "");
        ChargeSteps.payByPtb(server, token, orderNo, "123456");

        XYXuanDouRechargeList30Activity last30 = Robolectric.buildActivity(XYXuanDouRechargeList30Activity.class).setup().get();
        XRecyclerView list = last30.findViewById(R.id.xuandou_recharge_record_list);
        // An item count above 1 shows that the record reply has been bound, not only the list's
        // own items.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("154", ((TextView) last30.findViewById(R.id.ptb_balance)).getText().toString());
        assertEquals(".50", ((TextView) last30.findViewById(R.id.ptb_balance_folat)).getText().toString());
        int shown = list.getAdapter().getItemCount();
        // Row 0 is the newest record, the payment, and row 1 is a credit; outgoing amounts show
        // red with "-", incoming ones black with "+".
        View out = row(list, 0);
        assertEquals("星海传说-游戏代充支付", ((TextView) out.findViewById(R.id.tv_type)).getText().toString());
        TextView outNum = out.findViewById(R.id.tv_num);
        assertEquals("-5.50", outNum.getText().toString());
        assertEquals(Color.RED, outNum.getCurrentTextColor());
        TextView inNum = row(list, 1).findViewById(R.id.tv_num);
        assertEquals("+10.00", inNum.getText().toString());
        assertEquals(Color.BLACK, inNum.getCurrentTextColor());

        // The list's load-more asks for the same 30 days again: the rows are shown once, not twice.
        list.setNoMore(false);
        // setNoMore(false) just before resets the footer; if it were still in the no-more state,
        // loadMore's wait would pass before any request was made.
        loadMore(list);
        assertEquals(shown, list.getAdapter().getItemCount());

        last30.findViewById(R.id.recharge).performClick();
        Intent recharge = shadowOf(last30).getNextStartedActivityForResult().intent;
        assertEquals(PtbRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The balance is passed on as the "money" extra, written with two decimals.
        assertEquals("154.50", recharge.getStringExtra("money"));
        // A start for a result is also recorded among the plain started intents; this call drops
        // that entry so the next read returns the intent that tv_more starts.
        shadowOf(last30).getNextStartedActivity();

        last30.findViewById(R.id.tv_more).performClick();
        Intent all = shadowOf(last30).getNextStartedActivity();
        assertEquals(XYXuanDouRechargeListActivity.class.getName(), all.getComponent().getClassName());
        XYXuanDouRechargeListActivity records = Robolectric.buildActivity(XYXuanDouRechargeListActivity.class, all).setup().get();
        XRecyclerView pages = records.findViewById(R.id.recharge_detail);
        waitFor(() -> pages.getAdapter().getItemCount() > 1);
        int firstPage = pages.getAdapter().getItemCount();
        // The first row of a month shows the month header, with xy_time as year and month; a
        // following row of the same month hides the header.
        assertEquals(View.VISIBLE, row(pages, 0).findViewById(R.id.xy_bgview).getVisibility());
        String month = ((TextView) row(pages, 0).findViewById(R.id.xy_time)).getText().toString();
        assertTrue(month, month.matches("\\d{4}-\\d{2}"));
        assertEquals(View.GONE, row(pages, 1).findViewById(R.id.xy_bgview).getVisibility());

        loadMore(pages);
        // The second page adds exactly two adapter items.
        assertEquals(firstPage + 2, pages.getAdapter().getItemCount());
    }

    /** The view of data row i (after the list's own header rows), once it is laid out. */
    private static View row(XRecyclerView list, int i) {
        // Data rows start after the header items, whose number is the count minus the last
        // (footer) position minus the data rows; for example, 20 items with 17 data rows put data
        // row i at position 2 + i.
        int position = list.getAdapter().getItemCount() - 1 - countRows(list) + i;
        // A holder exists only once its row is laid out, and only a data row's view has tv_num, so
        // the wait also guards against reading a header.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_num) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int countRows(XRecyclerView list) {
        int rows = 0;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            int type = list.getAdapter().getItemViewType(p);
            // View types at or below -10000 are treated as the list's own header and footer items
            // and are not counted.
            if (type > -10000) {
                rows++;
            }
        }
        return rows;
    }

    /** Scrolls to the footer as a user would and waits until the last page has been handled. */
    private static void loadMore(XRecyclerView list) {
        // Scrolling to the last position brings the footer into view, which triggers loading;
        // advance(3000) runs the scroll and the delayed work.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        advance(3000);
        waitFor(() -> list.getDefaultFootView().getState() == LoadingMoreFooter.STATE_NOMORE);
    }
}

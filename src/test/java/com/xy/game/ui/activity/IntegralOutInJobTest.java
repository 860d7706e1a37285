/*
 * Checks the points history. It credits twelve incomes and one spending to the account, reaches
 * IntegralOutInActivity from the points centre and checks the first income page. It then scrolls
 * to load the next page, first with a failing request and then with a working one, and finally
 * checks the spending tab. linesAtEnd returns the screen as whole lines so that "+1" cannot match
 * "+12".
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import platformstub.ServerHooks;

/** The points history (other version), opened by the points centre's "积分明细": income and spending tabs, paging. */
public class IntegralOutInJobTest extends JobTestBase {

    /** The lines shown after scrolling the list to its end. */
    private static List<String> linesAtEnd(IntegralOutInActivity history) {
        RecyclerView list = history.findViewById(R.id.my_out_in_list);
        // Scrolling to the last adapter position binds the bottom rows. idle(20) lets layout and
        // any load it starts run before the text is read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(20);
        // List.contains matches whole lines, unlike a substring check on the joined text.
        return Arrays.asList(texts(history.getWindow().getDecorView()).split("\n"));
    }

    @Test
    public void incomePagesLoadOnScrollAndSpendingShowsOnItsTab() {
        login("13800000001", "test1234");
        // The credits 1 through 12 sum to 78; with the −5 below, the balance is 73.
        for (int points = 1; points <= 12; points++) {
            ServerHooks.creditJf(server, "13800000001", points);
        }
        ServerHooks.creditJf(server, "13800000001", -5);
        IntegralCenterActivity center = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        waitFor(() -> texts(center.getWindow().getDecorView()).contains("我的积分:73"));
        center.findViewById(R.id.integral_detail).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(IntegralOutInActivity.class.getName(), next.getComponent().getClassName());

        IntegralOutInActivity history = Robolectric.buildActivity(IntegralOutInActivity.class, next).setup().get();
        assertEquals("73", ((TextView) history.findViewById(R.id.user_integral_number)).getText().toString());
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("+12"));
        assertTrue(texts(history.getWindow().getDecorView()).contains("系统赠送"));
        assertFalse(texts(history.getWindow().getDecorView()).contains("-5"));
        // The first income page holds +12 down to +3, ten rows, so +2 can only come from a later
        // page.
        List<String> firstPage = linesAtEnd(history);
        assertTrue(firstPage.toString(), firstPage.contains("+3"));
        assertFalse(firstPage.contains("+2"));

        // A load-more that fails is asked for again by the next scroll.
        int toasts = ShadowToast.shownToastCount();
        // The base URL points at a local port where no server is expected, so the load-more fails
        // and its error is shown as a new toast.
        System.setProperty("api.baseURL", "http://127.0.0.1:1/");
        ((RecyclerView) history.findViewById(R.id.my_out_in_list)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Restoring the stub server's URL before the retry lets the same page request succeed.
        System.setProperty("api.baseURL", server.baseUrl());
        ((RecyclerView) history.findViewById(R.id.my_out_in_list)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> linesAtEnd(history).contains("+1"));
        assertTrue(linesAtEnd(history).contains("+2"));

        // The spending tab shows only the −5 entry with its 系统扣除 label; income rows are gone.
        history.findViewById(R.id.integral_out).performClick();
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("-5"));
        assertTrue(texts(history.getWindow().getDecorView()).contains("系统扣除"));
        assertFalse(texts(history.getWindow().getDecorView()).contains("+12"));
    }
}

/*
 * Runs the invite-income flow end to end under Robolectric. It credits a balance to a stub-server
 * account, logs in, hosts FirstPageFragment inside MainActivity and clicks its make-money entry.
 * It then builds IncomeDetailActivity from the intent that click recorded and checks the balance,
 * the invited-friend rows and their times. Last, it switches to the income list and checks which
 * friend's row remains.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.ui.fragment.FirstPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import platformstub.ServerHooks;

/**
 * Invite-friend income (other version), opened from the older home's make-money button
 * (FirstPageFragment, hosted by MainActivity as its cast requires): the balance, the invited friends and the
 * income from their payments.
 */
public class IncomeDetailJobTest extends JobTestBase {

    @Test
    public void incomeDetailShowsTheBalanceInvitedFriendsAndTheirIncome() {
        // The credit is made on the stub server before login, so the balance the screen reads at
        // start-up already includes it.
        ServerHooks.credit(server, "13800000001", 15.5);
        login("13800000001", "test1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstPageFragment home = new FirstPageFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line is non-null;
        // android.R.id.content is the activity's root container.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.make_money_in).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // next screen itself from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), next.getComponent().getClassName());

        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class, next).setup().get();
        // The 15.5 credited above is shown with two decimals, so a change in number formatting
        // breaks this exact match.
        assertEquals("余额 15.50元", ((TextView) income.findViewById(R.id.ptn_yu_e)).getText().toString());
        // The friend rows arrive asynchronously, so the test polls for one masked phone before
        // checking the others on the same screen.
        waitFor(() -> texts(income.getWindow().getDecorView()).contains("139****5678"));
        assertTrue(texts(income.getWindow().getDecorView()).contains("136****5432"));
        assertTrue(texts(income.getWindow().getDecorView()).contains("2024-06-02 10:12:00"));

        // After switching lists, only the 139 friend's row, with 1.50, is expected; the 136 row
        // must be gone.
        income.findViewById(R.id.friends_list).performClick();
        waitFor(() -> texts(income.getWindow().getDecorView()).contains("15.00"));
        String shown = texts(income.getWindow().getDecorView());
        assertTrue(shown, shown.contains("139****5678") && shown.contains("1.50"));
        assertFalse(shown, shown.contains("136****5432"));
    }
}

/*
 * Opens the platform-currency records screen after crediting the logged-in account with 12.5, then
 * waits for the credit's row. It checks the row's label and the end-of-list footer.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertTrue;

import com.xy.game.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import platformstub.ServerHooks;

/** The other version's platform-currency records (ActivityPtbConsumerDetail; nothing opens it, the host does). */
public class PtbConsumerDetailJobTest extends JobTestBase {

    @Test
    public void recordsShowTheMembersCurrencyMovements() {
        login("13800000001", "test1234");
        ServerHooks.credit(server, "13800000001", 12.5);
        ActivityPtbConsumerDetail detail = Robolectric.buildActivity(ActivityPtbConsumerDetail.class).setup().get();
        // The credit of 12.5 is shown with a plus sign and two decimals as +12.50.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("+12.50"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("系统充值") && shown.contains("没有更多数据了"));
    }
}

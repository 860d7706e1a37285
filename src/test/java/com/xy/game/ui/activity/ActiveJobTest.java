/*
 * Opens ActiveActivity and waits for its activity list to load, then checks that tapping a row's
 * image starts WebviewActivity with that activity's page URL. Switching to the game announcement
 * tab refills the same ListView with notices. On that tab the click target is the row's
 * active_click view instead of the image.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ActiveActivity, its activities and game-announcement tabs, as the home page's "活动" cell opens it. */
public class ActiveJobTest extends JobTestBase {

    @Test
    public void tabsListActivitiesAndAnnouncementsAndOpenTheirPages() {
        ActiveActivity screen = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.active_list);
        // Waits until the adapter reports more than two rows before the texts are read.
        waitFor(() -> list.getAdapter().getCount() > 2);
        String active = Screens.rows(list);
        assertTrue(active, active.contains("夏日狂欢 代充低至5.5折") && active.contains("签到领券"));
        assertFalse(active, active.contains("公告") || active.contains("查看更多"));

        Screens.row(list, 1).findViewById(R.id.active_image).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/activity/801.html?activityNo=801", web.getStringExtra("url"));

        screen.findViewById(R.id.game_public_info).performClick();
        // Both tabs share one list, so the wait is for announcement text to appear rather than for
        // a new adapter.
        waitFor(() -> Screens.rows(list).contains("龙城霸业 开服公告"));
        String notices = Screens.rows(list);
        assertTrue(notices, notices.contains("星海传说 版本更新公告") && notices.contains("2024-06-07"));
        assertFalse(notices, notices.contains("签到领券"));
        Screens.row(list, 2).findViewById(R.id.active_click).performClick();
        assertEquals(server.baseUrl() + "h5/activity/804.html?activityNo=804", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }
}

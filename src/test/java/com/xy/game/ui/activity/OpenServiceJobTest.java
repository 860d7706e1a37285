/*
 * Checks the open-server schedule screen, a seven-page pager with one page per day and a tab strip
 * labelling each day. The helper page polls the current page, moving the clock forward by 20 each
 * time, until an expected string shows up. The test then returns that page's full text. It reads
 * the tabs, checks the page shown before any tap, taps to today and opens a game row. Finally it
 * taps a later day that has no servers.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** OpenServiceActivity, the server-opening schedule by day of the week. */
public class OpenServiceJobTest extends JobTestBase {

    /**
     * Returns the whole text of the pager's current page, but only once it contains expected, so
     * one string marks the load and the others can be asserted on the returned text.
     */
    private static String page(ViewPager pager, String expected) {
        waitFor(() -> {
            advance(20);
            return texts(Screens.currentPage(pager)).contains(expected);
        });
        return texts(Screens.currentPage(pager));
    }

    @Test
    public void eachDayOfTheWeekShowsItsServersOrNoData() {
        OpenServiceActivity screen = Robolectric.buildActivity(OpenServiceActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.open_service_viewpage);
        // The page count is read only after the adapter is set.
        waitFor(() -> pager.getAdapter() != null);
        View tabs = screen.findViewById(R.id.openServicePagerTab);
        String days = texts(tabs);
        assertEquals(7, pager.getAdapter().getCount());
        // Today's tab is labelled 今日, while other days are labelled with their date as MM-dd, so
        // tomorrow's label is built from the run date.
        assertTrue(days, days.contains("今日") && days.contains(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM-dd"))));
        assertTrue(days, days.contains("周一") && days.contains("周日"));

        // Before any tap the current page is not today's page, and it lists S5 甜蜜 at 09:00.
        String yesterday = page(pager, "S5 甜蜜");
        assertTrue(yesterday, yesterday.contains("09:00") && yesterday.contains("消消乐园"));

        Screens.tap(tabs, "今日");
        String today = page(pager, "S88 沙城");
        assertTrue(today, today.contains("10:00") && today.contains("星海传说") && today.contains("S101 星辰") && today.contains("18:00"));
        // Each day's page has its own list, so the earlier day's server must not appear on today's
        // page.
        assertFalse(today, today.contains("S5 甜蜜"));

        // Climbs from the game's title view to the first ancestor whose subtree holds
        // game_all_layout, the row that takes the click; findViewById also searches the view
        // itself.
        View game = (View) Screens.withText(Screens.currentPage(pager), "龙城霸业").getParent();
        while (game.findViewById(R.id.game_all_layout) == null) {
            game = (View) game.getParent();
        }
        game.findViewById(R.id.game_all_layout).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameDetailActivity2020.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the game's id as the gameId extra.
        assertEquals("1002", detail.getStringExtra("gameId"));

        // The tab five days ahead has no servers, so its page shows the empty-state text.
        Screens.tap(tabs, LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("MM-dd")));
        String empty = page(pager, "暂无数据");
        assertTrue(empty, empty.contains("更多资源正在加速补充中"));
    }
}

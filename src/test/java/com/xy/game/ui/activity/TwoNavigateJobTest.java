/*
 * Opens TwoNavigateGameActivity with a title and navigateId. It then checks the title, a
 * three-page banner inside the list, the navigation blocks and their games, and loading to the end
 * of the list. Last, it checks that a game row opens GameDetailActivity2020 with that game's id.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A second-level navigation page, opened as the home page's navigation cell opens it. */
public class TwoNavigateJobTest extends JobTestBase {

    @Test
    public void showsTheNavigationsBannerAndBlocksAndOpensAGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwoNavigateGameActivity.class)
                .putExtra("title", "热门合集").putExtra("navigateId", "23");
        TwoNavigateGameActivity page = Robolectric.buildActivity(TwoNavigateGameActivity.class, intent).setup().get();
        XRecyclerView list = page.findViewById(R.id.first_listview);
        // The banner sits inside the list, so the ViewPager is found by first finding the XBanner
        // within the XRecyclerView. A non-null adapter means the banner data has arrived.
        ViewPager banner = Screens.find(Screens.find(list, XBanner.class), ViewPager.class);
        waitFor(() -> banner.getAdapter() != null);
        assertTrue(texts(page.findViewById(R.id.title)).contains("热门合集"));
        assertEquals(3, banner.getAdapter().getCount());
        String rows = Screens.rows(list);
        // Either block title is accepted.
        assertTrue(rows, rows.contains("精品汇总") || rows.contains("热门合集"));
        assertTrue(rows, rows.contains("星海传说") && rows.contains("剑影江湖"));

        // Scrolls until the footer shows the no-more-data text, so the last page has loaded before
        // the row search below.
        Screens.scrollToEndUntil(list, () -> texts(list.getDefaultFootView()).contains("没有更多数据了"));

        ((View) Screens.withText(list, "龙城霸业").getParent()).findViewById(R.id.game_all_layout).performClick();
        // The row holding 龙城霸业 was clicked through its game_all_layout, and the detail intent
        // carries game id 1002.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(GameDetailActivity2020.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("gameId"));
    }
}

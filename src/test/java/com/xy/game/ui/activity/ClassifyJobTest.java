/*
 * Checks the category lists in MainActivity's Classify tab and in ClassifyActivity. shownList
 * waits for the ViewPager and its adapter, takes the XRecyclerView of the current page, and waits
 * for that list's adapter. In the tab, the first page of rows is read and the list is scrolled
 * until the footer reports no more data. A category card's icon and more button must then open the
 * game detail and the ranking screen with the right extras. ClassifyActivity is switched to the 策略
 * tab and must list only that type.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.InitBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Categories, in MainActivity's Classify tab and in ClassifyActivity (the home page's top-bar entry). */
public class ClassifyJobTest extends JobTestBase {

    /**
     * The pager may not exist yet right after setup or a tab change, so its presence is waited on
     * before the cast.
     */
    private static XRecyclerView shownList(Activity screen) {
        waitFor(() -> screen.findViewById(R.id.viewPager) != null
                && ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        XRecyclerView list = Screens.find(Screens.currentPage(pager), XRecyclerView.class);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void classifyTabPagesThroughAllSmallTypesAndOpensGamesAndRankings() {
        // MainActivity is given an InitBean.Data parsed from an empty JSON object as its data
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("data", new Gson().fromJson("{}", InitBean.Data.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The "分类" tab indicator's click (TabWidget → setCurrentTab); Robolectric's TabHost keeps no TabWidget children.
        main.mTabHost.setCurrentTab(1);
        XRecyclerView list = shownList(main);
        String tabs = texts(main.findViewById(R.id.pagerTab));
        assertTrue(tabs, tabs.contains("全部") && tabs.contains("角色扮演") && tabs.contains("策略") && tabs.contains("休闲"));
        String page1 = Screens.rows(list);
        assertTrue(page1, page1.contains("仙侠") && page1.contains("星海传说") && page1.contains("消除") && page1.contains("消消乐园"));
        // 竞速 is missing from the first page and appears only after scrolling, which shows that
        // further pages are loaded.
        assertFalse(page1, page1.contains("竞速"));

        // Scrolls to the end again and again until the default footer reads 没有更多数据了.
        Screens.scrollToEndUntil(list, () -> texts(list.getDefaultFootView()).contains("没有更多数据了"));
        String all = Screens.rows(list);
        assertTrue(all, all.contains("竞速") && all.contains("极速飞车") && all.contains("没有更多数据了"));

        // Advances the clock 20 ms on each poll until the 仙侠 title's parent holds a game_icon, so
        // the card is fully bound before it is clicked.
        waitFor(() -> {
            advance(20);
            View title = Screens.withText(list, "仙侠");
            return title != null && ((View) title.getParent()).findViewById(R.id.game_icon) != null;
        });
        View card = (View) Screens.withText(list, "仙侠").getParent();
        card.findViewById(R.id.game_icon).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity2020.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("gameId"));
        card.findViewById(R.id.item_classify_recomment_more).performClick();
        Intent ranking = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("101", ranking.getStringExtra("recommendId"));
        assertEquals("仙侠", ranking.getStringExtra("titleName"));
    }

    @Test
    public void classifyActivityShowsTheChosenBigTypesSmallTypes() {
        ClassifyActivity screen = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        // The first call lets the initial page load before the tab is switched; the second call
        // picks up the list of the page now shown.
        shownList(screen);
        Screens.tap(screen.findViewById(R.id.pagerTab), "策略");
        XRecyclerView list = shownList(screen);
        waitFor(() -> Screens.rows(list).contains("三国"));
        String rows = Screens.rows(list);
        assertTrue(rows, rows.contains("三国志·群英") && rows.contains("没有更多数据了"));
        assertFalse(rows, rows.contains("仙侠") || rows.contains("消除"));
    }
}

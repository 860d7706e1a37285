/*
 * Opens MainActivity with an empty InitBean.Data and waits for the home block 热门推荐. It then takes
 * the home page's XRecyclerView from the first child of the main ViewPager. main is kept in a
 * field because both tests also read views and intents from the activity. The first test checks
 * the navigation strip, banner, second-level navigation and blocks, pages to the end, and
 * refreshes back to page one. The second taps each entry and checks the started intent's class and
 * extras, then binds a card holder again to see its discount view return.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.MainItemHolderSliding;
import com.xy.game.service.bean.InitBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Home tab of MainActivity: navigation strip, banner, second-level navigation, blocks, paging, entries. */
public class HomeJobTest extends JobTestBase {

    private MainActivity main;

    private XRecyclerView openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("data", new Gson().fromJson("{}", InitBean.Data.class));
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("热门推荐"));
        ViewPager pager = main.findViewById(R.id.main_view_page);
        // Home is the first page of main_view_page, and Screens.find searches that page for the
        // XRecyclerView.
        return Screens.find(pager.getChildAt(0), XRecyclerView.class);
    }

    @Test
    public void homeShowsNavigationBannerBlocksAndPagesThroughThem() {
        XRecyclerView list = openHome();
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("精选") && shown.contains("新游"));
        ViewPager banner = Screens.find(Screens.find(list, XBanner.class), ViewPager.class);
        // The banner adapter holds 4 pages. Its first page shows game 1001's name and its 5.5折
        // discount.
        assertEquals(4, banner.getAdapter().getCount());
        String ad = texts(banner.getChildAt(0));
        assertTrue(ad, ad.contains("星海传说") && ad.contains("5.5折"));
        String page1 = Screens.rows(list);
        assertTrue(page1, page1.contains("活动") && page1.contains("开服表") && page1.contains("热门合集"));
        assertTrue(page1, page1.contains("热门推荐") && page1.contains("BT专区") && page1.contains("编辑精选"));
        // 大作推荐 belongs to a later page, so its absence shows the first page holds only part of the
        // blocks.
        assertFalse(page1, page1.contains("大作推荐"));

        // Scrolling to the end loads further pages until 大作推荐 appears, then keeps on until the
        // footer reports no more data.
        Screens.scrollToEndUntil(list, () -> Screens.rows(list).contains("大作推荐"));
        Screens.scrollToEndUntil(list, () -> texts(list.getDefaultFootView()).contains("没有更多数据了"));

        list.scrollToPosition(0);
        advance(100);
        // A pull-down refresh reloads page one only, so the later-page block 大作推荐 goes away while
        // 编辑精选 stays.
        Screens.pullDown(list);
        waitFor(() -> !Screens.rows(list).contains("大作推荐"));
        assertTrue(Screens.rows(list).contains("编辑精选"));
    }

    @Test
    public void entriesAndItemsOpenTheirScreens() {
        XRecyclerView list = openHome();
        main.findViewById(R.id.search_tv).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.first_download_manager).performClick();
        assertEquals(ClassifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((View) Screens.withText(list, "热门合集").getParent()).findViewById(R.id.two_navigate_image).performClick();
        Intent two = shadowOf(main).getNextStartedActivity();
        assertEquals(TwoNavigateGameActivity.class.getName(), two.getComponent().getClassName());
        // The navigation item passes its id 23 and its label as extras.
        assertEquals("23", two.getStringExtra("navigateId"));
        assertEquals("热门合集", two.getStringExtra("title"));
        ((View) Screens.withText(list, "活动").getParent()).findViewById(R.id.two_navigate_image).performClick();
        assertEquals(ActiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((View) Screens.withText(list, "开服表").getParent()).findViewById(R.id.two_navigate_image).performClick();
        assertEquals(OpenServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // findViewById returns the first 查看更多 in the tree, which belongs to 热门推荐 and opens its
        // full list with recommendId 1.
        list.findViewById(R.id.item_recomment_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommenGamesActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("recommendId"));
        assertEquals("热门推荐", more.getStringExtra("titleName"));

        Screens.find(Screens.find(list, XBanner.class), ViewPager.class).getChildAt(0).performClick();
        assertEquals("1001", shadowOf(main).getNextStartedActivity().getStringExtra("gameId"));

        RecyclerView block = list.findViewById(R.id.first_recycerview);
        // Position 1 in the first block's RecyclerView is game 1002.
        block.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity2020.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("gameId"));

        // a card bound again, as a recycled card is, shows its discount after one of 10折 hid it
        MainItemHolderSliding card = (MainItemHolderSliding) block.findViewHolderForAdapterPosition(0);
        // The card's own bean is kept so it can be bound back after the 10折 game.
        GameInfoBean game = card.mData;
        // A gameDiscount of "10" is full price, so the discount view must be GONE. Binding the
        // original game afterwards must make it VISIBLE again.
        card.setData(new Gson().fromJson("{\"gameName\":\"满折游戏\",\"gameDiscount\":\"10\"}", GameInfoBean.class), main);
        card.refreshView();
        assertEquals(View.GONE, card.itemView.findViewById(R.id.discount_server_info).getVisibility());
        card.setData(game, main);
        card.refreshView();
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.discount_server_info).getVisibility());
    }
}

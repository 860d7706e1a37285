/*
 * Attaches each home fragment to a freshly built MainActivity and waits for server data to appear
 * in its views. It then follows the header tabs to the list screens they start and checks those
 * lists as well. show() stores the host activity in main, from which the tests later read started
 * intents. The last test calls the BT list adapter's getView twice with the same row view to check
 * that recycling clears labels.
 */
package com.xy.game.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.activity.BtGameListActivity;
import com.xy.game.ui.activity.JxGameListActivity;
import com.xy.game.ui.activity.MainActivity;
import com.xy.game.ui.activity.WebGameAvtivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The older home screens of the other version, which nothing adds (the host puts each into MainActivity, as
 * FirstPageFragment's cast requires): FirstPageFragment with its header's BT, selected and H5 game lists,
 * MianFirstPageFragment and OpenServiceFragment, each showing the stand-in's data.
 */
public class OlderHomeJobTest extends JobTestBase {
    /**
     * Set by each show() call; it holds the host of the most recently shown fragment.
     */
    private MainActivity main;

    private <T extends Fragment> T show(T fragment) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() is non-null when show
        // returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void firstPageShowsBlocksAndItsHeaderOpensTheBtAndSelectedLists() {
        FirstPageFragment home = show(new FirstPageFragment());
        RecyclerView list = home.getView().findViewById(R.id.first_listview);
        // the header's BT/selected/H5 entries work once the home reply has filled the list
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        // Each tab click starts one screen, which is read and removed from main's queue before the
        // next tab is tapped.
        home.getView().findViewById(R.id.bt_tab).performClick();
        Intent bt = shadowOf(main).getNextStartedActivity();
        assertEquals(BtGameListActivity.class.getName(), bt.getComponent().getClassName());
        BtGameListActivity btList = Robolectric.buildActivity(BtGameListActivity.class, bt).setup().get();
        waitFor(() -> texts(btList.getWindow().getDecorView()).contains("龙城霸业"));

        home.getView().findViewById(R.id.jx_tab).performClick();
        Intent jx = shadowOf(main).getNextStartedActivity();
        assertEquals(JxGameListActivity.class.getName(), jx.getComponent().getClassName());
        // The selected list is opened with recommendId "3".
        assertEquals("3", jx.getStringExtra("recommendId"));
        JxGameListActivity jxList = Robolectric.buildActivity(JxGameListActivity.class, jx).setup().get();
        waitFor(() -> texts(jxList.getWindow().getDecorView()).contains("三国志·群英"));
        assertTrue(texts(jxList.getWindow().getDecorView()).contains("消消乐园"));

        home.getView().findViewById(R.id.h5_tab).performClick();
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(WebGameAvtivity.class.getName(), h5.getComponent().getClassName());
        // The H5 tab opens the H5 game center page in WebGameAvtivity.
        assertEquals(server.baseUrl() + "h5/game/center.html", h5.getStringExtra("url"));

        // RecyclerView binds only rows near the screen, so the block title further down appears
        // only after scrolling; each poll scrolls another 3000 pixels until that title is bound.
        waitFor(() -> {
            list.scrollBy(0, 3000);
            return texts(home.getView()).contains("热门推荐");
        });
        assertTrue(texts(home.getView()).contains("星海传说"));
    }

    @Test
    public void mianFirstPageShowsTheNavigationTabsAndTheFirstPage() {
        MianFirstPageFragment home = show(new MianFirstPageFragment());
        // The text appears once the home reply has been bound.
        waitFor(() -> texts(home.getView()).contains("热门推荐"));
        String shown = texts(home.getView());
        assertTrue(shown, shown.contains("精选") && shown.contains("新游") && shown.contains("星海传说"));
    }

    @Test
    public void openServiceFragmentShowsTheWeekAndTodaysServers() {
        OpenServiceFragment service = show(new OpenServiceFragment());
        View root = service.getView();
        // The wait covers the week's list; today's section is then checked in the same text.
        waitFor(() -> texts(root).contains("S101 星辰"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("今日") && shown.contains("S88 沙城"));
    }

    /** A BT list row that the list reuses for a game without labels drops the labels of the game it showed. */
    @Test
    public void reusedBtRowDropsTheLabelsOfItsLastGame() {
        BtGameListActivity btList = Robolectric.buildActivity(BtGameListActivity.class).setup().get();
        ListView list = btList.findViewById(R.id.bt_game_list);
        waitFor(() -> texts(list).contains("龙城霸业"));
        int row = 0;
        // Finds the first row that holds a GameInfoBean with at least one label; with no such row,
        // the index runs past the adapter and getItem throws.
        while (!(list.getAdapter().getItem(row) instanceof GameInfoBean)
                || ((GameInfoBean) list.getAdapter().getItem(row)).getGameLabelList().isEmpty()) {
            row++;
        }
        // Passing null as the reused view makes the adapter inflate a fresh row.
        View shown = list.getAdapter().getView(row, null, list);
        ViewGroup labels = shown.findViewById(R.id.game_tag_layout);
        assertTrue(texts(labels).trim().length() > 0);
        GameInfoBean game = (GameInfoBean) list.getAdapter().getItem(row);
        // Emptying the labels of the same bean and binding it again into shown imitates the list
        // recycling that row for a game without labels.
        game.setGameLabelList(new ArrayList<>());
        list.getAdapter().getView(row, shown, list);
        // Labels left over from the earlier binding would show up here as text.
        assertEquals("", texts(labels).trim());
    }
}

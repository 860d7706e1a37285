/*
 * Checks two list screens driven by the intent extras titleName and recommendId:
 * RecommenGamesActivity for a home block and RankingActivity for a category. Each test waits until
 * the server's games are bound. It then checks the shown text against names that must and must not
 * appear for that id, and for the block list, that tapping a row opens the right game.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A block's full list (RecommenGamesActivity) and a category's ranking (RankingActivity). */
public class GameListJobTest extends JobTestBase {

    private static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    @Test
    public void recommendBlockListsItsGamesAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommenGamesActivity.class)
                .putExtra("titleName", "热门推荐").putExtra("recommendId", "1");
        RecommenGamesActivity screen = Robolectric.buildActivity(RecommenGamesActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.recommen_game_list);
        // A count above 2 shows the block's rows have arrived. Screens.rows is added to the window
        // text so the checks see both the title and the rows.
        waitFor(() -> list.getAdapter().getCount() > 2);
        String shown = shown(screen) + Screens.rows(list);
        assertTrue(shown, shown.contains("热门推荐") && shown.contains("星海传说") && shown.contains("龙城霸业")
                && shown.contains("三国志·群英"));
        // The full list has no 查看更多 link, and 消消乐园 does not belong to block 1.
        assertFalse(shown, shown.contains("消消乐园") || shown.contains("查看更多"));

        // The row at position 2 must open the detail of game 1002 through the gameId extra.
        list.performItemClick(Screens.row(list, 2), 2, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameDetailActivity2020.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("gameId"));
    }

    @Test
    public void rankingListsTheSmallTypesGames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)
                .putExtra("titleName", "传奇").putExtra("recommendId", "102");
        RankingActivity screen = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        // The ranking fills asynchronously, so the test waits on a game name. 星海传说 must be missing
        // because it is not in category 102.
        waitFor(() -> shown(screen).contains("龙城霸业"));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("传奇"));
        assertFalse(shown, shown.contains("星海传说"));
    }
}

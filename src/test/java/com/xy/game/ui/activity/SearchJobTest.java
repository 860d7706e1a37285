/*
 * Drives the search screens through Robolectric: SearchActivity's paged hot list, its typed
 * suggestions and the search history it keeps across pause and resume, and SearchReslutActivity's
 * result list with its no-data row. Each test builds the activity, then waits on view text or
 * visibility instead of fixed delays. Started activities are read from the activity's shadow, and
 * each getNextStartedActivity call consumes one intent, so every click that starts something is
 * checked before the next.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity (hot list, suggestions, history) and SearchReslutActivity (results, 700 no data). */
public class SearchJobTest extends JobTestBase {

    /**
     * Concatenated texts of the hot-game grid; the waits below call it on every poll, so it is
     * re-read each time instead of cached.
     */
    private static String hot(SearchActivity screen) {
        return texts(screen.findViewById(R.id.search_grid));
    }

    /**
     * Removes every "|\n" pair from the row dump, so the expected strings below list one entry per
     * line, each ending in "\n", with the clear-all row last.
     */
    private static String shown(ListView history) {
        return Screens.rows(history).replace("|\n", "");
    }

    @Test
    public void hotListPagesAndWrapsAndSuggestionsFollowTheTyping() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The first page loads asynchronously. The test waits for one of its games, then checks
        // that 星海传说 is on it and 剑影江湖, which belongs to the next page, is not.
        waitFor(() -> hot(screen).contains("消消乐园"));
        assertTrue(hot(screen), hot(screen).contains("星海传说") && !hot(screen).contains("剑影江湖"));
        // Each refresh click shows the next page. The second click brings back a page with 星海传说,
        // so paging wraps around instead of stopping at the last page.
        screen.findViewById(R.id.refresh_hot_game).performClick();
        waitFor(() -> hot(screen).contains("剑影江湖"));
        assertTrue(hot(screen), hot(screen).contains("极速飞车") && !hot(screen).contains("星海传说"));
        screen.findViewById(R.id.refresh_hot_game).performClick();
        waitFor(() -> hot(screen).contains("星海传说"));

        GridView grid = screen.findViewById(R.id.search_grid);
        // Position 1 on the first page maps to game id 1002 in the started intent's gameId extra.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("1002", shadowOf(screen).getNextStartedActivity().getStringExtra("gameId"));

        EditText field = screen.findViewById(R.id.search_content);
        // Typing a non-empty query hides the initial layout and shows the suggestion list once the
        // reply arrives. Only games matching "江湖" are listed, and the first row opens game 1006.
        field.setText("江湖");
        ListView suggestions = screen.findViewById(R.id.association_result);
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.search_init_layout).getVisibility());
        String shown = texts(suggestions);
        assertTrue(shown, shown.contains("剑影江湖") && !shown.contains("星海传说"));
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("1006", shadowOf(screen).getNextStartedActivity().getStringExtra("gameId"));

        // Clearing the text restores the initial layout and hides the suggestions with no wait, so
        // this switch happens synchronously.
        field.setText("");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_init_layout).getVisibility());
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void emptyQueryIsRefusedAndSearchesAreKeptInTheHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity screen = controller.get();
        EditText field = screen.findViewById(R.id.search_content);
        // A whitespace-only query counts as empty: the search button shows a toast and starts no
        // activity.
        field.setText("   ");
        screen.findViewById(R.id.search).performClick();
        idle(0);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Twelve searches with 三国 given twice, so eleven distinct words, one more than the
        // ten-entry history holds. The expected list shows the repeat leaves 三国 in its first
        // position rather than moving it to the front.
        String[] words = {"星海", "龙城", "三国", "消消", "极速", "剑影", "传说", "江湖", "霸业", "乐园", "飞车", "三国"};
        for (String word : words) {
            field.setText(word);
            screen.findViewById(R.id.search).performClick();
            Intent result = shadowOf(screen).getNextStartedActivity();
            assertEquals(SearchReslutActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(word, result.getStringExtra("gameName"));
            // Each search is followed by pause and resume before the next word is typed.
            controller.pause().resume();
        }
        ListView suggestions = screen.findViewById(R.id.association_result);
        // The last word is still in the field, so the suggestions show. Clearing the field below
        // brings back the initial layout that holds the history list.
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        field.setText("");
        advance(50);
        ListView history = screen.findViewById(R.id.search_histoty);
        // at most 10, newest first, the oldest ("星海") dropped, a repeated search not added again
        assertEquals("飞车\n乐园\n霸业\n江湖\n传说\n剑影\n极速\n消消\n三国\n龙城\n清空\n", shown(history));

        // Deleting row 1 (乐园) leaves 飞车, 霸业, 江湖 as the first three entries. Three two-character
        // words plus their newlines make the 9-character prefix compared below.
        Screens.row(history, 1).findViewById(R.id.search_history_delete).performClick();
        advance(50);
        assertEquals("飞车\n霸业\n江湖\n", shown(history).substring(0, 9));
        // After the delete, position 1 is 霸业, and it becomes the gameName extra of the results
        // intent.
        history.performItemClick(Screens.row(history, 1), 1, 0);
        assertEquals("霸业", shadowOf(screen).getNextStartedActivity().getStringExtra("gameName"));

        // The clear-all entry is the last row, so it is found at getCount() - 1. After clearing,
        // only that row remains, and it is still the only row after pause and resume.
        Screens.row(history, history.getCount() - 1).findViewById(R.id.clean_history).performClick();
        advance(50);
        assertEquals("清空\n", shown(history));
        controller.pause().resume();
        advance(50);
        assertEquals("清空\n", shown(history));
    }

    @Test
    public void resultsShowTheFoundGamesAndNoDataIsShownForCode700() {
        // The results screen takes its query from the gameName extra. The wait requires more than
        // two adapter rows before the rows are read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchReslutActivity.class).putExtra("gameName", "传说");
        SearchReslutActivity screen = Robolectric.buildActivity(SearchReslutActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_search_result);
        waitFor(() -> list.getAdapter().getCount() > 2);
        String found = Screens.rows(list);
        assertTrue(found, found.contains("星海传说") && !found.contains("龙城霸业"));

        EditText field = screen.findViewById(R.id.search_content);
        // A query with no matches ends with a toast and a no-data row in the list, and the earlier
        // 星海传说 result is gone.
        field.setText("不存在的游戏");
        screen.findViewById(R.id.search).performClick();
        waitFor(() -> "没有找到相关游戏".equals(ShadowToast.getTextOfLatestToast()));
        advance(50);
        String shown = texts(list);
        assertTrue(shown, shown.contains("没有找到相关游戏"));
        assertFalse(shown, shown.contains("星海传说"));

        // An empty query on this screen is refused with the same toast as on SearchActivity.
        field.setText("");
        screen.findViewById(R.id.search).performClick();
        idle(0);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}

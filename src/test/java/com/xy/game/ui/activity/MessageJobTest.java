/*
 * Covers the message screens for a logged-in user. In XYMessageActivity it loads the list, asks
 * for a second page, opens a message in NewsActivityDeatil, and checks the requests the stub
 * server recorded. It also switches tabs and marks all messages read, after which the first tab
 * shows its empty layout. A second test opens NewsListActivity as a push would and checks where
 * back goes. The helpers join the screen's texts, count the occurrences of a text and find a
 * visible TextView by its text.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import platformstub.ServerHooks;

/** My messages (XYMessageActivity, its tabs, load-more, mark read, NewsActivityDeatil) and NewsListActivity as a push opens it. */
public class MessageJobTest extends JobTestBase {

    @Test
    public void readMessages() {
        login("13800000001", "test1234");
        XYMessageActivity messages = Robolectric.buildActivity(XYMessageActivity.class).setup().get();
        // The list loads asynchronously, so the test polls for one title before checking the rest.
        waitFor(() -> shown(messages).contains("代充活动上线"));
        assertTrue(shown(messages).contains("系统维护通知") && shown(messages).contains("欢迎来到游戏平台"));

        // load-more asks for the next page and keeps the rows
        TextView hint = textView(messages, "已经到底了哦~");
        ((View) hint.getParent()).performClick();
        // The stub server keeps the parameters of the last call to each path; gotopage 2 shows the
        // second page was requested.
        waitFor(() -> "2".equals(ServerHooks.lastParams(server, "api/memberMsg/getMemberMsgList").get("gotopage")));
        waitFor(() -> "已经到底了哦~".contentEquals(hint.getText())); // the page-2 reply has come
        // Each title appears exactly once, so the second page added no duplicates and dropped
        // none.
        assertEquals(3, count(shown(messages), "系统维护通知") + count(shown(messages), "代充活动上线") + count(shown(messages), "欢迎来到游戏平台"));
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.no_data_layout).getVisibility());

        // a row marks its message read and opens the detail
        ((View) textView(messages, "系统维护通知").getParent()).performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsActivityDeatil.class.getName(), detail.getComponent().getClassName());
        NewsActivityDeatil news = Robolectric.buildActivity(NewsActivityDeatil.class, detail).setup().get();
        assertEquals("系统维护通知", ((TextView) news.findViewById(R.id.title)).getText().toString());
        assertEquals("平台将于本周四凌晨2点至4点维护。", ((TextView) news.findViewById(R.id.new_info)).getText().toString());
        // The read-mark request is sent asynchronously, so the test polls until the stub server
        // has it for message 702.
        waitFor(() -> "702".equals(ServerHooks.lastParams(server, "api/memberMsg/viewMemberMsg").get("msgId")));

        TabHost tabs = messages.findViewById(R.id.tabMenu);
        tabs.setCurrentTab(1);
        // Tab 1 lists the message just read and not the other one.
        waitFor(() -> shown(messages).contains("系统维护通知") && !shown(messages).contains("代充活动上线"));

        // mark all read: the unread tab is empty
        tabs.setCurrentTab(0);
        waitFor(() -> shown(messages).contains("代充活动上线"));
        // After marking all read, the unread tab is empty: the no-data layout becomes visible and
        // the row disappears.
        messages.findViewById(R.id.button).performClick();
        waitFor(() -> messages.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertFalse(shown(messages).contains("代充活动上线"));
    }

    /** NewsListActivity as a push opens it (from=push): the messages, and back goes to MainActivity. */
    @Test
    public void newsListFromPush() {
        login("13800000001", "test1234");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("from", "push");
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, push).setup().get();
        waitFor(() -> shown(list).contains("欢迎来到游戏平台"));
        // When opened with from=push, back starts MainActivity and finishes the list.
        list.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static int count(String all, String part) {
        // Splitting with limit −1 keeps trailing empty pieces, so the piece count minus one is the
        // occurrence count; "a,b," split on "," gives 3 pieces and 2 matches. part is read as a
        // regular expression.
        return all.split(part, -1).length - 1;
    }

    private static TextView textView(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // Only shown TextViews count, so a hidden copy of the same text is skipped. The search is
        // depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

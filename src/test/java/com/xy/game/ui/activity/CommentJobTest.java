/*
 * Opens the comments the way the app does. GameDetailActivity2020 for game 1001 is built, its
 * comment_more link starts CommentActivity for a result, and that screen is built from the started
 * intent and waited on until the first comment appears. One test posts a comment through
 * PublicCommentGameActivity and feeds its result 308 back, so the count rises from 2 to 3. The
 * other test praises a row, opens its reply sheet, posts a reply and reopens the sheet. rowOf
 * finds the row that holds both a praise button and the given text.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A game's comments, posting one, praising one, its replies and posting a reply. CommentActivity
 * is opened as the app opens it: from the comment block (JXCommentHolder) of the game detail page.
 */
public class CommentJobTest extends JobTestBase {

    /** The list, an empty comment refused, a posted comment back in the list (result 308 reloads it). */
    @Test
    public void readAndPostComment() {
        login("13800000001", "test1234");
        CommentActivity comments = comments();
        assertEquals("2条", ((TextView) comments.findViewById(R.id.comment_number)).getText().toString());
        assertTrue(texts(comments.getWindow().getDecorView()).contains("折扣给力，首充划算。"));

        comments.findViewById(R.id.public_comment_layout).performClick();
        Intent post = shadowOf(comments).getNextStartedActivity();
        assertEquals(PublicCommentGameActivity.class.getName(), post.getComponent().getClassName());
        PublicCommentGameActivity write = Robolectric.buildActivity(PublicCommentGameActivity.class, post).setup().get();
        ((EditText) write.findViewById(R.id.game_comment)).setText("   ");
        write.findViewById(R.id.public_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!write.isFinishing());

        ((EditText) write.findViewById(R.id.game_comment)).setText("副本掉落不错");
        // The counter shows the characters typed out of 500, so the six-character text gives
        // 6/500.
        assertEquals("6/500", ((TextView) write.findViewById(R.id.how_many_word)).getText().toString());
        write.findViewById(R.id.public_comment).performClick();
        waitFor(write::isFinishing);
        assertEquals(308, shadowOf(write).getResultCode());

        // The result is handed back by hand with the intent that started the writer; code 308 is
        // what makes the list reload and show the new comment.
        shadowOf(comments).receiveResult(post, 308, shadowOf(write).getResultIntent());
        waitFor(() -> "3条".contentEquals(((TextView) comments.findViewById(R.id.comment_number)).getText()));
        assertTrue(texts(comments.getWindow().getDecorView()).contains("副本掉落不错"));
    }

    /** Praise counts once (a second praise is refused), the reply list opens, a reply is posted, an empty one refused. */
    @Test
    public void praiseAndReply() {
        login("13800000001", "test1234");
        CommentActivity comments = comments();
        View row = rowOf(comments.getWindow().getDecorView(), "画面很好，组队副本有意思。");
        TextView likes = row.findViewById(R.id.comment_item_like_number);
        assertEquals("3", likes.getText().toString());
        row.findViewById(R.id.comment_dian_zan).performClick();
        // The like count goes from 3 to 4 once the server's answer arrives, which is why it is
        // waited on rather than asserted at once.
        waitFor(() -> "4".contentEquals(likes.getText()));

        // A second tap is answered with 您已经赞过了, and the count stays at 4.
        row.findViewById(R.id.comment_dian_zan).performClick();
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", likes.getText().toString());

        row.findViewById(R.id.comment_reply_number_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View content = sheet.findViewById(R.id.user_reply_xre);
        waitFor(() -> texts(content).contains("同感！"));
        TextView replies = content.findViewById(R.id.comment_reply_number);
        assertEquals("1", replies.getText().toString());

        EditText input = sheet.findViewById(R.id.reply_edittext);
        // Tapping send while the input is still empty is refused with a toast.
        sheet.findViewById(R.id.public_reply_btn).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("一起组队");
        sheet.findViewById(R.id.public_reply_btn).performClick();
        // After the reply the count goes from 1 to 2; the extra idle lets the list show the new
        // row before its text is read, and the input is expected to be cleared.
        waitFor(() -> "2".contentEquals(replies.getText()));
        idle(50);
        assertTrue(texts(content).contains("一起组队"));
        assertEquals("", input.getText().toString());

        // opened again, the list comes from the server with the reply in it
        row.findViewById(R.id.comment_reply_number_layout).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Each tap opens a new dialog, so the reply seen there must come from a fresh load rather
        // than from the earlier sheet.
        assertNotSame(sheet, again);
        waitFor(() -> texts(again.findViewById(R.id.user_reply_xre)).contains("一起组队"));
    }

    private CommentActivity comments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity2020.class).putExtra("gameId", "1001");
        GameDetailActivity2020 detail = Robolectric.buildActivity(GameDetailActivity2020.class, intent).setup().get();
        // The comment block appears after the page itself, so the wait lasts until comment_more
        // exists and is shown.
        waitFor(() -> detail.findViewById(R.id.comment_more) != null && detail.findViewById(R.id.comment_more).isShown());
        assertTrue(texts(detail.findViewById(R.id.jingxuan_comment)).contains("画面很好，组队副本有意思。"));
        detail.findViewById(R.id.comment_more).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("星海传说", open.getStringExtra("gameName"));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("画面很好，组队副本有意思。"));
        return comments;
    }

    /** The comment row (holder view) that shows this text. */
    private static View rowOf(View root, String text) {
        // Depth-first search: the first child holding both a praise button and the text is
        // searched again, so the deepest such view is returned, for example a row rather than the
        // list around it; the result is null when nothing matches.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.findViewById(R.id.comment_dian_zan) != null && texts(child).contains(text)) {
                    View inner = rowOf(child, text);
                    return inner != null ? inner : child;
                }
            }
        }
        return null;
    }
}

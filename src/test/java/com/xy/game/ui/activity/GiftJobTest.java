/*
 * Claims gifts from the gift rows on the game detail screen and from GiftDetailActivity, then
 * checks MyGiftActivity. Each claim flow first checks the logged-out case, where the button opens
 * LoginActivityNew. It then logs in, builds a fresh screen, and waits for the button to change
 * from 领取 to 已领取, which marks the server's reply. gameDetail waits until the gift rows are drawn;
 * giftButton and rowWith find a row by its title text anywhere in the view tree. A claim made on
 * one screen shows on later screens within the same test.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Claim a game's gift (game detail, GiftDetailActivity) and see my gifts with their codes. */
public class GiftJobTest extends JobTestBase {

    /** Logged out, 领取 opens login; logged in it claims the gift, and the detail page shows it claimed. */
    @Test
    public void claimGiftFromGameDetail() {
        // Still logged out here, so the claim button goes to login and not to the server.
        GameDetailActivity2020 detail = gameDetail("1001");
        giftButton(detail, "新手礼包").performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login("13800000001", "test1234");
        // The screen is built again after login so it loads in the logged-in state.
        detail = gameDetail("1001");
        TextView button = giftButton(detail, "新手礼包");
        assertEquals("领取", button.getText().toString());
        button.performClick();
        waitFor(() -> "已领取".contentEquals(button.getText()));
        // Only the code's prefix XY501 is checked; the rest of the code is not fixed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("领取成功，礼包码：XY501"));

        ((View) button.getParent()).findViewById(R.id.gifi_layout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), next.getComponent().getClassName());
        GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class, next).setup().get();
        TextView receive = gift.findViewById(R.id.immediately_receive);
        // GiftDetailActivity loads the gift by itself and must show it as claimed along with its
        // contents.
        waitFor(() -> "已领取".contentEquals(receive.getText()));
        assertTrue(texts(gift.getWindow().getDecorView()).contains("绑元x1000，强化石x10"));
    }

    /** GiftDetailActivity claims a gift and fetches the detail again; logged out its button opens login. */
    @Test
    public void claimGiftOnGiftDetail() {
        // Gift 504 is opened by id through the "GiftID" extra, and the same intent is reused after
        // login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("GiftID", "504");
        GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
        TextView receive = gift.findViewById(R.id.immediately_receive);
        waitFor(() -> "领取".contentEquals(receive.getText()));
        receive.performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "test1234");
        gift = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
        TextView receive2 = gift.findViewById(R.id.immediately_receive);
        waitFor(() -> "领取".contentEquals(receive2.getText()));
        receive2.performClick();
        waitFor(() -> "已领取".contentEquals(receive2.getText()));
        assertTrue(texts(gift.getWindow().getDecorView()).contains("三国志·群英"));
    }

    /** A row shown before the gift was claimed elsewhere: the server refuses the second claim and the row says so. */
    @Test
    public void giftAlreadyClaimedIsRefused() {
        login("13800000001", "test1234");
        GameDetailActivity2020 detail = gameDetail("1001");
        // stale and fresh are buttons on two screens built from the same data. Claiming through
        // fresh leaves stale still showing 领取.
        TextView stale = giftButton(detail, "新手礼包");
        TextView fresh = giftButton(gameDetail("1001"), "新手礼包");
        fresh.performClick();
        waitFor(() -> "已领取".contentEquals(fresh.getText()));

        // The server refuses the second claim, and stale keeps 领取, so a refusal does not mark the
        // row as claimed.
        stale.performClick();
        waitFor(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取", stale.getText().toString());
    }

    /** My gifts lists the claimed gift with its code; copy puts the code on the clipboard; a row opens its detail without the button. */
    @Test
    public void myGiftsShowsCodesAndCopies() {
        login("13800000001", "test1234");
        TextView button = giftButton(gameDetail("1001"), "新手礼包");
        button.performClick();
        waitFor(() -> "已领取".contentEquals(button.getText()));

        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("礼包码 XY501"));
        ListView list = mine.findViewById(R.id.my_gift_xlist);
        View row = rowWith(list, "礼包码 XY501");
        // substring(4) drops the 4-character label "礼包码 " (three characters and a space), leaving
        // only the code, e.g. "礼包码 XY501…" becomes "XY501…".
        String code = ((TextView) row.findViewById(R.id.gift_number)).getText().toString().substring(4);
        row.findViewById(R.id.tv_copy_gift_number).performClick();
        assertEquals("复制文本成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clipboard item must hold exactly the code shown in the row.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        // Rows in MyGiftActivity open the detail with form set to "MyGiftActivity". In that case
        // the claim button is INVISIBLE.
        assertEquals("MyGiftActivity", next.getStringExtra("form"));
        GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class, next).setup().get();
        waitFor(() -> texts(gift.getWindow().getDecorView()).contains("星海传说"));
        assertEquals(View.INVISIBLE, gift.findViewById(R.id.immediately_receive).getVisibility());
    }

    /** With no gifts the list shows the no-data view. */
    @Test
    public void myGiftsEmpty() {
        login("13800000002", "test5678");
        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        // The account 13800000002 has claimed nothing, so the no-data text appears.
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("还没有礼包哦"));
    }

    private GameDetailActivity2020 gameDetail(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity2020.class).putExtra("gameId", gameId);
        GameDetailActivity2020 detail = Robolectric.buildActivity(GameDetailActivity2020.class, intent).setup().get();
        // Each poll advances the clock 100 ms before reading, so posted layout work gets time to
        // run between checks.
        waitFor(() -> {
            advance(100);
            return texts(detail.getWindow().getDecorView()).contains("新手礼包");
        });
        return detail;
    }

    /** The 领取 button of the gift row titled title. */
    private static TextView giftButton(Activity activity, String title) {
        // The whole window is searched, so if two rows share a title, the first in tree order
        // wins.
        View row = rowWith(activity.getWindow().getDecorView(), title);
        return row.findViewById(R.id.get_gift);
    }

    /** The innermost view group holding a text view with exactly this text (or one starting with it). */
    private static View rowWith(View root, String text) {
        // Depth-first search: a direct TextView child matching by prefix returns the current group
        // before its children are searched. The result is the nearest group above the first match,
        // or null when no text matches or root is not a ViewGroup.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(text)) {
                    return group;
                }
                View found = rowWith(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

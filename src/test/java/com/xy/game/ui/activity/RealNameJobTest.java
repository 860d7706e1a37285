/*
 * Drives real-name verification from the account settings. open logs in and opens the screen,
 * submit types a name and card number and taps the button, and text reads a view. Local checks
 * toast at once. Server answers show the success, failure or limit layout. Verified data is
 * displayed masked.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Verify the real name from the account settings: success, the 510 and 511 layouts, the masked display. */
public class RealNameJobTest extends AccountTestBase {

    private RealNameActivity open(String mobile, String pwd) {
        login(mobile, pwd);
        return openFromSettings(R.id.real_name, RealNameActivity.class);
    }

    private static void submit(RealNameActivity page, String name, String card) {
        type(page, R.id.et_realname, name);
        type(page, R.id.et_idcard, card);
        page.findViewById(R.id.real_name_btn).performClick();
    }

    private static String text(RealNameActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedNameIsStoredAndShownMasked() {
        RealNameActivity page = open("13800000001", "test1234");
        // The success layout stays hidden until verification succeeds.
        assertEquals(View.GONE, page.findViewById(R.id.real_name_success_layout).getVisibility());
        submit(page, "李四", "110101199003071233");
        waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SessionUtils.isProve());
        assertEquals(View.VISIBLE, page.findViewById(R.id.real_name_success_layout).getVisibility());
        // The name keeps its first character followed by **.
        assertEquals("李**", text(page, R.id.real_name));
        // The card keeps its first two and last two characters with eight asterisks between, so 18
        // characters become 12.
        assertEquals("11********33", text(page, R.id.card_id));
    }

    @Test
    public void aVerifiedAccountOpensOnTheMaskedDisplay() {
        // This account starts verified, so the screen opens on the masked display.
        RealNameActivity page = open("13800000002", "test5678");
        assertEquals(View.VISIBLE, page.findViewById(R.id.real_name_success_layout).getVisibility());
        assertEquals("张**", text(page, R.id.real_name));
        assertEquals("11********2X", text(page, R.id.card_id));
    }

    @Test
    public void aMismatchShowsTheFailureLayoutAndTooManyShowTheLimitLayout() {
        RealNameActivity page = open("13800000001", "test1234");
        // A card differing only in its last digit does not match the name.
        submit(page, "李四", "110101199003071234");
        waitFor(() -> page.findViewById(R.id.real_name_faild_layout).getVisibility() == View.VISIBLE);
        assertEquals("姓名与身份证号不匹配", ShadowToast.getTextOfLatestToast());
        // Retrying hides the failure layout and clears the card field.
        page.findViewById(R.id.real_name_retry).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.real_name_faild_layout).getVisibility());
        assertEquals("", text(page, R.id.et_idcard));

        // Toasts are counted because the text can repeat, so each wait lasts until a new reply.
        // The last card is the one accepted in verifiedNameIsStoredAndShownMasked, yet this fourth
        // attempt is refused by the limit.
        for (String card : new String[]{"110101199003071235", "110101199003071236", "110101199003071233"}) {
            int toasts = ShadowToast.shownToastCount();
            submit(page, "李四", card);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.real_name_chao_ci).getVisibility());
        assertEquals("认证次数已超过限制，请明天再试", ShadowToast.getTextOfLatestToast());
        // The limit leaves the session unverified.
        assertTrue(!SessionUtils.isProve());
        // The limit layout's confirm button closes the screen.
        page.findViewById(R.id.real_name_chaoci_confirm).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyNameOrCardAndABadCardAreNotSent() {
        RealNameActivity page = open("13800000001", "test1234");
        // These three are refused locally: an empty name, an empty card, then a 14-character card.
        submit(page, "", "110101199003071233");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        submit(page, "李四", "");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        submit(page, "李四", "11010119900307");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Lets pending work run, so the failure layout still hidden shows no request was answered.
        idle(300);
        assertEquals(View.GONE, page.findViewById(R.id.real_name_faild_layout).getVisibility());
    }
}

/*
 * Logs in, opens SignDetailActivity and checks the week calendar, the reward rules, one sign-in,
 * and the refusal of a second sign-in on the same day. The calendar holds seven cells indexed from
 * Monday, and today's cell is looked up again after signing in instead of reusing the first
 * reference.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The sign-in page (calendar of this week, reward rules) and signing in, over the two "/api/signIn/..." paths. */
public class SignJobTest extends JobTestBase {

    @Test
    public void signInMarksTodayAndASecondIsRefused() {
        login("13800000001", "test1234");
        SignDetailActivity sign = Robolectric.buildActivity(SignDetailActivity.class).setup().get();
        View select = sign.findViewById(R.id.tv_sign_select);
        RecyclerView calendar = sign.findViewById(R.id.calendar_recycler);
        // Seven children means the whole week is bound. The month header is checked against
        // today's date formatted with the yyyy年MM月 pattern.
        waitFor(() -> calendar.getChildCount() == 7);
        String shown = texts(sign.getWindow().getDecorView());
        assertTrue(shown, shown.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月"))));
        assertTrue(shown, shown.contains("累计签到3天") && shown.contains("累计签到7天") && shown.contains("¥2"));
        assertFalse(select.isSelected());
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so subtracting 1 gives
        // the cell index; on a Wednesday it is 2.
        View today = calendar.getChildAt(LocalDate.now().getDayOfWeek().getValue() - 1);
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), texts(today.findViewById(R.id.tv_date)).trim());

        select.performClick();
        waitFor(select::isSelected);
        idle(50);
        View todayAfter = calendar.getChildAt(LocalDate.now().getDayOfWeek().getValue() - 1);
        // The signed state is seen as the date cell's background, created from the iv_signed
        // mipmap.
        assertEquals(R.mipmap.iv_signed, shadowOf(todayAfter.findViewById(R.id.date_bg).getBackground()).getCreatedFromResId());

        // A second click ends in a toast, and the control stays selected.
        select.performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(select.isSelected());
    }
}

/*
 * Drives the points centre after login. It waits for the task list, checks the starting points,
 * the sign-in reward labels and each task's button, then signs in and claims the daily-login task.
 * A fresh IntegralCenterActivity is opened to confirm that both stay done and that a second
 * sign-in is refused. The helpers read a TextView by id and find a task row's claim button by
 * walking the view tree.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.ui.holder.IntegralTaskHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The points centre (other version; nothing in the program opens it, so the host does): points init,
 * the daily points sign-in and a task claim (IntegralTaskHolder); without a valid session, the way to login.
 */
public class IntegralCenterJobTest extends JobTestBase {

    /**
     * The view is cast without a check, so the id must name a TextView or a ClassCastException is
     * thrown.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The claim button of the task row with this name. */
    private static TextView taskButton(View view, String taskName) {
        // A row is recognised by its tag being an IntegralTaskHolder whose task_name matches. The
        // search is depth-first and the first match wins.
        if (view.getTag() instanceof IntegralTaskHolder && taskName.equals(text(view, R.id.task_name))) {
            return view.findViewById(R.id.tvbt_item_integral);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = taskButton(((ViewGroup) view).getChildAt(i), taskName);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no such row is bound yet; open() relies on this to keep polling.
        return null;
    }

    private static IntegralCenterActivity open() {
        IntegralCenterActivity center = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        // The task rows load asynchronously, so waiting for the daily-login row ensures every
        // caller finds a bound list.
        waitFor(() -> taskButton(center.findViewById(R.id.all_task_list), "每日登录") != null);
        return center;
    }

    @Test
    public void signInAndTaskClaimAddPointsAndStayDoneOnReopening() {
        login("13800000001", "test1234");
        IntegralCenterActivity center = open();
        View list = center.findViewById(R.id.all_task_list);
        assertEquals("我的积分:0", text(center, R.id.my_integral));
        assertEquals("签到", text(center, R.id.sign_in));
        assertEquals("5", text(center, R.id.jf_one));
        assertEquals("20", text(center, R.id.jf_seven));
        assertEquals("领取", taskButton(list, "每日登录").getText().toString());
        assertEquals("未完成", taskButton(list, "分享活动").getText().toString());
        assertEquals("未完成", taskButton(list, "完善资料").getText().toString());

        // A sign-in adds the jf_one reward: points go from 0 to 5 and the day count goes to 1.
        center.findViewById(R.id.sign_in).performClick();
        waitFor(() -> "已签到".equals(text(center, R.id.sign_in)));
        assertEquals("我的积分:5", text(center, R.id.my_integral));
        assertEquals("1", text(center, R.id.had_sign_in_days));

        taskButton(list, "每日登录").performClick();
        waitFor(() -> "已领取".equals(taskButton(list, "每日登录").getText().toString()));

        // A new activity reads the state back from the server. The 10 points are 5 from the
        // sign-in plus 5 from the claim.
        IntegralCenterActivity again = open();
        assertEquals("已签到", text(again, R.id.sign_in));
        assertEquals("我的积分:10", text(again, R.id.my_integral));
        assertEquals("已领取", taskButton(again.findViewById(R.id.all_task_list), "每日登录").getText().toString());
        again.findViewById(R.id.sign_in).performClick();
        // A second sign-in on the same day shows this toast, and the label stays "已签到".
        assertEquals("今日已签到，明日继续保持哦", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(again.getWindow().getDecorView()).contains("新人任务"));
    }
}

/*
 * Each test opens RechargeActivity, mostly through ChargeSteps.rechargeWithAccount, and types an
 * amount and remark with submit. It then reads the toast or dialog that refuses the order; no test
 * gets past the checks to the confirm screen. The bounds test pays one order in between, so the
 * same account falls under the repeat-charge limits.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformstub.ServerHooks;

/**
 * The checks RechargeActivity makes before a top-up order and the real-name check of both recharge
 * screens (the platform-currency recharge and the discounted top-up).
 */
public class RechargeRulesTest extends JobTestBase {

    @Test
    public void emptyFieldsAreRefusedOneByOne() {
        login("13800000002", "test5678");
        // 2008 is a channel platform: server, role and password are asked for too.
        Intent open = new Intent().putExtra("platfromThirdType", 2).putExtra("platfromGameId", "2008");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, open).setup().get();
        // The explanation text is filled once the game's data has loaded, so the checks below run
        // on a ready screen.
        waitFor(() -> ((TextView) recharge.findViewById(R.id.rechage_explian_text)).getText().length() > 0);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.account_pwd_layout).getVisibility());
        int[] fields = {R.id.et_game_account, R.id.et_recharge_num, R.id.et_remark, R.id.et_game_server,
                R.id.et_game_role, R.id.et_account_pwd};
        String[] refusals = {"账号不能为空", "请输入充值金额", "请输入备注说明", "请输入游戏区服", "请输入角色名称", "请输入密码"};
        // Each click toasts the refusal for the first empty field only. Filling that field with 20
        // moves the next click on to the next check, so the two arrays must stay in the screen's
        // checking order.
        for (int i = 0; i < fields.length; i++) {
            recharge.findViewById(R.id.recharge_button).performClick();
            idle(0);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            ((EditText) recharge.findViewById(fields[i])).setText("20");
        }
        // No click in the loop got through: each was refused before any screen opened.
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void firstAndRepeatChargeBounds() {
        String token = login("13800000002", "test5678");
        RechargeActivity first = ChargeSteps.rechargeWithAccount("2001", "hero002");
        // A lone "." is no amount yet: the screen stays and takes the next one.
        ((EditText) first.findViewById(R.id.et_recharge_num)).setText(".");
        // For an account's first charge, 5 is under the minimum of 6 and 1001 is over the maximum
        // of 1000.
        submit(first, "5");
        assertEquals("充值金额不能低于6元", ShadowToast.getTextOfLatestToast());
        submit(first, "1001");
        assertEquals("充值金额不能高于1000元", ShadowToast.getTextOfLatestToast());

        ServerHooks.credit(server, "13800000002", 10);
        // One paid order of 10 makes the account a repeat charger, whose bounds are 10 and 5000.
        ChargeSteps.payByPtb(server, token, ChargeSteps.createOrder(server, token, "2001", "hero002", "10", ""), "123456");
        RechargeActivity repeat = ChargeSteps.rechargeWithAccount("2001", "hero002");
        submit(repeat, "8");
        assertEquals("充值金额不能低于10元", ShadowToast.getTextOfLatestToast());
        submit(repeat, "5001");
        assertEquals("充值金额不能高于5000元", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions opened another screen.
        assertNull(shadowOf(repeat).getNextStartedActivity());
    }

    @Test
    public void accountNotOwnedBlocksCharging() {
        login("13800000002", "test5678");
        RechargeActivity recharge = ChargeSteps.rechargeWithAccount("2001", "stranger01");
        // For an account the user does not own, the not-discounted note replaces the ownership tip
        // and submitting is refused.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.not_discount_num_tip).getVisibility());
        assertEquals(View.GONE, recharge.findViewById(R.id.account_tip).getVisibility());
        submit(recharge, "100");
        assertEquals("账号归属有误，请确认！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channel250IsToppedUpInTheGame() {
        login("13800000002", "test5678");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.choose_games).performClick();
        Intent search = shadowOf(recharge).getNextStartedActivityForResult().intent;
        // The game is handed back as the search screen would return it, with result code 168.
        // Third type 250 is the channel whose games must be topped up inside the game.
        shadowOf(recharge).receiveResult(search, 168,
                new Intent().putExtra("platformGameId", "2006").putExtra("platfromThirdType", 250));
        waitFor(() -> "极速飞车".equals(((TextView) recharge.findViewById(R.id.game_name)).getText().toString()));
        submit(recharge, "100");
        assertEquals("皮皮玩渠道请到游戏内直接充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutRealNameBothRechargeScreensShowTheRealNameTip() {
        // This user has no real name, so submitting opens a tip dialog whose goto_auth view leads
        // to RealNameActivity.
        login("13800000001", "test1234");
        RechargeActivity recharge = ChargeSteps.rechargeWithAccount("2001", "hero001");
        submit(recharge, "100");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip.findViewById(R.id.goto_auth));
        tip.findViewById(R.id.goto_auth).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());

        // The platform-currency screen is opened with a zero balance. Its recharge button shows
        // the same tip and starts no screen by itself.
        PtbRechargeActivity ptb = Robolectric.buildActivity(PtbRechargeActivity.class,
                new Intent().putExtra("money", "0.00")).setup().get();
        ptb.findViewById(R.id.recharge).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.goto_auth));
        assertNull(shadowOf(ptb).getNextStartedActivity());
    }

    /**
     * A remark is always typed so the remark check never stops the amount checks. idle(0) lets the
     * toast or dialog appear before the caller reads it.
     */
    private static void submit(RechargeActivity recharge, String amount) {
        ((EditText) recharge.findViewById(R.id.et_recharge_num)).setText(amount);
        ((EditText) recharge.findViewById(R.id.et_remark)).setText("请尽快到账");
        recharge.findViewById(R.id.recharge_button).performClick();
        idle(0);
    }
}

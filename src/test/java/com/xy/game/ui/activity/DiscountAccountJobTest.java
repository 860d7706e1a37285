/*
 * Walks the discount-account flow on game 2001's recharge screen, using an account the logged-in
 * user does not own, so the not-yours tip is visible. Tapping the tip opens an offer dialog.
 * Receiving opens a second dialog with the account, password and mail password. Its use button
 * copies the account and password into the recharge fields, hides the tip and shows account_tip. A
 * second recharge screen asks again and is shown the same account. Dialogs are told apart by the
 * identity of ShadowDialog.getLatestDialog.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.xy.game.ChargeSteps;
import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * An account that is not the user's (9003) shows the discount-account tip; the check offers the
 * game's discount account, receiving it shows it in the success dialog, and "use" fills the account and
 * password. Asked again, the account already received is shown.
 */
public class DiscountAccountJobTest extends JobTestBase {

    @Test
    public void receiveAndUseADiscountAccount() {
        login("13800000002", "test5678");
        RechargeActivity recharge = ChargeSteps.rechargeWithAccount("2001", "stranger01");
        View tip = recharge.findViewById(R.id.not_discount_num_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        // Polls until the latest dialog is the offer, recognised by its receive button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.get_discount_account) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.get_discount_account).performClick();
        // The received dialog is a different Dialog object, so waiting on identity avoids reading
        // the offer dialog's views by mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog received = ShadowDialog.getLatestDialog();
        assertEquals("zk2001a", text(received, R.id.game_account));
        assertEquals("zkpw01", text(received, R.id.account_password));
        assertEquals("mailpw01", text(received, R.id.email_password));

        received.findViewById(R.id.use_discount_account).performClick();
        assertEquals("zk2001a", text(recharge, R.id.et_game_account));
        assertEquals("zkpw01", text(recharge, R.id.et_account_pwd));
        // Using the account replaces the not-yours tip with account_tip.
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.account_tip).getVisibility());

        RechargeActivity again = ChargeSteps.rechargeWithAccount("2001", "stranger02");
        again.findViewById(R.id.not_discount_num_tip).performClick();
        // Excluding the earlier success dialog ensures the dialog read here is the one this second
        // tip opened.
        waitFor(() -> ShadowDialog.getLatestDialog() != received
                && ShadowDialog.getLatestDialog().findViewById(R.id.use_discount_account) != null);
        assertEquals("zk2001a", text(ShadowDialog.getLatestDialog(), R.id.game_account));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(RechargeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

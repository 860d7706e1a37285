package com.xy.game;

import static com.xy.game.JobTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xy.game.ui.activity.RechargeActivity;
import com.xy.game.ui.activity.RechargeConfirmActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import platformstub.PlatformServer;

/**
 * Shared set-up steps of the recharge, order and coupon job tests: requests to the platform server stand-in
 * as another client of the same account would send them (to put orders, coupons and payments in place before
 * the screen under test opens), and the top-up steps several tests share. Nothing here credits a balance;
 * that is ServerHooks.credit.
 */
public final class ChargeSteps {
    private ChargeSteps() {
    }

    /** Posts a form to the stand-in and returns its JSON reply. */
    public static JsonObject post(PlatformServer server, String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** A top-up order for a "self" platform game (no server/role/password); returns its order number. */
    public static String createOrder(PlatformServer server, String token, String platfromGameId, String account,
                                     String goods, String couponNo) {
        JsonObject r = post(server, "api/chargeOrder/createOrder", "token", token, "platfromGameId", platfromGameId,
                "gameAccountName", b64(account), "goodsTotalMoney", goods, "orderRemark", b64("尽快"),
                "chargeDescImgFile", "", "couponNo", couponNo);
        if (r.get("code").getAsInt() != 1) {
            throw new AssertionError(r.toString());
        }
        return r.getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** Pays an order with platform currency (the balance must have been credited). */
    public static void payByPtb(PlatformServer server, String token, String orderNo, String payPassword) {
        JsonObject r = post(server, "api/chargeOrder/ptb/payOrder", "token", token, "orderNo", orderNo,
                "payPassword", payPassword);
        if (r.get("code").getAsInt() != 1) {
            throw new AssertionError(r.toString());
        }
    }

    /** Claims a coupon by its id, as the coupon detail screen does. */
    public static void claimCoupon(PlatformServer server, String token, String couponId) {
        JsonObject r = post(server, "api/member/receiveCoupon", "token", token, "couponId", couponId);
        if (r.get("code").getAsInt() != 1) {
            throw new AssertionError(r.toString());
        }
    }

    /** The order as the detail call returns it. */
    public static JsonObject order(PlatformServer server, String token, String orderNo) {
        return post(server, "api/order/chargeOrderDetail", "token", token, "orderNo", orderNo).getAsJsonObject("data");
    }

    /**
     * RechargeActivity opened for a platform game as a game's recharge-channel row opens it, with the account
     * typed and the field left, so that the ownership check has answered.
     */
    public static RechargeActivity rechargeWithAccount(String platfromGameId, String account) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra("platfromThirdType", 1).putExtra("platfromGameId", platfromGameId);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, open).setup().get();
        TextView gameName = recharge.findViewById(R.id.game_name);
        waitFor(() -> gameName.getText().length() > 0);
        EditText field = recharge.findViewById(R.id.et_game_account);
        field.requestFocus();
        field.setText(account);
        recharge.findViewById(R.id.et_recharge_num).requestFocus();
        TextView tip = recharge.findViewById(R.id.account_tip);
        View notOwned = recharge.findViewById(R.id.not_discount_num_tip);
        waitFor(() -> "账号归属正确".equals(tip.getText().toString()) || notOwned.getVisibility() == View.VISIBLE);
        return recharge;
    }

    /** Types the amount and a remark, submits (no screenshots) and opens the confirm screen the submit starts. */
    public static RechargeConfirmActivity confirm(RechargeActivity recharge, String amount) {
        ((EditText) recharge.findViewById(R.id.et_recharge_num)).setText(amount);
        ((EditText) recharge.findViewById(R.id.et_remark)).setText("请尽快到账");
        recharge.findViewById(R.id.recharge_button).performClick();
        Intent open = shadowOf(recharge).getNextStartedActivityForResult().intent;
        shadowOf(recharge).getNextStartedActivity(); // the same start, from the list of all starts
        RechargeConfirmActivity confirm = Robolectric.buildActivity(RechargeConfirmActivity.class, open).setup().get();
        return confirm;
    }
}

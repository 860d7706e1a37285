package com.xy.game;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * the screen under test opens). Nothing here credits a balance; that is ServerHooks.credit.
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
}

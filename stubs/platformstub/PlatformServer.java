/*
 * Stand-in for the platform's own server (the game platform's API), written for the tests and the
 * start; it is not the real service. It listens on 127.0.0.1 only (JDK com.sun.net.httpserver) and
 * answers the paths the app calls with {"code":..,"msg":..,"data":..} shaped for the app's result
 * beans. Catalogue data comes from stubs/platformstub/seed.json; accounts, tokens, SMS codes,
 * comments, praises, gifts, coupons, orders, sign-ins, messages, feedback and uploads are kept in
 * memory from earlier requests. It also serves game packages (/download, /dl redirect, Range), a
 * placeholder PNG for every image URL (/img/...), uploaded files (/file/<key>, stored by
 * /qiniu/upload) and plain HTML pages (/h5/...).
 * Platform-currency balances start at 0; no request credits one (only credit(), package-private,
 * which a test in package platformstub may call).
 */
package platformstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class PlatformServer {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final int requestedPort;
    private HttpServer server;
    private java.util.concurrent.ExecutorService executor;
    private String base;
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    // ---- seed (after "{base}" is replaced) ----
    JsonObject seed;
    final Map<String, JsonObject> games = new LinkedHashMap<>();
    final Map<String, JsonObject> platformGames = new LinkedHashMap<>();
    final Map<String, JsonObject> platforms = new LinkedHashMap<>();
    final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> activities = new LinkedHashMap<>();

    // ---- state kept from earlier requests ----
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    /** SMS codes waiting to be used, by mobile; lastSms keeps every last one sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    /** Image captcha codes by the client's codeKey (api/member/getImageCode). */
    final Map<String, String> imageCodes = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Set<String> praises = new HashSet<>();
    final Map<String, Integer> giftStock = new HashMap<>();
    final Map<String, Integer> couponStock = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, JsonObject> ptbOrders = new LinkedHashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    final List<String[]> logs = new ArrayList<>();
    /** The parameters of the last request to each API path (read by tests). */
    final Map<String, Map<String, String>> lastParams = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    /** Discount accounts (折扣小号) by platform game id; "holder" is the memId of the member who received it. */
    final Map<String, List<JsonObject>> discountPool = new LinkedHashMap<>();
    private final Map<String, byte[]> packages = new HashMap<>();

    // ---- hooks for tests (package-private) ----
    /** The init ad (adImg, adType, adData): the seed's "initAd" if it has one (the default seed has none); null = no ad, the start routes to MainActivity. */
    JsonObject initAd;
    /** true: init reports the seed's newVersion (higher than the app's 222), so the update tip shows. */
    boolean newVersion;
    /** The SMS check way smsCheckWay answers: "sms" (plain), "slide" or "img"; null = the seed's. */
    String smsWay;

    static class Account {
        String memId, mobile, pwd, nickName, userName, portrait = "", payPwd = "", qq = "", realName = "", cardId = "";
        int realNameFails;
        double ptb;
        int jf;
        final Set<String> signDays = new TreeSet<>();
        final Map<String, String> gifts = new LinkedHashMap<>();
        final List<UserCoupon> coupons = new ArrayList<>();
        final Map<String, Set<String>> gameAccounts = new HashMap<>();
        final Set<String> readMsgs = new HashSet<>();
        final List<JsonObject> ownMsgs = new ArrayList<>();
        final List<JsonObject> ptbRecords = new ArrayList<>();
        final List<JsonObject> jfRecords = new ArrayList<>();
        /** Lucky-draw prizes won (activityNo, prizeName, getTime). */
        final List<JsonObject> prizes = new ArrayList<>();
        final Set<String> doneOnce = new HashSet<>();
    }

    static class UserCoupon {
        String couponNo, couponId;
        int status = 10;
        long expire;
    }

    static class Order {
        String orderNo, memId, platfromGameId, account, pwd, server, role, remark, images, couponNo, createTime, expiredTime, discountStr,
                payTime = "", payWay = "";
        double goods, discount, total, couponMoney, paid;
        int status = 10;
        boolean urged;
    }

    static class Comment {
        String commentId, gameId, memName, portrait, content, createTime;
        int praiseNum;
        final List<String[]> replies = new ArrayList<>();
    }

    /** A reply other than success, thrown by a handler. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public PlatformServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        loadSeed();
        server.createContext("/", this::handle);
        executor = java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platformstub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        System.out.println("[platformstub] listening on " + base);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    /** The last SMS code sent to this mobile (null if none). */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        PlatformServer s = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
    }

    // ---- package-private hooks for tests ----

    synchronized void credit(String mobile, double amount) {
        Account a = byMobile(mobile);
        a.ptb = round2(a.ptb + amount);
        a.ptbRecords.add(0, o("createTime", now(), "gameName", "", "inOutFlag", "IN", "optType", "系统充值",
                "optPtbNum", money(amount), "memPtbRestNum", money(a.ptb), "optRelationOrderNo", ""));
    }

    synchronized void creditJf(String mobile, int points) {
        addJf(byMobile(mobile), points, points >= 0 ? "系统赠送" : "系统扣除", "");
    }

    /** A prize won on an activity's lucky-draw page (the page draws, not the app). */
    synchronized void prize(String mobile, String activityNo, String prizeName) {
        byMobile(mobile).prizes.add(0, o("activityNo", activityNo, "prizeName", prizeName, "getTime", now()));
    }

    synchronized String imageCode(String codeKey) {
        return imageCodes.get(codeKey);
    }

    synchronized double balance(String mobile) {
        return byMobile(mobile).ptb;
    }

    synchronized void setInitAd(String adImg, String adType, String adData) {
        initAd = adImg == null ? null : o("adImg", adImg, "adType", adType, "adData", adData);
    }

    // ---------------------------------------------------------------------------------------------
    // seed

    private void loadSeed() throws IOException {
        String text = null;
        String prop = System.getProperty("platformstub.seed");
        List<File> candidates = new ArrayList<>();
        if (prop != null) candidates.add(new File(prop));
        candidates.add(new File("stubs/platformstub/seed.json"));
        try {
            // target/classes -> the module's basedir, when the working dir is elsewhere
            File classes = new File(PlatformServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(new File(classes.getParentFile().getParentFile(), "stubs/platformstub/seed.json"));
        } catch (Exception ignored) {
        }
        for (File f : candidates) {
            if (f.isFile()) {
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                break;
            }
        }
        if (text == null) {
            try (InputStream in = PlatformServer.class.getResourceAsStream("/platformstub/seed.json")) {
                if (in == null) throw new IOException("seed.json not found (stubs/platformstub/seed.json)");
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        if (seed.has("initAd")) initAd = seed.getAsJsonObject("initAd");
        for (JsonElement e : seed.getAsJsonArray("platforms")) platforms.put(s(e, "platfromId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            games.put(s(g, "gameId"), g);
            for (JsonElement pe : g.getAsJsonArray("platfromGames")) {
                JsonObject pg = pe.getAsJsonObject();
                pg.addProperty("gameId", s(g, "gameId"));
                platformGames.put(s(pg, "platfromGameId"), pg);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            gifts.put(s(e, "giftId"), e.getAsJsonObject());
            giftStock.put(s(e, "giftId"), e.getAsJsonObject().get("stock").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            coupons.put(s(e, "couponId"), e.getAsJsonObject());
            couponStock.put(s(e, "couponId"), e.getAsJsonObject().get("stock").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("activities")) activities.put(s(e, "activityId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            Comment cm = new Comment();
            cm.commentId = s(c, "commentId");
            cm.gameId = s(c, "gameId");
            cm.memName = s(c, "memName");
            cm.portrait = img("avatar_" + cm.commentId);
            cm.content = s(c, "content");
            cm.createTime = s(c, "createTime");
            cm.praiseNum = c.get("praiseNum").getAsInt();
            for (JsonElement r : c.getAsJsonArray("replies")) cm.replies.add(new String[]{s(r, "replyName"), s(r, "replyContent")});
            comments.add(cm);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("discountAccounts").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement a : e.getValue().getAsJsonArray()) list.add(a.getAsJsonObject());
            discountPool.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject j = e.getAsJsonObject();
            Account a = newAccount(s(j, "mobile"), s(j, "pwd"));
            a.nickName = s(j, "nickName");
            a.realName = s(j, "realName");
            a.cardId = s(j, "cardId");
            a.payPwd = s(j, "payPwd");
            for (JsonElement c : j.getAsJsonArray("coupons")) giveCoupon(a, c.getAsString());
            for (Map.Entry<String, JsonElement> ga : j.getAsJsonObject("gameAccounts").entrySet())
                for (JsonElement n : ga.getValue().getAsJsonArray()) gameAccounts(a, ga.getKey()).add(n.getAsString());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            java.net.URI u = ex.getRequestURI();
            // "//api/x" parses as authority "api" + path "/x": put it back together
            String raw = u.getScheme() == null && u.getRawAuthority() != null ? u.getRawAuthority() + u.getRawPath() : u.getRawPath();
            String path = URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("^/+", "").replaceAll("/{2,}", "/");
            Req q = new Req(ex);
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path, null));
            } else if (path.equals("api/member/getImageCode")) {
                String code;
                synchronized (this) {
                    code = String.valueOf(1000 + random.nextInt(9000));
                    imageCodes.put(q.p("codeKey"), code);
                }
                send(ex, 200, "image/png", png(path, code));
            } else if (path.startsWith("dl/")) {
                ex.getResponseHeaders().add("Location", base + "download/" + path.substring(3) + ".apk");
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("download/")) {
                sendPackage(ex, path.substring("download/".length()).replace(".apk", ""));
            } else if (path.startsWith("file/")) {
                byte[] b;
                synchronized (this) {
                    b = uploads.get(path.substring(5));
                }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", b);
            } else if (path.equals("qiniu/upload")) {
                upload(ex, q);
            } else if (path.startsWith("h5/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, q).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject reply;
                synchronized (this) {
                    try {
                        lastParams.put(path, q.params);
                        reply = api(path, q);
                    } catch (Fail f) {
                        reply = r(f.code, f.getMessage());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        reply = r(500, "服务器错误: " + e);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    r(500, "服务器错误: " + t).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** One request: query and form (urlencoded or multipart) parameters together. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        byte[] body;

        Req(HttpExchange ex) throws IOException {
            parseForm(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(type);
            } else if (body.length > 0 && (type == null || type.toLowerCase().contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.put(m.group(1), bytes);
                else params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // API dispatch (paths as the app sends them, leading "/" removed)

    private JsonObject api(String path, Req q) {
        switch (path) {
            // start, home, classify
            case "api/member/init/ntoken": return init(q);
            case "api/member/myInfo": return myInfo(q);
            case "api/game/getHomePage": return homePage(q);
            case "api/game/getGameTypes": return gameTypes(q);
            case "api/game/getSmallTypes": return smallTypes(q);
            // game lists, search, detail
            case "api/game/getRecommendGameList":
            case "api/game/getGameListByRecommend": return recommendGames(q);
            case "api/game/getGameRank": return gameRank(q);
            case "api/game/getLenovoSearchList": return search(q, false);
            case "api/game/getSearchGameList": return search(q, true);
            case "api/game/getHotSearchList": return hotSearch(q);
            case "api/game/getGameDetail": return gameDetail(q);
            case "api/game/getChargeDownloadGameList": return chargeGames(q, null);
            case "api/game/getSearchPlatformGameList": return chargeGames(q, q.p("gameName"));
            case "api/game/getActivityShareInfo/ntoken": return activityShareInfo(q);
            // account
            case "api/member/login/ntoken": return login(q);
            case "api/login/smsLogin": return smsLogin(q);
            case "api/member/regist/ntoken": return regist(q);
            case "api/member/isUserPhoneExist/ntoken": return phoneExist(q);
            case "api/member/smsCheckWay/nst": return smsCheckWay(q);
            case "api/member/sentSmsCaptcha/ntoken": return sendSms(q);
            case "api/member/checkSms/ntoken": return checkSms(q);
            case "api/member/forgetPassword/ntoken": return forgetPassword(q);
            case "api/login/updateLoginPassword": return updatePassword(q);
            case "api/member/loginOut": return logout(q);
            case "api/member/portrait/saveNickname": return saveNickname(q);
            case "api/member/portrait/getUploadToken": return uploadToken(q);
            case "api/member/portrait/savePortraitInfo": return savePortrait(q);
            case "api/member/bindOrUpdateUserPhone": return bindPhone(q);
            case "api/member/bindQq": return bindQq(q);
            case "api/member/setOrForgetPayPassword": return setPayPassword(q);
            case "api/member/realName/nst": return realName(q);
            case "api/member/saveFeedback": return saveFeedback(q);
            // gifts, coupons
            case "api/gift/receiveGift":
            case "api/member/receiveGift": return receiveGift(q);
            case "api/gift/getGiftDetail": return giftDetail(q);
            case "api/member/getUserGiftList/nst": return userGifts(q);
            case "api/member/receiveCoupon": return receiveCoupon(q);
            case "api/coupon/getMyCouponList": return myCoupons(q);
            case "api/coupon/getCouponDetail": return couponDetail(q);
            // comments
            case "api/comment/getGameCommentList": return commentList(q);
            case "api/comment/saveGameComment": return saveComment(q);
            case "api/comment/getGameCommentReplyList": return replyList(q);
            case "api/comment/saveGameCommentReply": return saveReply(q);
            case "api/comment/praiseComment": return praise(q);
            // activities, servers, sign-in, messages
            case "api/activity/list": return activityList(q);
            case "api/member/getWebServerListByWeek/nst": return serverWeek(q);
            case "api/member/getWebServerListByDay/nst": return serverDay(q);
            case "api/signIn/initData": return signData(q);
            case "api/signIn/toSignIn": return toSignIn(q);
            case "api/memberMsg/getMemberMsgList": return messages(q);
            case "api/memberMsg/viewMemberMsg": return viewMessage(q);
            // discounted top-up orders
            case "api/chargeOrder/getInitGameOrder": return initGameOrder(q);
            case "api/chargeOrder/getPlayerBelong": return playerBelong(q);
            case "api/chargeOrder/createOrder": return createOrder(q);
            case "api/chargeOrder/cancelOrder": return cancelOrder(q);
            case "api/chargeOrder/ptb/payOrder": return ptbPayOrder(q);
            case "api/chargeOrder/zfb/payOrder": return zfbPayOrder(q);
            case "api/order/chargeRecord": return chargeRecord(q);
            case "api/order/chargeOrderDetail": return orderDetail(q);
            case "api/order/saveOrderMsg": return urgeOrder(q);
            case "api/discountAccount/initInfo": return discountInit(q);
            case "api/discountAccount/receiveAccount": return discountReceive(q);
            case "api/member/discountAccounts/getDiscountAccountList": return discountList(q);
            // platform currency
            case "api/ptbCharge/getChargeConfig": return ptbConfig(q);
            case "api/ptbCharge/createOrder": return ptbCreateOrder(q);
            case "api/ptbCharge/zfb/payOrder": return ptbAlipay(q);
            case "api/ptbCharge/getChargeDateList": return ptbDateList(q);
            case "api/ptbCharge/getChargeList": return ptbList(q);
            case "api/ptb/memDetailList": return ptbConsumeList(q);
            // other version: share, lucky draw, points, invite, member grade
            case "api/prize/activity/shareSuccess": return shareSuccess(q);
            case "api/prize/activity/getPrizeAd": return prizeAd(q);
            case "api/prize/activity/getPrizeLog": return prizeLog(q);
            case "api/memberJf/memberJfInit": return jfInit(q);
            case "api/memberJf/receiveJfByDailySign": return jfSign(q);
            case "api/memberJf/receiveJfByTask": return jfTask(q);
            case "api/memberJf/getMemberJfGiftData": return jfGifts(q);
            case "api/memberJf/getGiftByJf": return jfExchange(q);
            case "api/memberJf/getMemberJfDetail": return jfDetail(q);
            case "api/invite/memInfo": return inviteFriends(q);
            case "api/invite/getPtbInfo": return invitePtb(q);
            case "api/memberGrade/receiveGift": return memberGradeGift(q);
            case "api/log/saveLog":
            case "api/log/saveInfo":
                logs.add(new String[]{path, new Gson().toJson(q.params)});
                return r(1, "ok");
            default:
                return r(404, "接口不存在: " + path);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // start, home, classify

    private JsonObject init(Req q) {
        Account a = tokens.get(q.p("token"));
        JsonObject cfg = seed.getAsJsonObject("config");
        JsonObject v = seed.getAsJsonObject(newVersion ? "newVersion" : "version");
        JsonObject d = o("caName", s(cfg, "caName"), "appUsername", s(cfg, "appUsername"), "appKey", s(cfg, "appKey"),
                "plusAgreement", s(cfg, "plusAgreement"), "plusFlag", s(cfg, "plusFlag"),
                "qq", s(cfg, "qq"), "qqGroup", s(cfg, "qqGroup"), "qqKey", s(cfg, "qqKey"),
                "couponFaceValue", s(cfg, "couponFaceValue"), "usernameRegistFlag", cfg.get("usernameRegistFlag").getAsBoolean(),
                "ptbNum", a == null ? "0.00" : money(a.ptb),
                "appVersionCode", v.get("appVersionCode").getAsInt(), "appVersionName", s(v, "appVersionName"),
                "appVersionDesc", s(v, "appVersionDesc"), "appDownUrl", base + "download/app-update.apk",
                "adImg", "", "adType", "", "adData", "", "indexAdImg", "", "indexAdType", "", "indexAdData", "");
        if (initAd != null) for (Map.Entry<String, JsonElement> e : initAd.entrySet()) d.add(e.getKey(), e.getValue());
        return ok("初始化成功", d);
    }

    private JsonObject myInfo(Req q) {
        Account a = need(q);
        JsonObject cfg = seed.getAsJsonObject("config");
        int usable = 0;
        for (UserCoupon c : a.coupons) if (couponStatus(c) == 10) usable++;
        int unread = 0;
        for (JsonObject m : allMessages(a)) if (!a.readMsgs.contains(s(m, "msgId"))) unread++;
        JsonObject d = accountJson(a);
        d.addProperty("couponNum", String.valueOf(usable));
        d.addProperty("giftNum", String.valueOf(a.gifts.size()));
        d.addProperty("signAct", cfg.get("signAct").getAsBoolean());
        d.addProperty("radeName", s(cfg, "radeName"));
        d.addProperty("plusFlag", s(cfg, "plusFlag"));
        d.addProperty("orderUrl", s(cfg, "orderUrl"));
        d.addProperty("unviewMsgSize", unread);
        return ok("获取成功", d);
    }

    /** MainDataBean (oneNavigateList at the root, data for one navigate id) and HomeDataBean (data.transverseList). */
    private JsonObject homePage(Req q) {
        String nav = q.p("oneNavigateId");
        JsonArray one = seed.getAsJsonArray("oneNavigate");
        if (nav.isEmpty()) nav = s(one.get(0), "navigateId");
        int page = q.i("gotopage", 1), size = q.i("pageSize", 3);
        JsonArray ads = new JsonArray(), two = new JsonArray(), recs = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            if (!nav.equals(s(e, "navigateId"))) continue;
            JsonObject ad = o("adTitle", s(e, "adTitle"), "forwardType", s(e, "forwardType"), "imgPath", s(e, "imgPath"),
                    "linkUrl", s(e, "linkUrl"), "adType", s(e, "forwardType"), "rowId", String.valueOf(ads.size() + 1));
            if (games.containsKey(s(e, "gameId"))) ad.add("gameInfo", gameJson(games.get(s(e, "gameId"))));
            ads.add(ad);
        }
        for (JsonElement e : seed.getAsJsonArray("twoNavigate")) {
            if (!nav.equals(s(e, "parentId"))) continue;
            two.add(o("navigateId", s(e, "navigateId"), "navigateName", s(e, "navigateName"),
                    "recommendStyle", s(e, "recommendStyle"), "iconUrl", img("nav_" + s(e, "navigateId"))));
        }
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("recommends")) if (nav.equals(s(e, "navigateId"))) blocks.add(recommendJson(e.getAsJsonObject()));
        for (JsonObject b : page(blocks, page, size)) recs.add(b);
        JsonObject d = o("adsList", ads, "twoNavigateList", two, "recommendList", recs, "transverseList", recs,
                "maxPage", String.valueOf((blocks.size() + size - 1) / size));
        String h5 = s(seed.getAsJsonObject("config"), "h5GameLink");
        d.addProperty("h5IsOk", h5.isEmpty() ? "0" : "1");
        d.addProperty("h5GameLink", h5);
        JsonArray navs = new JsonArray();
        for (JsonElement e : one) navs.add(o("navigateId", s(e, "navigateId"), "navigateName", s(e, "navigateName"), "orderNo", String.valueOf(navs.size() + 1)));
        JsonObject r = ok("获取成功", d);
        r.add("oneNavigateList", navs);
        return r;
    }

    private JsonObject recommendJson(JsonObject rec) {
        JsonArray list = new JsonArray();
        for (JsonElement id : rec.getAsJsonArray("gameIds")) list.add(gameJson(games.get(id.getAsString())));
        JsonObject j = o("recommendId", s(rec, "recommendId"), "recommendMainTitle", s(rec, "recommendMainTitle"),
                "recommendSubTitle", s(rec, "recommendSubTitle"), "recommendStyle", s(rec, "recommendStyle"),
                "orderNo", s(rec, "recommendId"), "queryNums", String.valueOf(list.size()), "recommendGameList", list);
        if (rec.has("imgInfo")) j.add("imgInfo", rec.get("imgInfo"));
        return j;
    }

    private JsonObject gameTypes(Req q) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("bigTypes"))
            all.add(o("bigTypeId", s(e, "bigTypeId"), "bigTypeName", s(e, "bigTypeName"), "image", img("type_" + s(e, "bigTypeId"))));
        return ok("获取成功", o("bigTypeList", page(all, q.i("gotopage", 1), q.i("pageSize", 5)), "totalRows", all.size()));
    }

    private JsonObject smallTypes(Req q) {
        String big = q.p("bigTypeId");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("smallTypes")) {
            if (!big.isEmpty() && !big.equals(s(e, "bigTypeId"))) continue;
            JsonArray list = new JsonArray();
            for (JsonObject g : games.values()) if (s(g, "smallTypeId").equals(s(e, "smallTypeId"))) list.add(gameJson(g));
            all.add(o("smallTypeId", s(e, "smallTypeId"), "smallTypeName", s(e, "smallTypeName"), "gameList", list));
        }
        return ok("获取成功", o("smallTypeList", page(all, q.i("gotopage", 1), q.i("pageSize", 5)), "totalRows", all.size()));
    }

    // ---------------------------------------------------------------------------------------------
    // game lists, search, detail

    /** RecomentGamesBean: both shapes, root gameList/totalRows and data.dataList/lastPage/totalRows. */
    private JsonObject gameList(List<JsonObject> all, int page, int size) {
        List<JsonObject> rows = page(all, page, size);
        JsonObject r = ok("获取成功", o("dataList", rows, "totalRows", all.size(), "lastPage", page * size >= all.size()));
        r.add("gameList", el(rows));
        r.addProperty("totalRows", all.size());
        return r;
    }

    private JsonObject recommendGames(Req q) {
        for (JsonElement e : seed.getAsJsonArray("recommends")) {
            if (!s(e, "recommendId").equals(q.p("recommendId"))) continue;
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("gameIds")) all.add(gameJson(games.get(id.getAsString())));
            return gameList(all, q.i("gotopage", 1), q.i("pageSize", 10));
        }
        throw new Fail(700, "暂无数据");
    }

    private JsonObject gameRank(Req q) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : hotGames()) if (q.p("smallTypeId").isEmpty() || s(g, "smallTypeId").equals(q.p("smallTypeId"))) all.add(gameJson(g));
        return gameList(all, q.i("gotopage", 1), q.i("pageSize", 10));
    }

    private JsonObject search(Req q, boolean result) {
        String name = q.p("gameName").trim().toLowerCase();
        if (name.isEmpty()) throw new Fail(600, "请输入搜索内容");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : games.values()) if (s(g, "gameName").toLowerCase().contains(name)) all.add(gameJson(g));
        if (all.isEmpty() && result) throw new Fail(700, "没有找到相关游戏");
        return gameList(all, 1, Math.max(all.size(), 1));
    }

    private JsonObject hotSearch(Req q) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : hotGames()) all.add(gameJson(g));
        return gameList(all, q.i("gotopage", 1), q.i("pageSize", 4));
    }

    private List<JsonObject> hotGames() {
        List<JsonObject> list = new ArrayList<>(games.values());
        list.sort((a, b) -> a.get("hot").getAsInt() - b.get("hot").getAsInt());
        return list;
    }

    private JsonObject gameDetail(Req q) {
        JsonObject g = games.get(q.p("gameId"));
        if (g == null) throw new Fail(600, "游戏不存在");
        Account a = tokens.get(q.p("token"));
        String id = s(g, "gameId");
        JsonObject d = gameJson(g);
        JsonArray imgs = new JsonArray();
        for (int i = 1; i <= 5; i++) imgs.add(o("imgPath", img("shot_" + id + "_" + i)));
        d.add("imgsList", imgs);
        JsonArray giftList = new JsonArray();
        for (JsonObject gift : gifts.values()) {
            if (!id.equals(s(gift, "gameId"))) continue;
            giftList.add(o("giftId", s(gift, "giftId"), "giftTitle", s(gift, "giftTitle"), "giftEffectTime", giftTime(gift),
                    "giftButtonName", giftState(gift, a)));
        }
        d.add("gameGiftsList", giftList);
        JsonArray couponList = new JsonArray();
        for (JsonObject c : coupons.values()) {
            if (!id.equals(s(c, "gameId"))) continue;
            couponList.add(o("couponId", s(c, "couponId"), "couponDetailId", s(c, "couponId"), "couponName", s(c, "couponName"),
                    "couponInstruction", s(c, "couponUseRemark"), "couponButtonName", couponState(c, a)));
        }
        d.add("gameCouponsList", couponList);
        List<JsonObject> cms = new ArrayList<>();
        for (Comment c : comments) if (id.equals(c.gameId)) cms.add(commentJson(c, q.p("paiseKeyStr"), 3));
        d.add("gameCommentsList", el(page(cms, 1, 3)));
        d.addProperty("commentNums", String.valueOf(cms.size()));
        JsonArray serverDate = new JsonArray();
        for (int off = -1; off <= 6; off++) {
            JsonArray info = new JsonArray();
            for (JsonElement sv : seed.getAsJsonArray("servers"))
                if (id.equals(s(sv, "gameId")) && sv.getAsJsonObject().get("dayOffset").getAsInt() == off)
                    info.add(o("sername", s(sv, "sername"), "time", s(sv, "time")));
            if (info.size() > 0) serverDate.add(o("date", LocalDate.now().plusDays(off).format(DateTimeFormatter.ofPattern("MM-dd")), "info", info));
        }
        d.add("serverDate", serverDate);
        return ok("获取成功", d);
    }

    private JsonObject chargeGames(Req q, String name) {
        JsonArray list = new JsonArray();
        for (JsonObject pg : platformGames.values()) {
            if (name != null && !s(games.get(s(pg, "gameId")), "gameName").toLowerCase().contains(name.trim().toLowerCase())) continue;
            list.add(pgJson(pg));
        }
        JsonObject r = r(1, "获取成功");
        r.add("platfromGameInfoList", list);
        return r;
    }

    private JsonObject activityShareInfo(Req q) {
        JsonObject act = activity(q.p("activityId"));
        if (act == null) throw new Fail(600, "活动不存在");
        String url = activityUrl(act);
        return ok("获取成功", o("h5Url", url, "shareInfo", o("shareTitle", s(act, "atTitle"), "shareContent", s(act, "content"),
                "shareUrl", url, "shareIcon", img("activity_" + s(act, "activityId")))));
    }

    private JsonObject activity(String idOrUrl) {
        if (activities.containsKey(idOrUrl)) return activities.get(idOrUrl);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("activityNo=(\\w+)").matcher(idOrUrl);
        if (m.find() && activities.containsKey(m.group(1))) return activities.get(m.group(1));
        m = java.util.regex.Pattern.compile("activity/(\\w+)\\.html").matcher(idOrUrl);
        return m.find() ? activities.get(m.group(1)) : null;
    }

    private String activityUrl(JsonObject act) {
        return base + "h5/activity/" + s(act, "activityId") + ".html?activityNo=" + s(act, "activityId");
    }

    // ---------------------------------------------------------------------------------------------
    // account

    private Account newAccount(String mobile, String pwd) {
        Account a = new Account();
        a.memId = String.valueOf(10000 + accounts.size() + 1);
        a.mobile = mobile;
        a.pwd = pwd;
        a.userName = "xy" + a.memId;
        a.nickName = "玩家" + mobile.substring(Math.max(0, mobile.length() - 4));
        accounts.add(a);
        return a;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    /** The member of the request's token; 501 when the token is unknown. */
    private Account need(Req q) {
        String t = q.p("token");
        if (t.isEmpty()) t = q.p("tokenNo64");
        Account a = tokens.get(t);
        if (a == null) throw new Fail(501, "登录已过期，请重新登录");
        return a;
    }

    private JsonObject accountJson(Account a) {
        return o("userName", a.userName, "nickName", a.nickName, "mobile", a.mobile, "portrait", a.portrait,
                "ptbNum", money(a.ptb), "realName", a.realName, "cardId", a.cardId,
                "isProve", a.realName.isEmpty() ? "0" : "1", "hasPayPwd", a.payPwd.isEmpty() ? 0 : 1, "memId", a.memId, "qq", a.qq);
    }

    private JsonObject loginReply(Account a, String msg) {
        String token = hex(16);
        tokens.put(token, a);
        JsonObject d = accountJson(a);
        d.addProperty("token", token);
        return ok(msg, d);
    }

    private JsonObject login(Req q) {
        String user = q.p("username").trim();
        Account a = byMobile(user);
        if (a == null) for (Account x : accounts) if (x.userName.equals(user)) a = x;
        if (a == null) throw new Fail(600, "账号不存在");
        if (!a.pwd.equals(q.p("pwd"))) throw new Fail(600, "账号或密码错误");
        return loginReply(a, "登录成功");
    }

    private JsonObject smsLogin(Req q) {
        String mobile = q.p("mobile").trim();
        Account a = byMobile(mobile);
        if (a == null) throw new Fail(600, "该手机号未注册");
        useSms(mobile, q.p("smsCaptcha"));
        return loginReply(a, "登录成功");
    }

    private JsonObject regist(Req q) {
        String mobile = q.p("mobile").trim();
        checkMobile(mobile);
        if (byMobile(mobile) != null) throw new Fail(600, "该手机号已注册");
        String pwd = q.p("pwd");
        if (pwd.length() < 6 || pwd.length() > 20) throw new Fail(600, "密码长度为6-20位");
        useSms(mobile, q.p("smsCaptcha"));
        Account a = newAccount(mobile, pwd);
        JsonArray prizes = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("newPlayerCoupons")) {
            UserCoupon uc = giveCoupon(a, c.getAsString());
            prizes.add(prizeInfo(coupons.get(uc.couponId)));
        }
        JsonObject r = loginReply(a, "注册成功");
        r.add("prizeData", prizes);
        return r;
    }

    private JsonObject phoneExist(Req q) {
        String mobile = q.p("mobile");
        if (byMobile(mobile) != null) return r(1, "该手机号已存在");
        return r(0, "该手机号未注册");
    }

    private JsonObject smsCheckWay(Req q) {
        String way = smsWay != null ? smsWay : s(seed.getAsJsonObject("config"), "smsWay");
        return ok("获取成功", o("way", way, "method", q.p("method"), "smsType", q.p("smsType")));
    }

    private JsonObject sendSms(Req q) {
        String mobile = q.p("mobile").trim();
        checkMobile(mobile);
        if (q.params.containsKey("customKey")) {
            // image captcha: the typed code and the image's codeKey (callers pass them in either order)
            String c1 = q.p("code").trim(), c2 = q.p("customKey").trim();
            if (!c1.equals(imageCodes.get(c2)) && !c2.equals(imageCodes.get(c1))) throw new Fail(600, "图形验证码错误");
            imageCodes.remove(c1);
            imageCodes.remove(c2);
        } else if (q.params.containsKey("code") && q.p("code").trim().isEmpty()) {
            throw new Fail(600, "请先完成验证");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(random.nextInt(10));
        smsCodes.put(mobile, code.toString());
        lastSms.put(mobile, code.toString());
        System.out.println("[platformstub] SMS to " + mobile + " (type " + q.p("sentType") + "): " + code);
        return ok("发送成功", o("way", "sms"));
    }

    private void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(600, "手机号格式不正确");
    }

    private void checkSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null) throw new Fail(600, "请先获取验证码");
        if (!sent.equals(code.trim())) throw new Fail(600, "验证码错误");
    }

    /** Checks the code and uses it up. */
    private void useSms(String mobile, String code) {
        checkSmsCode(mobile, code);
        smsCodes.remove(mobile);
    }

    private JsonObject checkSms(Req q) {
        checkSmsCode(q.p("mobile").trim(), q.p("smsCaptcha"));
        return r(1, "验证成功");
    }

    private JsonObject forgetPassword(Req q) {
        String mobile = q.p("mobile").trim();
        Account a = byMobile(mobile);
        if (a == null) throw new Fail(600, "该手机号未注册");
        if (q.p("pwd").length() < 6) throw new Fail(600, "密码长度为6-20位");
        useSms(mobile, q.p("smsCaptcha"));
        a.pwd = q.p("pwd");
        return r(1, "密码重置成功");
    }

    private JsonObject updatePassword(Req q) {
        String mobile = q.p("mobile").trim();
        Account a = byMobile(mobile);
        if (a == null) throw new Fail(600, "该手机号未注册");
        if (!q.p("pwd").equals(q.p("qPwd"))) throw new Fail(600, "两次输入的密码不一致");
        if (q.p("pwd").length() < 6) throw new Fail(600, "密码长度为6-20位");
        useSms(mobile, q.p("smsCaptcha"));
        a.pwd = q.p("pwd");
        return r(1, "修改成功");
    }

    private JsonObject logout(Req q) {
        tokens.remove(q.p("token"));
        return r(1, "退出成功");
    }

    private JsonObject saveNickname(Req q) {
        Account a = need(q);
        String name = q.p("nickname").trim();
        if (name.length() < 2 || name.length() > 30) throw new Fail(600, "昵称长度为2-30个字符");
        a.nickName = name;
        return ok("修改成功", o("nickName", name));
    }

    private JsonObject uploadToken(Req q) {
        Account a = need(q);
        String token = hex(12);
        uploadTokens.put(token, a.memId);
        String key = "upload/" + a.memId + "/" + (++seq) + ".jpg";
        return ok("获取成功", o("imgCloudPath", base + "file/", "portrait", key, "uploadToken", token));
    }

    private JsonObject savePortrait(Req q) {
        Account a = need(q);
        String key = q.p("portrait");
        if (!uploads.containsKey(key)) throw new Fail(600, "头像未上传");
        a.portrait = base + "file/" + key;
        return ok("保存成功", o("portrait", a.portrait));
    }

    private JsonObject bindPhone(Req q) {
        Account a = need(q);
        String mobile = q.p("mobile").trim();
        checkMobile(mobile);
        Account other = byMobile(mobile);
        if (other != null && other != a) throw new Fail(600, "该手机号已被绑定");
        useSms(mobile, q.p("smsCaptcha"));
        a.mobile = mobile;
        if ("bind".equals(q.p("flag")) && !q.p("pwd").isEmpty()) a.pwd = q.p("pwd");
        return r(1, "绑定成功");
    }

    private JsonObject bindQq(Req q) {
        Account a = need(q);
        if (!q.p("qq").matches("[1-9]\\d{4,11}")) throw new Fail(600, "QQ号格式不正确");
        a.qq = q.p("qq");
        return r(1, "绑定成功");
    }

    private JsonObject setPayPassword(Req q) {
        Account a = need(q);
        String mobile = unb64(q.p("mobile")), pwd = unb64(q.p("payPassword"));
        if (!a.mobile.equals(mobile)) throw new Fail(600, "手机号与绑定手机不一致");
        if (!pwd.matches("\\d{6}")) throw new Fail(600, "支付密码为6位数字");
        useSms(mobile, unb64(q.p("smsCaptcha")));
        a.payPwd = pwd;
        return r(1, "设置成功");
    }

    private JsonObject realName(Req q) {
        Account a = need(q);
        if (!a.realName.isEmpty()) throw new Fail(600, "您已完成实名认证");
        if (a.realNameFails >= 3) throw new Fail(511, "认证次数已超过限制，请明天再试");
        String name = unb64(q.p("realName")).trim(), card = unb64(q.p("cardId")).trim().toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}") || !idCardValid(card)) {
            a.realNameFails++;
            throw new Fail(510, "姓名与身份证号不匹配");
        }
        a.realName = name;
        a.cardId = card;
        return ok("认证成功", new JsonArray());
    }

    /** 18 characters, a real birth date and the GB 11643 check character. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) return false;
        } catch (Exception e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private JsonObject saveFeedback(Req q) {
        String text = q.p("sgContent").trim();
        if (text.isEmpty()) throw new Fail(600, "您的意见不能为空");
        Account a = tokens.get(q.p("token"));
        feedback.add(new String[]{a == null ? "" : a.memId, text, q.p("appVersion"), q.p("appNetWork"), q.p("device"), now()});
        return r(1, "提交成功");
    }

    // ---------------------------------------------------------------------------------------------
    // gifts, coupons

    private String giftTime(JsonObject gift) {
        return s(gift, "beginDate") + "至" + s(gift, "endDate");
    }

    /** "1" expired, "2" claimed by this member, "3" none left, "4" can be claimed. */
    private String giftState(JsonObject gift, Account a) {
        if (a != null && a.gifts.containsKey(s(gift, "giftId"))) return "2";
        if (LocalDate.parse(s(gift, "endDate")).isBefore(LocalDate.now())) return "1";
        if (giftStock.get(s(gift, "giftId")) <= 0) return "3";
        return "4";
    }

    private JsonObject receiveGift(Req q) {
        Account a = need(q);
        JsonObject gift = gifts.get(q.p("giftId"));
        if (gift == null) throw new Fail(600, "礼包不存在");
        switch (giftState(gift, a)) {
            case "1": throw new Fail(600, "礼包已过期");
            case "2": throw new Fail(600, "您已领取过该礼包");
            case "3": throw new Fail(600, "礼包已领完");
        }
        String code = "XY" + s(gift, "giftId") + hex(4).toUpperCase();
        a.gifts.put(s(gift, "giftId"), code);
        giftStock.put(s(gift, "giftId"), giftStock.get(s(gift, "giftId")) - 1);
        return ok("领取成功，礼包码：" + code, o("code", code, "giftCode", code));
    }

    private JsonObject giftDetail(Req q) {
        JsonObject gift = gifts.get(q.p("giftId"));
        if (gift == null) throw new Fail(600, "礼包不存在");
        Account a = tokens.get(q.p("token"));
        JsonObject g = games.get(s(gift, "gameId"));
        JsonObject d = o("giftId", s(gift, "giftId"), "giftTitle", s(gift, "giftTitle"), "gameIcon", img("game_" + s(g, "gameId") + "_icon"),
                "gameName", s(g, "gameName"), "giftContent", s(gift, "giftContent"), "giftFunc", s(gift, "giftFunc"),
                "giftEffectTime", giftTime(gift), "buttonFlag", giftState(gift, a),
                "giftCode", a == null ? "" : nz(a.gifts.get(s(gift, "giftId"))), "giftNum", String.valueOf(giftStock.get(s(gift, "giftId"))));
        return ok("获取成功", d);
    }

    private JsonObject userGifts(Req q) {
        Account a = need(q);
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, String> e : a.gifts.entrySet()) {
            JsonObject gift = gifts.get(e.getKey());
            JsonObject g = games.get(s(gift, "gameId"));
            all.add(0, o("giftId", e.getKey(), "giftTitle", s(gift, "giftTitle"), "giftCode", e.getValue(), "giftEffectTime", giftTime(gift),
                    "gameName", s(g, "gameName"), "gameIcon", img("game_" + s(g, "gameId") + "_icon")));
        }
        if (all.isEmpty()) throw new Fail(700, "还没有礼包哦");
        int page = q.i("gotopage", 1), size = q.i("pageSize", 10);
        return ok("获取成功", o("dataList", page(all, page, size), "totalRows", all.size(), "lastPage", page * size >= all.size()));
    }

    private UserCoupon giveCoupon(Account a, String couponId) {
        JsonObject c = coupons.get(couponId);
        UserCoupon uc = new UserCoupon();
        uc.couponId = couponId;
        uc.couponNo = "YHQ" + (++seq);
        uc.expire = System.currentTimeMillis() + c.get("validDays").getAsLong() * 24 * 3600 * 1000L;
        a.coupons.add(uc);
        couponStock.put(couponId, couponStock.get(couponId) - 1);
        return uc;
    }

    private int couponStatus(UserCoupon uc) {
        if (uc.status == 10 && uc.expire < System.currentTimeMillis()) return 30;
        return uc.status;
    }

    /** "1" received by this member, "2" can be received, "3" none left. */
    private String couponState(JsonObject c, Account a) {
        if (a != null) for (UserCoupon uc : a.coupons) if (uc.couponId.equals(s(c, "couponId"))) return "1";
        return couponStock.get(s(c, "couponId")) > 0 ? "2" : "3";
    }

    private JsonObject couponJson(UserCoupon uc) {
        JsonObject c = coupons.get(uc.couponId);
        return o("couponNo", uc.couponNo, "couponId", uc.couponId, "couponName", s(c, "couponName"),
                "couponMoney", c.get("couponMoney").getAsDouble(), "couponLimitMoney", c.get("couponLimitMoney").getAsDouble(),
                "couponEffectTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(uc.expire)),
                "couponEffectTimeMilli", uc.expire, "couponUseRemark", s(c, "couponUseRemark"), "couponStatus", couponStatus(uc));
    }

    private JsonObject receiveCoupon(Req q) {
        Account a = need(q);
        String id = q.p("couponId").trim();
        JsonObject vouchers = seed.getAsJsonObject("vouchers");
        if (vouchers.has(id)) id = vouchers.get(id).getAsString();
        JsonObject c = coupons.get(id);
        if (c == null) throw new Fail(600, "兑换码无效");
        String state = couponState(c, a);
        if ("1".equals(state)) throw new Fail(600, "您已领取过该优惠券");
        if ("3".equals(state)) throw new Fail(600, "优惠券已领完");
        giveCoupon(a, id);
        return r(1, "领取成功");
    }

    private JsonObject myCoupons(Req q) {
        Account a = need(q);
        String pg = unb64(q.p("platformGameId"));
        if (a.coupons.isEmpty()) throw new Fail(700, "暂无优惠券");
        JsonArray usable = new JsonArray(), disable = new JsonArray();
        for (int i = a.coupons.size() - 1; i >= 0; i--) {
            UserCoupon uc = a.coupons.get(i);
            String only = s(coupons.get(uc.couponId), "platfromGameId");
            boolean fits = pg.isEmpty() || only.isEmpty() || only.equals(pg);
            (couponStatus(uc) == 10 && fits ? usable : disable).add(couponJson(uc));
        }
        JsonObject r = r(1, "获取成功");
        r.add("usableList", usable);
        r.add("disableList", disable);
        return r;
    }

    private JsonObject couponDetail(Req q) {
        JsonObject c = coupons.get(q.p("couponId"));
        if (c == null) throw new Fail(600, "优惠券不存在");
        Account a = tokens.get(q.p("token"));
        String only = s(c, "platfromGameId");
        return ok("获取成功", o("couponName", s(c, "couponName"), "couponFaceValue", money(c.get("couponMoney").getAsDouble()),
                "couponInstruction", s(c, "couponUseRemark"), "couponEffectTime", "领取后" + c.get("validDays").getAsInt() + "天内有效",
                "couponContent", s(c, "couponUseRemark"),
                "couponScope", only.isEmpty() ? "全部游戏" : s(games.get(s(platformGames.get(only), "gameId")), "gameName"),
                "couponReceiveCondition", "每人限领1张",
                "couponUseCondition", c.get("couponLimitMoney").getAsDouble() > 0 ? "满" + money(c.get("couponLimitMoney").getAsDouble()) + "元可用" : "无门槛",
                "newCouponFlag", "false", "buttonFlag", couponState(c, a)));
    }

    private JsonObject prizeInfo(JsonObject c) {
        double limit = c.get("couponLimitMoney").getAsDouble();
        return o("prizeFace", money(c.get("couponMoney").getAsDouble()), "prizeLimit", limit > 0 ? "满" + money(limit) + "元可用" : "无门槛",
                "prizeEffectTime", c.get("validDays").getAsInt() + "天", "prizeUseRemark", s(c, "couponUseRemark"));
    }

    // ---------------------------------------------------------------------------------------------
    // comments

    private JsonObject commentJson(Comment c, String praiseKey, int replies) {
        JsonArray rs = new JsonArray();
        for (int i = 0; i < c.replies.size() && i < replies; i++) rs.add(o("replyName", c.replies.get(i)[0], "replyContent", c.replies.get(i)[1]));
        return o("commentId", c.commentId, "memName", c.memName, "portrait", c.portrait, "content", c.content, "createTime", c.createTime,
                "praiseNum", String.valueOf(c.praiseNum), "isPraise", praises.contains(c.commentId + "|" + praiseKey) ? "1" : "0",
                "replyNum", c.replies.size(), "replyComments", rs);
    }

    private Comment comment(String id) {
        for (Comment c : comments) if (c.commentId.equals(id)) return c;
        throw new Fail(600, "评论不存在");
    }

    private JsonObject commentList(Req q) {
        JsonObject g = games.get(q.p("gameId"));
        if (g == null) throw new Fail(600, "游戏不存在");
        List<JsonObject> all = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--)
            if (comments.get(i).gameId.equals(q.p("gameId"))) all.add(commentJson(comments.get(i), q.p("paiseKeyStr"), 3));
        if (all.isEmpty()) throw new Fail(700, "暂无评论");
        int page = q.i("gotopage", 1), size = q.i("pageSize", 10);
        return ok("获取成功", o("dataList", page(all, page, size), "commentNums", String.valueOf(all.size()),
                "gameName", s(g, "gameName"), "totalRows", all.size(), "lastPage", page * size >= all.size()));
    }

    private JsonObject saveComment(Req q) {
        Account a = need(q);
        if (!games.containsKey(q.p("gameId"))) throw new Fail(600, "游戏不存在");
        String text = unb64(q.p("content")).trim();
        if (text.isEmpty()) throw new Fail(600, "评论内容不能为空");
        if (text.length() > 500) throw new Fail(600, "评论内容不能超过500字");
        Comment c = new Comment();
        c.commentId = String.valueOf(++seq);
        c.gameId = q.p("gameId");
        c.memName = a.nickName;
        c.portrait = a.portrait;
        c.content = text;
        c.createTime = now();
        comments.add(c);
        return ok("评论成功", o("commentId", c.commentId));
    }

    private JsonObject replyList(Req q) {
        Comment c = comment(q.p("commentsId"));
        int page = q.i("gotopage", 1), size = q.i("pageSize", 20);
        JsonObject d = commentJson(c, q.p("paiseKeyStr"), 0);
        JsonArray rs = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < c.replies.size() && i < page * size; i++)
            rs.add(o("replyName", c.replies.get(i)[0], "replyContent", c.replies.get(i)[1]));
        d.add("replyComments", rs);
        return ok("获取成功", d);
    }

    private JsonObject saveReply(Req q) {
        Account a = need(q);
        Comment c = comment(q.p("commentsId"));
        String text = q.p("content").trim();
        if (text.isEmpty()) throw new Fail(600, "回复内容不能为空");
        c.replies.add(new String[]{a.nickName, text});
        return r(1, "回复成功");
    }

    /** One praise per comment and key (the device key, else the member). */
    private JsonObject praise(Req q) {
        Comment c = comment(q.p("commentId"));
        String key = q.p("paiseKeyStr");
        if (key.isEmpty()) key = need(q).memId;
        if (!praises.add(c.commentId + "|" + key)) throw new Fail(600, "您已经赞过了");
        c.praiseNum++;
        return ok("点赞成功", o("praiseNum", String.valueOf(c.praiseNum)));
    }

    // ---------------------------------------------------------------------------------------------
    // activities, servers, sign-in, messages

    private JsonObject activityList(Req q) {
        String type = q.p("type").trim();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject act : activities.values()) {
            if (!type.isEmpty() && !type.equals(s(act, "type"))) continue;
            all.add(o("activityId", activityUrl(act), "atTitle", s(act, "atTitle"), "atType", s(act, "atType"),
                    "createTime", s(act, "createTime"), "imgPath", img("activity_" + s(act, "activityId"))));
        }
        if (all.isEmpty()) throw new Fail(700, "暂无内容");
        return ok("获取成功", page(all, q.i("gotopage", 1), q.i("pageSize", 10)));
    }

    private JsonObject serverWeek(Req q) {
        JsonArray days = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int off = -1; off <= 5; off++) {
            LocalDate d = today.plusDays(off);
            days.add(o("dayId", d.toString(), "day", off == 0 ? "今日" : d.format(DateTimeFormatter.ofPattern("MM-dd")),
                    "week", WEEK[d.getDayOfWeek().getValue() - 1]));
        }
        return ok("获取成功", o("dateList", days, "webServerList", serverList(today.toString())));
    }

    private JsonObject serverDay(Req q) {
        try {
            LocalDate.parse(q.p("dayId"));
        } catch (Exception e) {
            throw new Fail(600, "日期格式错误");
        }
        return ok("获取成功", o("webServerList", serverList(q.p("dayId"))));
    }

    private JsonArray serverList(String day) {
        Map<String, JsonArray> byTime = new java.util.TreeMap<>();
        for (JsonElement sv : seed.getAsJsonArray("servers")) {
            if (!LocalDate.now().plusDays(sv.getAsJsonObject().get("dayOffset").getAsInt()).toString().equals(day)) continue;
            JsonObject g = gameJson(games.get(s(sv, "gameId")));
            g.addProperty("sername", s(sv, "sername"));
            byTime.computeIfAbsent(s(sv, "time"), k -> new JsonArray()).add(g);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byTime.entrySet()) list.add(o("time", e.getKey(), "gameList", e.getValue()));
        return list;
    }

    private JsonObject signData(Req q) {
        Account a = need(q);
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        JsonArray week = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            boolean signed = a.signDays.contains(d.toString());
            int flag = signed ? 1 : d.isBefore(today) ? 2 : 0;
            week.add(o("day", String.valueOf(d.getDayOfMonth()), "signInFlag", flag, "today", d.equals(today)));
        }
        int month = signedThisMonth(a);
        JsonArray prizes = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("signPrizes")) {
            JsonArray info = new JsonArray();
            info.add(prizeInfo(coupons.get(s(e, "couponId"))));
            prizes.add(o("prizeLimit", s(e, "prizeLimit"), "getFlag", month >= Integer.parseInt(s(e, "prizeLimit")), "prizeInfo", info));
        }
        JsonObject r = r(1, "获取成功");
        r.addProperty("currentMonth", today.format(DateTimeFormatter.ofPattern("yyyy年MM月")));
        r.addProperty("signInFlag", a.signDays.contains(today.toString()));
        r.addProperty("signDays", month);
        r.add("weekData", week);
        r.add("prizeData", prizes);
        return r;
    }

    private int signedThisMonth(Account a) {
        String ym = LocalDate.now().toString().substring(0, 7);
        int n = 0;
        for (String d : a.signDays) if (d.startsWith(ym)) n++;
        return n;
    }

    private JsonObject toSignIn(Req q) {
        Account a = need(q);
        if (!a.signDays.add(LocalDate.now().toString())) throw new Fail(600, "今天已经签到过了");
        int month = signedThisMonth(a);
        for (JsonElement e : seed.getAsJsonArray("signPrizes"))
            if (month == Integer.parseInt(s(e, "prizeLimit"))) giveCoupon(a, s(e, "couponId"));
        return ok("签到成功", o("signDays", month));
    }

    private List<JsonObject> allMessages(Account a) {
        List<JsonObject> list = new ArrayList<>(a.ownMsgs);
        for (int i = seed.getAsJsonArray("messages").size() - 1; i >= 0; i--) list.add(seed.getAsJsonArray("messages").get(i).getAsJsonObject());
        return list;
    }

    private JsonObject messages(Req q) {
        Account a = need(q);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : allMessages(a)) {
            JsonObject j = m.deepCopy();
            j.addProperty("msgStatus", a.readMsgs.contains(s(m, "msgId")) ? "view" : "unview");
            all.add(j);
        }
        JsonObject r = r(1, "获取成功");
        r.add("dataList", el(page(all, q.i("gotopage", 1), q.i("pageSize", 10))));
        r.addProperty("totalRows", all.size());
        return r;
    }

    private JsonObject viewMessage(Req q) {
        Account a = need(q);
        String id = q.p("msgId");
        boolean found = false;
        for (JsonObject m : allMessages(a)) {
            if (id.isEmpty() || id.equals(s(m, "msgId"))) {
                a.readMsgs.add(s(m, "msgId"));
                found = true;
            }
        }
        if (!found && !id.isEmpty()) throw new Fail(600, "消息不存在");
        return r(1, "已读");
    }

    private void addMessage(Account a, String title, String content) {
        a.ownMsgs.add(0, o("msgId", String.valueOf(++seq), "msgTitle", title, "msgContent", content, "createTime", now()));
    }

    // ---------------------------------------------------------------------------------------------
    // discounted top-up orders (代充)

    private JsonObject pg(String platfromGameId) {
        JsonObject pg = platformGames.get(platfromGameId);
        if (pg == null) throw new Fail(600, "游戏不存在");
        return pg;
    }

    private Order order(Account a, String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo) && o.memId.equals(a.memId)) return o;
        throw new Fail(600, "订单不存在");
    }

    private Set<String> gameAccounts(Account a, String platfromGameId) {
        return a.gameAccounts.computeIfAbsent(platfromGameId, k -> new HashSet<>());
    }

    /** First charge (no paid order of this member for this game account yet) or default. */
    private boolean firstCharge(Account a, String platfromGameId, String account) {
        for (Order o : orders)
            if (o.memId.equals(a.memId) && o.platfromGameId.equals(platfromGameId) && o.account.equals(account) && o.status >= 30) return false;
        return true;
    }

    private double discountOf(JsonObject pg, boolean first) {
        return Double.parseDouble(s(pg, first ? "firstDiscount" : "defaultDiscount")) / 10;
    }

    private JsonObject initGameOrder(Req q) {
        Account a = need(q);
        String id = q.p("platfromGameId");
        Order from = null;
        // RechargeActivity sends the text "null" for the one of orderNo / platfromGameId it was not given
        if (!q.p("orderNo").isEmpty() && !"null".equals(q.p("orderNo"))) {
            from = order(a, q.p("orderNo"));
            id = from.platfromGameId;
        }
        if (id.isEmpty()) {
            for (Order o : orders) if (o.memId.equals(a.memId)) id = o.platfromGameId;
            if (id.isEmpty()) id = platformGames.keySet().iterator().next();
        }
        JsonObject pg = pg(id), g = games.get(s(pg, "gameId")), pf = platforms.get(s(pg, "platfromId"));
        double discount = discountOf(pg, false);
        JsonObject lim = seed.getAsJsonObject("chargeLimits");
        JsonObject d = o("platfromGameId", id, "gameName", s(g, "gameName"), "gameIcon", img("game_" + s(g, "gameId") + "_icon"),
                "discount", discount, "discountStr", s(pg, "defaultDiscount") + "折", "discountType", "default",
                "gameAccountName", from == null ? "" : from.account, "gameAreaServer", from == null ? "" : from.server,
                "gameRoleName", from == null ? "" : from.role, "platfromType", s(pf, "platfromType"),
                "platfromChargeDesc", chargeDesc(pg),
                "platfromGetAccount", base + "h5/rules/get-account.html?platfromGameId=" + id,
                "whiteListFlag", "no", "userPtb", a.ptb, "platfromGameInfo", pgJson(pg));
        for (Map.Entry<String, JsonElement> e : lim.entrySet()) d.add(e.getKey(), e.getValue());
        return ok("获取成功", d);
    }

    private String chargeDesc(JsonObject pg) {
        return "首充" + s(pg, "firstDiscount") + "折，续充" + s(pg, "defaultDiscount") + "折；充值到账后请在游戏内查收。";
    }

    private JsonObject playerBelong(Req q) {
        Account a = need(q);
        JsonObject pg = pg(q.p("platfromGameId"));
        String account = unb64(q.p("gameAccountName")).trim();
        if (account.isEmpty()) throw new Fail(600, "账号不能为空");
        if (!gameAccounts(a, s(pg, "platfromGameId")).contains(account))
            return ok9003();
        boolean first = firstCharge(a, s(pg, "platfromGameId"), account);
        return ok("账号归属正确", o("discount", discountOf(pg, first), "discountStr", s(pg, first ? "firstDiscount" : "defaultDiscount") + "折",
                "discountType", first ? "first" : "default"));
    }

    private JsonObject ok9003() {
        return r(9003, "该账号不属于您，可领取折扣小号后充值");
    }

    private JsonObject createOrder(Req q) {
        Account a = need(q);
        JsonObject pg = pg(q.p("platfromGameId"));
        if (platforms.get(s(pg, "platfromId")).get("platfromThirdType").getAsInt() == 250) throw new Fail(600, "该渠道请到游戏内直接充值");
        String account = unb64(q.p("gameAccountName")).trim();
        if (!gameAccounts(a, s(pg, "platfromGameId")).contains(account)) throw new Fail(600, "账号归属有误，请确认！");
        double goods;
        try {
            goods = Double.parseDouble(q.p("goodsTotalMoney"));
        } catch (NumberFormatException e) {
            throw new Fail(600, "请输入充值金额");
        }
        boolean first = firstCharge(a, s(pg, "platfromGameId"), account);
        JsonObject lim = seed.getAsJsonObject("chargeLimits");
        double min = Double.parseDouble(s(lim, first ? "whiteFirstChargeStart" : "whiteDefaultChargeStart"));
        double max = Double.parseDouble(s(lim, first ? "whiteFirstChargeEnd" : "whiteDefaultChargeEnd"));
        if (goods < min) throw new Fail(600, "充值金额不能低于" + s(lim, first ? "whiteFirstChargeStart" : "whiteDefaultChargeStart") + "元");
        if (goods > max) throw new Fail(600, "充值金额不能高于" + s(lim, first ? "whiteFirstChargeEnd" : "whiteDefaultChargeEnd") + "元");
        Order o = new Order();
        o.orderNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        o.memId = a.memId;
        o.platfromGameId = s(pg, "platfromGameId");
        o.account = account;
        o.pwd = unb64(q.p("gameAccountPwd"));
        o.server = unb64(q.p("gameAreaServer"));
        o.role = unb64(q.p("gameRoleName"));
        o.remark = unb64(q.p("orderRemark"));
        o.images = q.p("chargeDescImgFile");
        o.goods = goods;
        o.discount = discountOf(pg, first);
        o.total = round2(goods * o.discount);
        o.discountStr = s(pg, first ? "firstDiscount" : "defaultDiscount") + "折";
        o.createTime = now();
        o.expiredTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L));
        String couponNo = q.p("couponNo").trim();
        if (!couponNo.isEmpty()) {
            UserCoupon uc = null;
            for (UserCoupon c : a.coupons) if (c.couponNo.equals(couponNo)) uc = c;
            if (uc == null || couponStatus(uc) != 10) throw new Fail(600, "优惠券不可用");
            JsonObject c = coupons.get(uc.couponId);
            String only = s(c, "platfromGameId");
            if (!only.isEmpty() && !only.equals(o.platfromGameId)) throw new Fail(600, "该优惠券不适用于此游戏");
            if (c.get("couponLimitMoney").getAsDouble() > o.total) throw new Fail(600, "未达到优惠券使用门槛");
            uc.status = 20;
            o.couponNo = couponNo;
            o.couponMoney = Math.min(c.get("couponMoney").getAsDouble(), o.total);
        }
        orders.add(o);
        return ok("下单成功", orderJson(o));
    }

    private JsonObject orderJson(Order o) {
        JsonObject pg = platformGames.get(o.platfromGameId), g = games.get(s(pg, "gameId")), pf = platforms.get(s(pg, "platfromId"));
        JsonArray imgs = new JsonArray();
        for (String k : nz(o.images).split(",")) if (!k.trim().isEmpty()) imgs.add(base + "file/" + k.trim());
        return o("orderNo", o.orderNo, "orderStatus", o.status, "baseGameName", s(g, "gameName"), "baseGameId", s(g, "gameId"),
                "platfromGameId", o.platfromGameId, "platfromName", s(pf, "platfromName"), "platfromType", s(pf, "platfromType"),
                "icon", img("game_" + s(g, "gameId") + "_icon"), "gameAccountName", o.account, "gameAreaServer", o.server,
                "gameRoleName", o.role, "orderRemark", o.remark, "chargeDescImg", nz(o.images), "chargeDescImgs", imgs,
                "goodsTotalMoney", money(o.goods), "chargeDiscountVal", o.discountStr,
                "orderTotalMoney", o.total, "orderCouponMoney", money(o.couponMoney),
                "orderFactMoney", money(o.paid), "orderPtbNum", money(o.paid), "orderPayWay", o.payWay, "orderPayTime", o.payTime,
                "orderCreateTime", o.createTime, "expiredTime", o.expiredTime, "errorReason", "",
                "rechargeDesc", chargeDesc(pg), "memName", "", "control_grade", s(pg, "control_grade"), "whiteListFlag", "no");
    }

    private JsonObject cancelOrder(Req q) {
        Account a = need(q);
        Order o = order(a, q.p("orderNo"));
        if (o.status != 10) throw new Fail(600, "订单当前状态不可取消");
        o.status = 20;
        if (o.couponNo != null) for (UserCoupon c : a.coupons) if (c.couponNo.equals(o.couponNo)) c.status = 10;
        return r(1, "订单已取消");
    }

    private JsonObject ptbPayOrder(Req q) {
        Account a = need(q);
        Order o = order(a, q.p("orderNo"));
        if (o.status != 10) throw new Fail(600, "订单状态异常，无法支付");
        double pay = round2(o.total - o.couponMoney);
        if (pay > 0) {
            if (a.payPwd.isEmpty()) throw new Fail(600, "请先设置支付密码");
            String given = q.p("payPassword");
            if (!a.payPwd.equals(given) && !a.payPwd.equals(unb64(given))) throw new Fail(600, "支付密码错误");
            if (a.ptb < pay) throw new Fail(600, "炫豆余额不足");
            a.ptb = round2(a.ptb - pay);
            a.ptbRecords.add(0, o("createTime", now(), "gameName", s(games.get(s(platformGames.get(o.platfromGameId), "gameId")), "gameName"),
                    "inOutFlag", "OUT", "optType", "游戏代充支付", "optPtbNum", money(pay), "memPtbRestNum", money(a.ptb),
                    "optRelationOrderNo", o.orderNo));
        }
        o.status = 30;
        o.paid = pay;
        o.payWay = "ptb";
        o.payTime = now();
        addMessage(a, "订单支付成功", "订单" + o.orderNo + "已支付，我们将尽快为您充值。");
        return ok("支付成功", orderJson(o));
    }

    /** Alipay: gives the order string for the billing SDK; the order stays unpaid (no payment confirmation reaches this stand-in). */
    private JsonObject zfbPayOrder(Req q) {
        Account a = need(q);
        Order o = order(a, q.p("orderNo"));
        if (o.status != 10) throw new Fail(600, "订单状态异常，无法支付");
        JsonObject r = r(1, "获取成功");
        r.addProperty("requestAlipayData", alipayData(o.orderNo, round2(o.total - o.couponMoney), "游戏代充"));
        return r;
    }

    private String alipayData(String orderNo, double amount, String subject) {
        // An Alipay app-pay order string carries a biz_content JSON and a signature (sign,
        // sign_type). This one has neither and its values are not URL-encoded, so it only names
        // the order number, amount and subject.
        return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount=" + money(amount)
                + "&subject=" + subject + "&notify_url=" + base + "notify/alipay";
    }

    private JsonObject chargeRecord(Req q) {
        Account a = need(q);
        List<JsonObject> all = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).memId.equals(a.memId)) all.add(orderJson(orders.get(i)));
        JsonObject r = r(1, "获取成功");
        r.add("data", el(page(all, q.i("gotopage", 1), q.i("pageSize", 10))));
        r.addProperty("totalRows", all.size());
        return r;
    }

    private JsonObject orderDetail(Req q) {
        return ok("获取成功", orderJson(order(need(q), q.p("orderNo"))));
    }

    private JsonObject urgeOrder(Req q) {
        Order o = order(need(q), q.p("orderNo"));
        if (o.status != 30) throw new Fail(600, "当前订单状态无需催单");
        if (o.urged) throw new Fail(600, "您已催过单了，请耐心等待");
        o.urged = true;
        return r(1, "已提醒客服尽快处理");
    }

    // 折扣小号

    private JsonObject discountJson(JsonObject acc, String platfromGameId) {
        JsonObject pg = platformGames.get(platfromGameId), g = games.get(s(pg, "gameId")), pf = platforms.get(s(pg, "platfromId"));
        JsonObject j = acc.deepCopy();
        j.remove("holder");
        for (Object[] kv : new Object[][]{{"platfromGameId", platfromGameId}, {"baseGameId", s(g, "gameId")}, {"baseGameName", s(g, "gameName")},
                {"gameIcon", img("game_" + s(g, "gameId") + "_icon")}, {"platfromId", s(pf, "platfromId")}, {"platfromName", s(pf, "platfromName")},
                {"control_grade", s(pg, "control_grade")}, {"whiteListFlag", "no"}, {"accountStates", "1"}, {"firstFlag", "1"}})
            j.addProperty((String) kv[0], (String) kv[1]);
        return j;
    }

    private String platformGameOf(String gameId, String platformId) {
        for (JsonObject pg : platformGames.values())
            if (s(pg, "gameId").equals(gameId) && s(pg, "platfromId").equals(platformId)) return s(pg, "platfromGameId");
        throw new Fail(600, "游戏不存在");
    }

    private JsonObject discountInit(Req q) {
        Account a = need(q);
        String id = platformGameOf(q.p("baseGameId"), q.p("platformId"));
        JsonObject mine = null;
        boolean left = false;
        for (JsonObject acc : discountPool.getOrDefault(id, new ArrayList<>())) {
            if (a.memId.equals(s(acc, "holder"))) mine = acc;
            if (s(acc, "holder").isEmpty()) left = true;
        }
        JsonObject r = r(1, "获取成功");
        r.addProperty("receiveFlag", mine != null);
        r.addProperty("hasAccount", left);
        if (mine != null) r.add("data", discountJson(mine, id));
        return r;
    }

    private JsonObject discountReceive(Req q) {
        Account a = need(q);
        String id = platformGameOf(q.p("baseGameId"), q.p("platformId"));
        for (JsonObject acc : discountPool.getOrDefault(id, new ArrayList<>()))
            if (a.memId.equals(s(acc, "holder"))) throw new Fail(600, "您已领取过该游戏的折扣小号");
        for (JsonObject acc : discountPool.getOrDefault(id, new ArrayList<>())) {
            if (!s(acc, "holder").isEmpty()) continue;
            acc.addProperty("holder", a.memId);
            acc.addProperty("accountId", String.valueOf(++seq));
            acc.addProperty("memGetDate", now());
            acc.addProperty("memId", a.memId);
            acc.addProperty("memName", a.nickName);
            acc.addProperty("rowId", String.valueOf(seq));
            gameAccounts(a, id).add(s(acc, "accountName"));
            JsonObject r = r(1, "领取成功");
            r.addProperty("receiveFlag", true);
            r.addProperty("hasAccount", true);
            r.add("data", discountJson(acc, id));
            return r;
        }
        throw new Fail(600, "折扣小号已领完");
    }

    private JsonObject discountList(Req q) {
        Account a = need(q);
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : discountPool.entrySet())
            for (JsonObject acc : e.getValue()) if (a.memId.equals(s(acc, "holder"))) all.add(discountJson(acc, e.getKey()));
        JsonObject r = r(1, "获取成功");
        r.add("dataList", el(page(all, q.i("gotopage", 1), q.i("pageSize", 15))));
        r.addProperty("totalRows", all.size());
        return r;
    }

    // ---------------------------------------------------------------------------------------------
    // platform currency (炫豆)

    private double ptbDiscount(double num) {
        for (JsonElement e : seed.getAsJsonArray("ptbDiscounts"))
            if (num >= e.getAsJsonObject().get("min").getAsDouble()) return e.getAsJsonObject().get("discount").getAsDouble();
        return 100;
    }

    private double ptbNum(Req q) {
        try {
            double n = Double.parseDouble(q.p("ptbNum").trim());
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(600, "请选择金额");
    }

    private JsonObject ptbConfig(Req q) {
        need(q);
        double n = ptbNum(q);
        return ok("获取成功", o("discount", ptbDiscount(n), "ptbNum", money(n)));
    }

    private JsonObject ptbCreateOrder(Req q) {
        Account a = need(q);
        double n = ptbNum(q);
        String no = "PTB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        double pay = round2(n * ptbDiscount(n) / 100);
        ptbOrders.put(no, o("orderNo", no, "memId", a.memId, "ptbNum", n, "ptbMoney", money(pay), "payway", q.p("payway"), "status", "unpaid"));
        return ok("下单成功", o("orderNo", no, "ptbMoney", money(pay), "ptbNum", money(n)));
    }

    /** Gives the order string for the billing SDK; nothing here marks the order paid or credits the balance. */
    private JsonObject ptbAlipay(Req q) {
        Account a = need(q);
        JsonObject po = ptbOrders.get(q.p("orderNo"));
        if (po == null || !a.memId.equals(s(po, "memId"))) throw new Fail(600, "订单不存在");
        JsonObject r = r(1, "获取成功");
        r.addProperty("requestAlipayData", alipayData(s(po, "orderNo"), Double.parseDouble(s(po, "ptbMoney")), "炫豆充值"));
        return r;
    }

    private JsonObject ptbDateList(Req q) {
        Account a = need(q);
        int days = q.i("dateNum", 30);
        String from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
        JsonArray list = new JsonArray();
        for (JsonObject rec : a.ptbRecords) if (s(rec, "createTime").compareTo(from) >= 0) list.add(rec);
        JsonObject r = r(1, "获取成功");
        r.add("data", list);
        r.addProperty("totalRows", list.size());
        r.addProperty("ptbNum", money(a.ptb));
        return r;
    }

    private JsonObject ptbList(Req q) {
        Account a = need(q);
        JsonObject r = r(1, "获取成功");
        r.add("detailList", el(page(a.ptbRecords, q.i("gotopage", 1), q.i("pageSize", 15))));
        r.addProperty("totalRows", a.ptbRecords.size());
        r.addProperty("ptbNum", money(a.ptb));
        return r;
    }

    private JsonObject ptbConsumeList(Req q) {
        Account a = need(q);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rec : a.ptbRecords) if (q.p("inOutFlag").isEmpty() || q.p("inOutFlag").equals(s(rec, "inOutFlag"))) all.add(rec);
        JsonObject r = r(1, "获取成功");
        r.add("data", el(page(all, q.i("gotopage", 1), q.i("pageSize", 10))));
        r.addProperty("totalRows", all.size());
        return r;
    }

    // ---------------------------------------------------------------------------------------------
    // other version: share, lucky draw, points, invite, member grade

    private JsonObject shareSuccess(Req q) {
        Account a = need(q);
        a.doneOnce.add("share:" + q.p("activityNo"));
        a.doneOnce.add("share:" + LocalDate.now());
        return r(1, "分享成功");
    }

    private JsonObject prizeAd(Req q) {
        JsonObject ads = seed.getAsJsonObject("prizeAds");
        if (!ads.has(q.p("activityNo"))) throw new Fail(700, "暂无中奖信息");
        JsonArray list = new JsonArray();
        for (JsonElement e : ads.getAsJsonArray(q.p("activityNo"))) list.add(o("desc", e.getAsString()));
        return ok("获取成功", list);
    }

    private JsonObject prizeLog(Req q) {
        Account a = need(q);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rec : a.prizes) if (q.p("activityNo").equals(s(rec, "activityNo"))) all.add(rec);
        return ok("获取成功", page(all, q.i("gotopage", 1), q.i("pageSize", 30)));
    }

    private JsonObject jfCenter(Account a, String msg) {
        JsonArray daily = seed.getAsJsonArray("jfDaily");
        JsonObject days = o("rowId", "1", "remarkInfo", "连续签到7天可得" + daily.get(6).getAsInt() + "积分");
        for (int i = 0; i < 7; i++) days.addProperty("day" + (i + 1), daily.get(i).getAsString());
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("jfTasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            boolean done = a.doneOnce.contains(taskKey(t));
            // IntegralTaskHolder: "1" not yet done (completeNum/taskGetNum), "2" done and claimable, else claimed
            t.addProperty("completeFlag", done ? "3" : taskMet(a, t) ? "2" : "1");
            t.addProperty("completeNum", taskMet(a, t) ? "1" : "0");
            t.addProperty("taskGetNum", "1");
            t.addProperty("numLimit", "1");
            t.addProperty("taskImg", img("task_" + s(t, "rowId")));
            byType.computeIfAbsent(s(t, "taskType"), k -> new JsonArray()).add(t);
        }
        JsonArray tasks = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byType.entrySet())
            tasks.add(o("taskType", e.getKey(), "typeName", "1".equals(e.getKey()) ? "新人任务" : "每日任务", "beanList", e.getValue()));
        JsonObject r = r(1, msg);
        r.addProperty("jfNum", String.valueOf(a.jf));
        r.addProperty("dailySignNum", jfStreak(a));
        r.addProperty("dailySignFlag", a.doneOnce.contains("jfsign:" + LocalDate.now()) ? "yes" : "no");
        r.add("taskData", tasks);
        r.add("memberJfDaily", days);
        r.addProperty("prizeUrl", base + "h5/activity/801.html?luckyRoller=1&activityNo=801");
        return r;
    }

    /** Whether the member did what the task asks (seed "need"): "login" (is logged in), "share" (shared today), "qq" (bound a QQ). */
    private boolean taskMet(Account a, JsonObject task) {
        switch (s(task, "need")) {
            case "share": return a.doneOnce.contains("share:" + LocalDate.now());
            case "qq": return !a.qq.isEmpty();
            default: return true;
        }
    }

    private String taskKey(JsonObject task) {
        return "jftask:" + s(task, "rowId") + ("2".equals(s(task, "taskType")) ? ":" + LocalDate.now() : "");
    }

    private int jfStreak(Account a) {
        int n = 0;
        LocalDate d = LocalDate.now();
        if (!a.doneOnce.contains("jfsign:" + d)) d = d.minusDays(1);
        while (a.doneOnce.contains("jfsign:" + d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private void addJf(Account a, int n, String type, String giftName) {
        a.jf += n;
        a.jfRecords.add(0, o("rowId", String.valueOf(++seq), "optTime", now(), "optType", type, "jfNum", String.valueOf(Math.abs(n)),
                "inOut", n >= 0 ? "IN" : "OUT", "giftName", giftName, "relationId", ""));
    }

    private JsonObject jfInit(Req q) {
        return jfCenter(need(q), "获取成功");
    }

    private JsonObject jfSign(Req q) {
        Account a = need(q);
        if (!a.doneOnce.add("jfsign:" + LocalDate.now())) throw new Fail(600, "今天已经签到过了");
        int streak = jfStreak(a);
        addJf(a, seed.getAsJsonArray("jfDaily").get((streak - 1) % 7).getAsInt(), "每日签到", "");
        return jfCenter(a, "签到成功");
    }

    private JsonObject jfTask(Req q) {
        Account a = need(q);
        for (JsonElement e : seed.getAsJsonArray("jfTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "rowId").equals(q.p("taskId"))) continue;
            if (!taskMet(a, t)) throw new Fail(600, "任务未完成");
            if (!a.doneOnce.add(taskKey(t))) throw new Fail(600, "任务奖励已领取");
            addJf(a, Integer.parseInt(s(t, "taskJf")), "任务奖励", s(t, "taskName"));
            return jfCenter(a, "领取成功");
        }
        throw new Fail(600, "任务不存在");
    }

    private JsonObject jfGifts(Req q) {
        Account a = need(q);
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("jfGifts")) {
            JsonObject gf = e.getAsJsonObject().deepCopy();
            int got = 0;
            for (JsonObject rec : a.jfRecords) if (s(gf, "giftName").equals(s(rec, "giftName")) && s(rec, "optTime").startsWith(LocalDate.now().toString())) got++;
            gf.addProperty("getNum", got);
            gf.addProperty("giftImg", img("jfgift_" + s(gf, "rowId")));
            gf.addProperty("couponGameFlag", "yes");
            gf.addProperty("couponGame", "全部游戏");
            gf.addProperty("validityPeriod", "30天");
            gf.addProperty("limitTimes", s(gf, "dayGetNum"));
            gf.addProperty("giftRestNum", String.valueOf(gf.get("dayGetNum").getAsInt() - got));
            list.add(gf);
        }
        JsonObject r = ok("获取成功", list);
        r.addProperty("jfNum", String.valueOf(a.jf));
        return r;
    }

    private JsonObject jfExchange(Req q) {
        Account a = need(q);
        for (JsonElement e : jfGifts(q).getAsJsonArray("data")) {
            JsonObject gf = e.getAsJsonObject();
            if (!s(gf, "rowId").equals(q.p("giftId"))) continue;
            if (gf.get("getNum").getAsInt() >= gf.get("dayGetNum").getAsInt()) throw new Fail(600, "今日兑换次数已用完");
            if (a.jf < gf.get("needJfNum").getAsInt()) throw new Fail(600, "积分不足");
            addJf(a, -gf.get("needJfNum").getAsInt(), "积分兑换", s(gf, "giftName"));
            if (gf.has("couponId")) giveCoupon(a, s(gf, "couponId"));
            JsonObject r = r(1, "兑换成功");
            r.addProperty("jfNum", String.valueOf(a.jf));
            return r;
        }
        throw new Fail(600, "礼品不存在");
    }

    private JsonObject jfDetail(Req q) {
        Account a = need(q);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rec : a.jfRecords) if (q.p("type").isEmpty() || q.p("type").equalsIgnoreCase(s(rec, "inOut"))) all.add(rec);
        JsonObject r = ok("获取成功", page(all, q.i("gotopage", 1), q.i("pageSize", 10)));
        r.addProperty("jfNum", String.valueOf(a.jf));
        return r;
    }

    /** The friends a seed account invited (seed accounts[].invites; registration takes no invite code, so no others). */
    private List<JsonObject> invites(Account a, boolean paidOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("accounts"))
            if (a.mobile.equals(s(e, "mobile")) && e.getAsJsonObject().has("invites"))
                for (JsonElement i : e.getAsJsonObject().getAsJsonArray("invites"))
                    if (!paidOnly || !s(i, "ptbNum").isEmpty()) list.add(i.getAsJsonObject());
        return list;
    }

    private JsonObject inviteFriends(Req q) {
        Account a = need(q);
        List<JsonObject> all = invites(a, false);
        return ok("获取成功", o("memInfo", page(all, q.i("gotopage", 1), q.i("pageSize", 30)), "ptbNum", money(a.ptb), "extRegNum", String.valueOf(all.size())));
    }

    private JsonObject invitePtb(Req q) {
        Account a = need(q);
        double total = 0;
        for (JsonObject i : invites(a, true)) total += Double.parseDouble(s(i, "ptbNum"));
        return ok("获取成功", o("dataList", page(invites(a, true), q.i("gotopage", 1), q.i("pageSize", 30)), "ptbNum", money(a.ptb), "totalIncome", money(total)));
    }

    private JsonObject memberGradeGift(Req q) {
        Account a = need(q);
        for (JsonElement e : seed.getAsJsonArray("memberGradeGifts")) {
            if (!s(e, "rowId").equals(q.p("giftId"))) continue;
            if (!a.doneOnce.add("grade:" + q.p("giftId"))) throw new Fail(600, "您已领取过该礼包");
            return r(1, "领取成功");
        }
        throw new Fail(600, "礼包不存在");
    }

    // ---------------------------------------------------------------------------------------------
    // game and platform-game JSON

    private JsonObject gameJson(JsonObject g) {
        String id = s(g, "gameId");
        JsonArray labels = new JsonArray();
        for (JsonElement l : g.getAsJsonArray("labels")) labels.add(o("labelName", l.getAsString()));
        JsonArray pgs = new JsonArray();
        for (JsonElement pe : g.getAsJsonArray("platfromGames")) pgs.add(pgJson(pe.getAsJsonObject()));
        JsonObject first = g.getAsJsonArray("platfromGames").get(0).getAsJsonObject();
        boolean hasGift = false, hasServer = false;
        for (JsonObject gift : gifts.values()) hasGift |= id.equals(s(gift, "gameId"));
        for (JsonElement sv : seed.getAsJsonArray("servers")) hasServer |= id.equals(s(sv, "gameId"));
        String smallName = "";
        for (JsonElement st : seed.getAsJsonArray("smallTypes")) if (s(st, "smallTypeId").equals(s(g, "smallTypeId"))) smallName = s(st, "smallTypeName");
        int size = first.get("size").getAsInt();
        return o("gameId", id, "gameName", s(g, "gameName"), "gameIcon", img("game_" + id + "_icon"), "gameImgPath", img("game_" + id + "_big"),
                "gameShotInfo", s(g, "gameShotInfo"), "gameDesc", s(g, "gameDesc"), "gameDiscount", s(g, "gameDiscount"),
                "gameDefaultDiscount", s(first, "defaultDiscount"), "gameFirstDiscount", s(first, "firstDiscount"),
                "bigTypeId", s(g, "bigTypeId"), "smallTypeId", s(g, "smallTypeId"), "smallTypeName", smallName, "classify", smallName,
                "gameVersion", s(g, "version"), "packageName", packageName(first), "packageDownUrl", base + "dl/" + s(first, "platfromGameId"),
                "packageSize", sizeText(size), "packageSizeByte", String.valueOf(size), "downNum", String.valueOf(1000 * (10 - g.get("hot").getAsInt())),
                "giftFlag", hasGift, "serverInfo", hasServer ? "1" : "0", "gameLabelList", labels, "platfromGameList", pgs,
                "discountInfoUrl", base + "h5/rules/discount.html?gameId=" + id, "recoveryFlag", false,
                "commentNums", String.valueOf(commentCount(id)), "gameScore", "9.0");
    }

    private int commentCount(String gameId) {
        int n = 0;
        for (Comment c : comments) if (c.gameId.equals(gameId)) n++;
        return n;
    }

    private String packageName(JsonObject pg) {
        return "com.stub.game" + s(pg, "gameId") + ".p" + s(pg, "platfromId");
    }

    private JsonObject pgJson(JsonObject pg) {
        JsonObject g = games.get(s(pg, "gameId")), pf = platforms.get(s(pg, "platfromId"));
        int size = pg.get("size").getAsInt();
        return o("platfromGameId", s(pg, "platfromGameId"), "platfromId", s(pf, "platfromId"), "platfromName", s(pf, "platfromName"),
                "platfromIcon", img("platform_" + s(pf, "platfromId")), "platfromThirdType", pf.get("platfromThirdType").getAsInt(),
                "firstDiscount", s(pg, "firstDiscount"), "defaultDiscount", s(pg, "defaultDiscount"),
                "lowDiscountFlag", pg.get("lowDiscountFlag").getAsBoolean(), "whiteFlag", false, "control_grade", s(pg, "control_grade"),
                "platfromGameSize", String.valueOf(size), "platfromGameSizeVal", sizeText(size),
                "platfromGamePackageDownUrl", base + "dl/" + s(pg, "platfromGameId"), "platfromGamePackageName", packageName(pg),
                "gameId", s(g, "gameId"), "gameName", s(g, "gameName"), "gameIcon", img("game_" + s(g, "gameId") + "_icon"),
                "gameImgPath", img("game_" + s(g, "gameId") + "_big"), "gameDiscount", s(g, "gameDiscount"), "gameVersion", s(g, "version"),
                "orderNo", s(pg, "platfromGameId"));
    }

    private static String sizeText(int bytes) {
        return bytes >= 1024 * 1024 ? String.format("%.1fM", bytes / 1048576.0) : String.format("%.1fKB", bytes / 1024.0);
    }

    // ---------------------------------------------------------------------------------------------
    // files: packages, placeholder images, uploads, pages

    /** A zip (an APK stand-in) made to exactly the seed's size; the zip comment pads it. */
    private synchronized byte[] packageBytes(String id) throws IOException {
        byte[] b = packages.get(id);
        if (b != null) return b;
        int size;
        String text;
        if ("app-update".equals(id)) {
            JsonObject v = seed.getAsJsonObject("newVersion");
            size = v.get("size").getAsInt();
            text = "app update " + s(v, "appVersionName");
        } else {
            JsonObject pg = platformGames.get(id);
            if (pg == null) return null;
            size = pg.get("size").getAsInt();
            text = packageName(pg) + "\n" + s(games.get(s(pg, "gameId")), "gameName") + " " + s(platforms.get(s(pg, "platfromId")), "platfromName");
        }
        b = zip(text, "");
        b = zip(text, "#".repeat(Math.max(0, size - b.length)));
        packages.put(id, b);
        return b;
    }

    private static byte[] zip(String text, String comment) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bos)) {
            z.putNextEntry(new ZipEntry("META-INF/stub.txt"));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.setComment(comment);
        }
        return bos.toByteArray();
    }

    private void sendPackage(HttpExchange ex, String id) throws IOException {
        byte[] b = packageBytes(id);
        if (b == null) {
            send(ex, 404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches()) {
            long from = Long.parseLong(m.group(1));
            long to = m.group(2).isEmpty() ? b.length - 1 : Math.min(Long.parseLong(m.group(2)), b.length - 1);
            if (from >= b.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
            send(ex, 206, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(b, (int) from, (int) to + 1));
        } else {
            send(ex, 200, "application/vnd.android.package-archive", b);
        }
    }

    /** One 64x64 placeholder PNG, tinted by the path so different images differ; a captcha image shows its code. */
    private static byte[] png(String path, String text) throws IOException {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) im.setRGB(x, y, (x < 2 || y < 2 || x > 61 || y > 61) ? 0x999999 : c.getRGB());
        if (text != null) {
            try {
                java.awt.Graphics2D gr = im.createGraphics();
                gr.setColor(Color.BLACK);
                gr.drawString(text, 18, 36);
                gr.dispose();
            } catch (Throwable noFonts) {
                // a machine without fonts gets the plain image; imageCode(key) still tells the code
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(im, "png", bos);
        return bos.toByteArray();
    }

    /** The Qiniu stand-in's upload: key, token (one this server gave out) and the bytes (multipart "file", or the raw body). */
    private void upload(HttpExchange ex, Req q) throws IOException {
        JsonObject reply;
        int status = 200;
        synchronized (this) {
            String token = q.p("token");
            if (token.isEmpty()) token = nz(ex.getRequestHeaders().getFirst("X-Upload-Token"));
            String key = q.p("key");
            if (key.isEmpty()) key = nz(ex.getRequestHeaders().getFirst("X-Upload-Key"));
            byte[] data = q.files.isEmpty() ? q.body : q.files.values().iterator().next();
            if (!q.files.containsKey("file") && q.files.size() > 1) data = null;
            // A token stays good for any number of uploads and never expires. A Qiniu upload token
            // carries a deadline in its put policy.
            if (!uploadTokens.containsKey(token)) {
                status = 401;
                reply = o("code", 401, "error", "invalid upload token");
            } else if (key.isEmpty() || data == null || data.length == 0) {
                status = 400;
                reply = o("code", 400, "error", "key and file required");
            } else {
                if (q.files.containsKey("file")) data = q.files.get("file");
                uploads.put(key, data);
                // Qiniu answers a form upload with hash and key, where hash is its etag (a
                // URL-safe Base64 value built on SHA-1), not the plain hex SHA-1 given here. The
                // code and size fields are this server's own.
                reply = o("code", 1, "key", key, "hash", sha1(data), "size", data.length);
            }
        }
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Plain HTML for the web screens: /h5/activity/<id>.html, /h5/news/<msgId>.html, /h5/rules/<name>.html, others. */
    private String page(String path, Req q) {
        String title = "页面", body = "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("h5/(\\w+)/([\\w-]+)\\.html").matcher(path);
        synchronized (this) {
            if (m.matches() && "activity".equals(m.group(1)) && activities.containsKey(m.group(2))) {
                JsonObject act = activities.get(m.group(2));
                title = s(act, "atTitle");
                body = "<p>" + s(act, "content") + "</p><p>" + s(act, "createTime") + "</p>";
            } else if (m.matches() && "news".equals(m.group(1))) {
                for (JsonElement e : seed.getAsJsonArray("messages"))
                    if (s(e, "msgId").equals(m.group(2))) {
                        title = s(e, "msgTitle");
                        body = "<p>" + s(e, "msgContent") + "</p>";
                    }
            } else if (m.matches() && "rules".equals(m.group(1))) {
                switch (m.group(2)) {
                    case "discount": title = "折扣说明"; body = "<p>首充与续充享受不同折扣，以下单页显示为准。</p>"; break;
                    case "get-account": title = "如何获取账号"; body = "<p>在游戏内注册账号，或在平台领取折扣小号。</p>"; break;
                    case "plus": title = "会员协议"; body = "<p>会员权益以平台公告为准。</p>"; break;
                    case "help": title = "帮助"; body = "<p><a href=\"javascript:egame.toFeedback()\">意见反馈</a></p>"; break;
                    default: title = m.group(2);
                }
            } else {
                title = path.substring(path.lastIndexOf('/') + 1);
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>";
    }

    // ---------------------------------------------------------------------------------------------
    // small helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject r(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    static JsonObject ok(String msg, Object data) {
        JsonObject j = r(1, msg);
        j.add("data", el(data));
        return j;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1 || size < 1) return new ArrayList<>();
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String s(JsonElement e, String key) {
        if (e == null || !e.isJsonObject()) return "";
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The app's base64 values (SecurityUtils); a value that is not base64 is taken as it is. */
    static String unb64(String v) {
        String t = v.replaceAll("\\s", "");
        if (t.isEmpty()) return "";
        try {
            return new String(Base64.getDecoder().decode(t), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

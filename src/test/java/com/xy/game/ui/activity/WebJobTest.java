/*
 * Drives the web screens through Robolectric. Each test builds WebviewActivity, WebH5Avtivity,
 * WebGameAvtivity or WebPayAvtivity from the intent a caller started, then reads the URL and
 * headers that the WebView shadow last loaded. It calls the page's JavaScript bridge objects
 * directly through js(). Screens that a page or bridge opens are taken one at a time from the
 * activity's started-intent queue by next(), which also checks the target class, so the assertions
 * follow the order of starts. Logged-in tests call login first so the session token exists when
 * the screen builds its URL.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The web screens as OpenWebUtils and their callers open them, loading the stand-in's pages,
 * and the JS bridge ("egame", "sdk") reaching the screens it names.
 */
public class WebJobTest extends JobTestBase {

    /** WebviewActivity (an h5_page activity) loads the page with the token; its bridge opens the screens it names. */
    @Test
    public void webviewActivityPageAndBridge() throws Exception {
        // The page URL must end with the token that login returns, so login comes before the list
        // is built.
        String token = login("13800000001", "test1234");
        ActiveActivity list = activeList();
        click(list, "夏日狂欢 代充低至5.5折");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, open).setup().get();
        String url = shadowOf(webView(web)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "h5/activity/801.html?activityNo=801&token=" + token, url);
        // Fetching the URL over HTTP checks that the server really serves that page, not only that
        // the WebView was pointed at it.
        assertTrue(fetch(url).contains("活动期间首充享5.5折"));
        assertEquals("夏日狂欢 代充低至5.5折", ((TextView) web.findViewById(R.id.title)).getText().toString());

        // setTitle's change shows only after idle(10) lets the main looper run, so the title is
        // read after that.
        js(web, "egame", "setTitle", "活动规则");
        idle(10);
        assertEquals("活动规则", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // Each bridge call that starts a screen is followed by next(), which takes exactly that
        // intent off the queue; skipping one would shift every later check onto the wrong screen.
        js(web, "egame", "toGameDetailActivity", "1001");
        assertEquals("1001", next(web, GameDetailActivity2020.class).getStringExtra("gameId"));
        js(web, "egame", "toRealNameActivity");
        next(web, RealNameActivity.class);
        js(web, "egame", "toPtbRecharge");
        next(web, PtbRechargeActivity.class);
        js(web, "egame", "toFeedback");
        next(web, FeedbackActivity.class);
        // copyText puts its argument on the system clipboard as the first item of the primary
        // clip.
        js(web, "egame", "copyText", "XY501CODE");
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XY501CODE", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // showMessageAndClose both shows its text as a toast and finishes the screen.
        js(web, "egame", "showMessageAndClose", "已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    /** Logged out, the page loads without a token and toPtbRecharge opens login instead. */
    @Test
    public void webviewLoggedOut() {
        // The intent is built by hand with no login, so no session token exists; the expected URL
        // then carries no token parameter at all.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", server.baseUrl() + "h5/activity/801.html?activityNo=801").putExtra("title", "夏日狂欢").putExtra("type", "h5_page");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, open).setup().get();
        assertEquals(server.baseUrl() + "h5/activity/801.html?activityNo=801", shadowOf(webView(web)).getLastLoadedUrl());
        // With no session, toPtbRecharge shows a login prompt and starts LoginActivityNew in place
        // of PtbRechargeActivity.
        js(web, "egame", "toPtbRecharge");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(web, LoginActivityNew.class);
    }

    /**
     * OpenWebUtils with type "active": WebviewActivity asks for the activity's share info, loads its H5 page and
     * shows the share button; after toLoginAndBack it reloads that page with the new token.
     */
    @Test
    public void activeTypeLoadsSharePage() {
        ActiveActivity host = activeList();
        // With type "active", the second argument is the activity number, 801, from which the page
        // URL is built.
        OpenWebUtils.startWebActivity(host, "801", "夏日狂欢", "active");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.share_active).getVisibility());
        // The page is loaded only after the share-info reply arrives, so the test waits until some
        // URL has been loaded.
        waitFor(() -> shadowOf(webView(web)).getLastLoadedUrl() != null);
        String page = server.baseUrl() + "h5/activity/801.html?activityNo=801&inApp=1";
        // Logged out, the active type still appends the token parameter, left empty, whereas the
        // h5_page case in webviewLoggedOut omits it.
        assertEquals(page + "&token=", shadowOf(webView(web)).getLastLoadedUrl());

        // toLoginAndBack starts LoginActivityNew for a result; loginAndBack completes that login
        // and delivers the result, after which the same page URL is reloaded with the new session.
        js(web, "egame", "toLoginAndBack");
        loginAndBack(web, next(web, LoginActivityNew.class));
        assertEquals(page + "&token=" + SessionUtils.getSession(), shadowOf(webView(web)).getLastLoadedUrl());
    }

    /** A picture long-pressed on an H5 page is saved under Download with the extension of its file name. */
    @Test
    public void webH5SavesALongPressedPicture() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebH5Avtivity.class)
                .putExtra("url", server.baseUrl() + "h5/activity/802.html?activityNo=802");
        WebH5Avtivity web = Robolectric.buildActivity(WebH5Avtivity.class, open).setup().get();
        WebView view = webView(web);
        // The long-press handler reads the WebView's hit-test result, so an image hit with this
        // URL is set before the listener runs.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                server.baseUrl() + "img/banner.png?v=1.2"));
        // The URL ends in "banner.png?v=1.2" and the saved name must end in ".png", so the
        // extension comes from the file name, not from the last dot of the whole URL, which would
        // give ".2".
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        // The save completes asynchronously, so the test waits for the toast that reports the
        // path.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("图片已保存至：") && saved.endsWith(".png"));
        // The toast text after the prefix is the saved file's path; a length above zero shows that
        // bytes were written.
        assertTrue(new File(saved.substring("图片已保存至：".length())).length() > 0);
    }

    /** WebH5Avtivity (an "activity" type page) loads with the token; its bridge returns pay results and opens game detail. */
    @Test
    public void webH5ActivityPageAndBridge() {
        String token = login("13800000001", "test1234");
        ActiveActivity list = activeList();
        click(list, "签到领券");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebH5Avtivity.class.getName(), open.getComponent().getClassName());
        WebH5Avtivity web = Robolectric.buildActivity(WebH5Avtivity.class, open).setup().get();
        assertEquals(server.baseUrl() + "h5/activity/802.html?activityNo=802&token=" + token, shadowOf(webView(web)).getLastLoadedUrl());
        // another site's link opens in the browser, away from the page's bridge
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "https://outside.example/");
        // The outside link goes out as an intent that carries it as data; the next check confirms
        // that the WebView itself did not navigate away from the token page.
        assertEquals("https://outside.example/", shadowOf(web).getNextStartedActivity().getDataString());
        assertEquals(server.baseUrl() + "h5/activity/802.html?activityNo=802&token=" + token, shadowOf(webView(web)).getLastLoadedUrl());

        js(web, "egame", "toGameDetailActivity", "1003");
        assertEquals("1003", next(web, GameDetailActivity2020.class).getStringExtra("gameId"));
        // wxPay loads the given URL into the same WebView after a short delay; advance(20) moves
        // the clock past it, and that load carries the Referer header checked next.
        js(web, "egame", "wxPay", server.baseUrl() + "h5/pay/wx.html?orderNo=1");
        advance(20);
        assertEquals(server.baseUrl() + "h5/pay/wx.html?orderNo=1", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("http://www.gamesite.example", shadowOf(webView(web)).getLastAdditionalHttpHeaders().get("Referer"));
        // Links to apps this phone lacks (WeChat pay, another app's scheme) leave the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // After checkActivities(true), Robolectric throws when a started intent resolves to no
        // activity, so the two scheme links below pass only if the client handles a missing app
        // without letting the exception escape.
        WebView view = webView(web);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=1");
        // wxpaySuccess sets result code 300 with the order number as the "orderId" extra, then
        // finishes the screen.
        js(web, "egame", "wxpaySuccess", "PO1001");
        assertEquals(300, shadowOf(web).getResultCode());
        assertEquals("PO1001", shadowOf(web).getResultIntent().getStringExtra("orderId"));
        assertTrue(web.isFinishing());
    }

    /** WebGameAvtivity (opened with the H5 game link): a create-order link opens WebPayAvtivity only when WeChat is installed. */
    @Test
    public void webGameOpensPayPage() {
        String token = login("13800000001", "test1234");
        String game = server.baseUrl() + "h5/game/H5_game.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebGameAvtivity.class).putExtra("url", game);
        WebGameAvtivity web = Robolectric.buildActivity(WebGameAvtivity.class, open).setup().get();
        WebView view = webView(web);
        // The game URL has no query, so the token is joined with "?" rather than "&".
        assertEquals(game + "?token=" + token, shadowOf(view).getLastLoadedUrl());

        String order = server.baseUrl() + "h5/gamesite/createOrder.html?orderNo=9";
        // Before any package is installed, the create-order link only shows a toast and starts
        // nothing.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, order);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The screen checks for a package named com.tencent.mm; once the shadow package manager
        // has it, the same link opens WebPayAvtivity.
        shadowOf(web.getPackageManager()).installPackage(wechat);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, order);
        Intent pay = next(web, WebPayAvtivity.class);
        // The pay screen receives the order URL with "&appType=android" appended.
        assertEquals(order + "&appType=android", pay.getStringExtra("url"));
        // Another app's link goes out only to apps that take links from a browser.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mqqapi://card/show_pslcard?uin=1");
        assertTrue(shadowOf(web).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));

        // The pay screen is built from the intent that next() returned, so it loads exactly the
        // URL the game screen passed.
        WebPayAvtivity payPage = Robolectric.buildActivity(WebPayAvtivity.class, pay).setup().get();
        assertEquals(order + "&appType=android", shadowOf(webView(payPage)).getLastLoadedUrl());
        // WebPayAvtivity exposes its bridge under "sdk", not "egame"; js() fails with an
        // AssertionError if that name or method is absent.
        js(payPage, "sdk", "toGameDetailActivity", "1002");
        assertEquals("1002", next(payPage, GameDetailActivity2020.class).getStringExtra("gameId"));
        js(payPage, "sdk", "closeActivity");
        assertTrue(payPage.isFinishing());
    }

    /** Logs in on the login screen the page opened for a result and hands the result back to the page. */
    private static void loginAndBack(Activity web, Intent loginIntent) {
        // The login screen is built from the same intent the page started, so receiveResult can
        // match it to the page's pending request.
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, loginIntent).setup().get();
        login.findViewById(R.id.num_pwb_login).performClick();
        ((TextView) login.findViewById(R.id.phone_number)).setText("13800000001");
        ((TextView) login.findViewById(R.id.pwd)).setText("test1234");
        login.findViewById(R.id.login).performClick();
        // Login finishes only after the server reply, so waitFor polls until the screen is
        // finishing.
        waitFor(login::isFinishing);
        assertEquals(124, shadowOf(login).getResultCode());
        // receiveResult delivers the page's activity result with code 124 and the login's result
        // intent, as if the login screen had returned.
        shadowOf(web).receiveResult(loginIntent, 124, shadowOf(login).getResultIntent());
    }

    /**
     * Builds the activity list and waits until the server's rows are shown; "签到领券" is one of the
     * rows the tests tap.
     */
    private ActiveActivity activeList() {
        ActiveActivity list = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("签到领券"));
        return list;
    }

    /** Taps the image of the activity row titled title. */
    private static void click(Activity activity, String title) {
        // rowWith returns null when no view has that exact text, and the findViewById call then
        // throws a NullPointerException.
        View row = rowWith(activity.getWindow().getDecorView(), title);
        row.findViewById(R.id.active_image).performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns that
     * TextView's direct parent, so a row's image must sit in the same ViewGroup as its title, and
     * it returns null when nothing matches.
     */
    private static View rowWith(View root, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    return group;
                }
                // A child that is not itself a match is searched before its later siblings, so the
                // first match in layout order wins.
                View found = rowWith(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static WebView webView(Activity activity) {
        // Every web screen here places its WebView under the same id, xy_webview_activity.
        return activity.findViewById(R.id.xy_webview_activity);
    }

    /** Calls a method of the JS object the page sees under name, as a page script would. */
    static void js(Activity activity, String name, String method, String... args) {
        // The shadow keeps each object added with addJavascriptInterface under its name; if none
        // was added, bridge is null and the loop below throws.
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface(name);
        try {
            for (Method m : bridge.getClass().getDeclaredMethods()) {
                // Methods are matched only by name and argument count, all arguments are strings,
                // and the first declared match is used.
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    // setAccessible allows the call even when the bridge class or method is not
                    // public.
                    m.setAccessible(true);
                    m.invoke(bridge, (Object[]) args);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside the bridge method arrives as InvocationTargetException
            // and fails the test with that exception as the cause.
            throw new AssertionError(e);
        }
        throw new AssertionError("no " + name + "." + method);
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // When nothing was started, the queue yields null and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String fetch(String url) throws Exception {
        // This is a real HTTP request to the server, separate from the shadowed WebView, which
        // records URLs without fetching pages.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The whole body is read as UTF-8 so that the page's Chinese text can be compared.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Opens the share sheet from both web screens and checks what the Tencent share library records
 * for each target. It also checks that the messaging-app entry depends on an installed package,
 * and that the page reloads with the session token after a share. The JS bridge is called through
 * WebJobTest's helper, and the sheet is always taken as the latest dialog.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.tauth.Tencent;
import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.utils.OpenWebUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The share sheet (ShareBottomPopView) from the web screens, to QQ (stand-in) and WeChat, and the share reported to the server. */
public class ShareJobTest extends JobTestBase {

    /** WebH5Avtivity's toShare: QQ gets the page URL as the link and the image as the image; back on the page, the share is reported. */
    @Test
    public void shareFromH5PageToQq() {
        // login returns the session token. The reload check at the end expects it appended with
        // "&token=" because the page URL already has a query.
        String token = login("13800000001", "test1234");
        String page = server.baseUrl() + "h5/activity/802.html?activityNo=802";
        ActivityController<WebH5Avtivity> controller = Robolectric.buildActivity(WebH5Avtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebH5Avtivity.class).putExtra("url", page)).setup();
        WebH5Avtivity web = controller.get();
        String img = server.baseUrl() + "img/activity_802.png";
        // Arguments go in the order title, text, image URL, page URL; the asserts below show which
        // bundle keys each one lands in.
        js(web, "toShare", "签到领券", "每日签到送券", img, page);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.qq_friend).performClick();
        Bundle shared = Tencent.getLastShareBundle();
        assertEquals("QQ", Tencent.getLastShareTarget());
        assertEquals(page, shared.getString("targetUrl"));
        assertEquals(img, shared.getString("imageUrl"));
        assertEquals("签到领券", shared.getString("title"));
        idle(10);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The reload URL is the page plus "&token=" and the login token; the wait also covers the
        // sheet closing on return.
        controller.pause().resume();
        waitFor(() -> !sheet.isShowing());
        assertEquals(page + "&token=" + token, shadowOf(WebJobTest.webView(web)).getLastLoadedUrl());
    }

    /** WebviewActivity's share button (active page): QQ zone gets the server's share info; WeChat needs the app installed. */
    @Test
    public void shareActivePageToQzoneAndWechat() {
        login("13800000001", "test1234");
        ActiveActivity host = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        // startWebActivity gets the activity id 801 and type "active", and the intent it starts is
        // fed directly to a new WebviewActivity.
        OpenWebUtils.startWebActivity(host, "801", "夏日狂欢", "active");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The share button is used only after the WebView has loaded a URL.
        waitFor(() -> shadowOf(WebJobTest.webView(web)).getLastLoadedUrl() != null);
        web.findViewById(R.id.share_active).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();

        sheet.findViewById(R.id.qq_zone).performClick();
        assertEquals("Qzone", Tencent.getLastShareTarget());
        String page = server.baseUrl() + "h5/activity/801.html?activityNo=801";
        assertEquals(page, Tencent.getLastShareBundle().getString("targetUrl"));
        // For Qzone the image arrives as a string list under imageUrl, while the QQ share above
        // used a single string.
        assertEquals(server.baseUrl() + "img/activity_801.png", Tencent.getLastShareBundle().getStringArrayList("imageUrl").get(0));

        sheet.findViewById(R.id.wchat_friend).performClick();
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        // Once a package com.tencent.mm with one signature is registered with the shadow package
        // manager and toasts are reset, the same click shows no toast.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(web.getPackageManager()).installPackage(wechat);
        ShadowToast.reset();
        sheet.findViewById(R.id.wchat_friend).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Calls a method of the page's "egame" object, as a page script would. */
    private static void js(Activity activity, String method, String... args) {
        WebJobTest.js(activity, "egame", method, args);
    }
}

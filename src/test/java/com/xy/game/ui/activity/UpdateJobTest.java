/*
 * Makes the server offer a newer version, starts SplashActivity, and follows the update tip to the
 * download dialog and the installer intent. The saved file is compared byte for byte with what the
 * server serves. The install intent is checked for its action, type, content URI and read-grant
 * flag. A second test stops the server before the download starts and expects the failure text in
 * the download dialog.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;


import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.service.bean.DownloadInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import platformstub.ServerHooks;

/** A newer version in the init reply → update tip → download with progress → the package installer. */
public class UpdateJobTest extends JobTestBase {

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Set before the splash is built, since the tip comes from the init reply the splash
        // requests.
        ServerHooks.setNewVersion(server, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("2.2.3", ((TextView) tip.findViewById(R.id.update_version)).getText().toString());
        assertFalse(shadowOf(tip).isCancelable());

        tip.findViewById(R.id.continue_download_game).performClick();
        // The click replaces the tip with a progress dialog, which is now the latest dialog. Its
        // cancle_update button shows the install label once the download completes.
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView button = progress.findViewById(R.id.cancle_update);
        // The installer intent is started on the application, not on the splash, so the
        // application's shadow is polled.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        idle(0);
        assertEquals("安装", button.getText().toString());
        assertFalse(tip.isShowing());
        // The served file is 8.00KB, so both sides of the progress text read the same when done.
        assertEquals("8.00KB/8.00KB", ((TextView) progress.findViewById(R.id.download_progress)).getText().toString());

        // The path comes from DownloadInfo.getFilePath with the app name. The content URI below
        // ends in that name percent-encoded.
        File apk = new File(DownloadInfo.getFilePath("炫游"));
        assertArrayEquals(served("download/app-update.apk"), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.xuan.game.quduo.fileprovider/external/apk/%E7%82%AB%E6%B8%B8.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // "安装" hands the same file to the installer again; nothing routes on to MainActivity
        button.performClick();
        assertEquals(install.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aFailedUpdateDownloadSaysSo() {
        ServerHooks.setNewVersion(server, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Stopping the server after the tip shows but before the click makes the download itself
        // fail.
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_download_game).performClick();
        TextView speed = ShadowDialog.getLatestDialog().findViewById(R.id.download_speed);
        // Each poll calls idle(0) before reading the speed text.
        waitFor(() -> {
            idle(0);
            return "下载失败".contentEquals(speed.getText());
        });
    }

    /**
     * Fetches the file straight from the server over HTTP, so the saved APK can be compared with
     * it.
     */
    private byte[] served(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}

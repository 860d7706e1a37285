/*
 * Checks app start: SplashActivity finishes itself and starts MainActivity with a parcelable
 * "data" extra, and a MainActivity built from that intent shows the home tab's data. A second test
 * denies the storage permission and shows the start still reaches MainActivity.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.xy.game.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start, SplashActivity → init from the server → MainActivity showing the Home tab's data. */
public class StartJobTest extends JobTestBase {

    @Test
    public void splashRoutesToMainActivityWhichShowsTheHomePage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each poll advances by 100 and only peeks, so the intent is still there for
        // getNextStartedActivity below.
        waitFor(() -> {
            advance(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getParcelableExtra("data"));
        assertTrue(splash.isFinishing());

        // MainActivity is built from the same intent, so it receives the data extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("星海传说"));
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("精选"));
        assertTrue(shown, shown.contains("热门推荐"));
    }

    @Test
    public void deniedStorageStillStartsTheApp() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(storage, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Discards any intent started before the permission result, so the check below counts only
        // a start made after the denial.
        shadowOf(splash).getNextStartedActivity();
        // Request code 2 with PERMISSION_DENIED is delivered straight to the activity, as the
        // system would deliver it.
        splash.onRequestPermissionsResult(2, new String[]{storage}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> {
            advance(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

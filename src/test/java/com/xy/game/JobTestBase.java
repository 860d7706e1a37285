package com.xy.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.xy.game.service.db.MyDbDao;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.ui.activity.LoginActivityNew;
import com.xy.game.ui.widget.FloatViewImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import platformstub.PlatformServer;

/**
 * Base of the job tests: a fresh platform server stand-in on 127.0.0.1 for each test, the app pointed at it
 * through the api.baseURL setting, the storage permission granted, and a wait that runs the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTestBase {
    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        resetStatics();
        server = new PlatformServer(0);
        server.start();
        System.setProperty("api.baseURL", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
        resetStatics();
    }

    /**
     * Process-wide state outlives a test's application: the customer-service button (FloatViewImpl, tied to the
     * first screen that asked for it), the download manager and its database, and FileProvider's roots (each test
     * has its own storage folders). Each test starts and leaves them unset.
     */
    private static void resetStatics() {
        ReflectionHelpers.setStaticField(FloatViewImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MyDbDao.class, "mMyDbDao", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Logs in through LoginActivityNew's password mode, as a user would; returns the session token. */
    public static String login(String mobile, String pwd) {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.findViewById(R.id.num_pwb_login).performClick();
        ((EditText) login.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        return SessionUtils.getSession();
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            idle(20);
        }
    }

    /** Lets background work run for ms milliseconds while the main looper runs what it is handed. */
    public static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock, running delayed messages (e.g. a 1 s postDelayed). */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** All texts shown in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into a PNG under target/screenshots. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        advance(1000);
        bmp.eraseColor(0);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}

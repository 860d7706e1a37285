package com.xy.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn test -Pstart): the platform server stand-in on 127.0.0.1, then the manifest's
 * LAUNCHER activity in XyGameApplication; it routes on; the texts of the screen it reaches are printed
 * and a screenshot is written to target/screenshots/start.png. Left out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher extends JobTestBase {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        long seconds = Long.getLong("start.seconds", 4);
        for (int i = 0; i < seconds * 10; i++) {
            idle(50);
            advance(50);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("-> " + next.getComponent().getClassName());
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
            }
        }
        System.out.println("== " + activity.getClass().getName() + " ==");
        System.out.println(texts(activity.getWindow().getDecorView()));
        System.out.println("screenshot: " + screenshot(activity, "start").getAbsolutePath());
    }
}

/*
 * Builds AboutUsActivity through its full setup and checks that app_version shows the label
 * followed by version 2.2.2.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.xy.game.JobTestBase;
import com.xy.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The about page shows the app's version. */
public class AboutUsJobTest extends JobTestBase {

    @Test
    public void showsVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本：2.2.2", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
    }
}

/*
 * Shows an about screen whose only changing content is the installed app's version name. The
 * version view is looked up in findWidgets and filled in initComponent, so findWidgets must run
 * first.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.ui.base.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_about_us, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; it draws dark status-bar icons so
        // they stay visible on the white bar set above.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mAppVersion = findView(R.id.app_version);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The version name is shown after a fixed Chinese label.
        mAppVersion.setText("当前版本："+ SystemUtils.getAppVersionName(this));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows the user-rules layout under a white status bar, with dark icons on API 23 and up; it has
 * no widgets or listeners of its own.
 */
package com.xy.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.xy.game.R;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.base.BaseActivity;

public class UserRulesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_user_rules, true);

        // 更改状态栏颜色（白色）
        StatusBarCompat.setStatusBarColor(this, 0xffffffff);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上可以更改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Nothing is looked up because the screen only displays its layout.
     */
    @Override
    protected void findWidgets() {

    }
}

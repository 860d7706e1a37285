/*
 * Confirms a completed charge by showing the amount passed in the "money" extra, and offers either
 * a return or a jump to the main screen.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.base.BaseActivity;

public class ActivityChargeSuccess extends BaseActivity implements View.OnClickListener {

    private TextView chargeMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_charge_success, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void findWidgets() {
        chargeMoney = findView(R.id.charge_money);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.goto_check_xuandou).setOnClickListener(this);
        findViewById(R.id.goto_main_page).setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        // The amount is shown exactly as received, with no formatting.
        chargeMoney.setText(getIntent().getStringExtra("money"));
    }

    @Override
    public void onBackPressed() {
        // Result code 300 is returned both on back and from the check button, so the caller sees
        // the same outcome either way.
        setResult(300);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_check_xuandou:
                setResult(300);
                finish();
                break;
            case R.id.goto_main_page:
                // Starts MainActivity without setting a result or finishing this screen.
                IntentUtils.startAty(this, MainActivity.class);
                break;
        }
    }
}

/*
 * Shows a sign-in screen with the current month, a seven-column calendar grid, a sign-in button
 * and a list of prize rules. asyncRetrive fetches the init data, and refreshSignData fills all
 * four parts from that one response. Tapping the button sends a sign-in request, and its reply
 * triggers the same init fetch again, so the calendar and button state reflect the new sign-in.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.service.utils.DensityUtil;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.holder.CalendarSignHolder;
import com.xy.game.ui.holder.RuleAeardHolder;

import java.util.List;
import java.util.Map;

public class SignDetailActivity extends BaseActivity implements CommonBaseAdapter.OnItemClickListener, View.OnClickListener{

    private TextView mCalendarDate;
    private RecyclerView mCalendarRecycler;
    private ImageView mTvSignSelect;
    private CommonBaseAdapter<CalendarSignHolder, SignInitData.WeekData> adapter;
    private RecyclerView mRuleAwardRecycler;
    private CommonBaseAdapter<RuleAeardHolder, SignInitData.PrizeData> ruleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.sign_detail, false);
    }

    @Override
    protected void findWidgets() {
        // The status bar is made translucent, so the blank view is sized to the status bar height
        // to push the content below it.
        StatusBarCompat.translucentStatusBar(this,false);
        View blankView = findViewById(R.id.blank_view);
        ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(this);
        mCalendarDate = (TextView) findView(R.id.calendar_date);
        mCalendarRecycler = (RecyclerView) findView(R.id.calendar_recycler);
        // Seven columns lay the week data out one day per cell, so each row of the grid is one
        // week.
        mCalendarRecycler.setLayoutManager(new GridLayoutManager(this,7));
        mTvSignSelect = (ImageView) findView(R.id.tv_sign_select);
        mRuleAwardRecycler = (RecyclerView) findView(R.id.rule_award_recycler);
        mRuleAwardRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSignSelect.setOnClickListener(this);
    }

    private void setCalendarAdapter(List<SignInitData.WeekData> data) {
        // The adapter is built on the first response and reused after that, so later refreshes
        // only swap its data list instead of replacing the adapter.
        if (adapter == null) {
            adapter = new CommonBaseAdapter<CalendarSignHolder,SignInitData.WeekData>(this,data,R.layout.calendar_item, CalendarSignHolder.class);
            adapter.setOnClickListener(this);
            mCalendarRecycler.setAdapter(adapter);
        }else {
            adapter.setmDatas(data);
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        ProxyUtils.getHttpProxy().signData(this, "/api/signIn/initData",SessionUtils.getSession());
    }

    private void refreshSignData(SignInitData signInitData) {
        mCalendarDate.setText(signInitData.getCurrentMonth());
        setCalendarAdapter(signInitData.getWeekData());
        // The selected state follows the sign-in flag from the server, so it changes only after a
        // fresh init response arrives.
        mTvSignSelect.setSelected(signInitData.isSignInFlag());
        setRuleAdapter(signInitData.getPrizeData());
    }

    private void setRuleAdapter(List<SignInitData.PrizeData> data) {
        // Uses the same lazy pattern as the calendar adapter: created once, then given new data on
        // each refresh.
        if (ruleAdapter == null) {
            ruleAdapter = new CommonBaseAdapter<RuleAeardHolder, SignInitData.PrizeData>(this,data,R.layout.award_rule_item, RuleAeardHolder.class);
            ruleAdapter.setOnClickListener(this);
            mRuleAwardRecycler.setAdapter(ruleAdapter);
        }else {
            ruleAdapter.setmDatas(data);
        }
    }

    @Override
    public void onItemClick(View view, Object data, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_select:
                // Sends the sign-in request; the screen is not updated here but when the reply
                // arrives.
                ProxyUtils.getHttpProxy().toSignIn(this, "/api/signIn/toSignIn", SessionUtils.getSession());
                break;
        }
    }

    /**
     * The reply map is not read; any reply simply fetches the init data again so the calendar and
     * button show the new state.
     */
    private void refreshSignIn(Map<String, Object> map) {
        ProxyUtils.getHttpProxy().signData(this, "/api/signIn/initData",SessionUtils.getSession());
    }
}

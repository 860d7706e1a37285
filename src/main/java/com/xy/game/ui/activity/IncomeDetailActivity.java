/*
 * Income-detail screen with two tabs that swap fragments in one container. initComponent creates
 * both fragments once, shows the first, and fills the balance text from the allProfit intent
 * extra. Clicking a tab calls setTab, which replaces the container's content with the stored
 * fragment for that index and records it in curIndex. The click handler then moves the underline
 * to the chosen tab.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.fragment.InviteFriendDetailFragment;
import com.xy.game.ui.fragment.InviteProfitDetailFragment;

/**
 * 收入明细页面
 */
public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener{


    private View mFriendsListLine;
    private View mInvitrFriendsLine;
    private TextView mInvitrFriendsText;
    private TextView mFriendsListText;
    private TextView mPtnYuE;

    /**
     * Index 0 is the invite-friends tab and index 1 the friends-list tab. Both are filled in
     * initComponent, and the same instances are reused on every switch.
     */
    private Fragment[] fragments = new Fragment[2];
    /**
     * Starts at 0 to match the fragment placed in initComponent, so clicking the first tab at
     * startup does not redo the transaction.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_income_detail, true);

        StatusBarCompat.translucentStatusBar(this, false);

    }

    @Override
    protected void findWidgets() {
        RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        topLayout.setLayoutParams(params);
        mFriendsListLine = (View) findView(R.id.friends_list_line);
        mInvitrFriendsLine = (View) findView(R.id.invitr_friends_line);
        mInvitrFriendsText = (TextView) findView(R.id.invitr_friends_text);
        mFriendsListText = (TextView) findView(R.id.friends_list_text);
        mPtnYuE = (TextView) findView(R.id.ptn_yu_e);
    }

    @Override
    protected void initListener() {
        super.initListener();

        findViewById(R.id.invite_friends).setOnClickListener(this);
        findViewById(R.id.friends_list).setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        fragments[0] = new InviteFriendDetailFragment();
        fragments[1] = new InviteProfitDetailFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.invitefriend_framlayout, fragments[0]);
        transaction.commit();
        // getStringExtra returns null when the extra is absent, and concatenation then shows the
        // word null inside the label.
        mPtnYuE.setText("余额 "+getIntent().getStringExtra("allProfit")+"元");
    }

    public void setTab(int index) {
        // A repeated click on the current tab returns here without a transaction.
        if (index == curIndex) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the fragment currently in the container and adds the chosen one, so only
        // one tab's fragment is attached at a time.
        transaction.replace(R.id.invitefriend_framlayout, fragments[index]);
        transaction.commit();

        curIndex = index;
    }
    @Override
    public void onClick(View v) {
        // Only the two tab ids are registered in initListener, so no default case is needed.
        switch (v.getId()){
            case R.id.invite_friends:
                setTab(0);
                // The chosen tab's underline is shown and the other's hidden; both labels get the
                // same colour in either case.
                mFriendsListLine.setVisibility(View.GONE);
                mInvitrFriendsLine.setVisibility(View.VISIBLE);
                mInvitrFriendsText.setTextColor(UiUtils.getColor(R.color.InviteFriendActivity_choosed_tab_text));
                mFriendsListText.setTextColor(UiUtils.getColor(R.color.InviteFriendActivity_choosed_tab_text));
                break;
            case R.id.friends_list:
                setTab(1);
                mFriendsListLine.setVisibility(View.VISIBLE);
                mInvitrFriendsLine.setVisibility(View.GONE);
                mInvitrFriendsText.setTextColor(UiUtils.getColor(R.color.InviteFriendActivity_choosed_tab_text));
                mFriendsListText.setTextColor(UiUtils.getColor(R.color.InviteFriendActivity_choosed_tab_text));
                break;
        }

    }
}

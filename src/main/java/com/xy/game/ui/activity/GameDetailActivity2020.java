/*
 * Shows one game's detail page, a collapsing header over three fragment tabs (all, gift, server).
 * setGameDetailBean must be called before initView, which builds the bottom action area, the tab
 * strip from the bean's lists and the first selected tab. The tab strip rows (DetailTabItemHolder)
 * and the FragmentTabHost are kept in step by refreshTabview, which restyles every row and then
 * swaps the fragment by tag. scrllLitener fades the header in as the page scrolls. The flag field
 * links initView to onResume so that the "all" fragment reloads once the user has logged in.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ScreenUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.service.utils.WangyiQiyuUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.fragment.DetailAllInfoFragment;
import com.xy.game.ui.fragment.DetailGiftsFragment;
import com.xy.game.ui.fragment.DetailOpenServerFragment;
import com.xy.game.ui.holder.DetailRechargeDownloadHolder;
import com.xy.game.ui.holder.DetailTabItemHolder;
import com.xy.game.ui.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情
 */
public class GameDetailActivity2020 extends BaseActivity implements View.OnClickListener {


    private TextView mTopTitle;

    /**
     * Public so that the tab fragments and row holders can reach it, for example to find the "all"
     * fragment by tag.
     */
    public FragmentTabHost mTabHost;


    private DetailRechargeDownloadHolder mActionHolder;
    /**
     * Set from outside through setGameDetailBean; initView, initPage, onResume and the discount
     * click all read it, and all but onResume assume it is non-null.
     */
    private GameDetailBean mGameDetailBean;
    private FrameLayout mGameDoawload;
    private RelativeLayout mDetailLoadGit;
    private ImageView mLoadGif;
    private LinearLayout mLinearLayout;
    private RelativeLayout mTopLayout;
    private LinearLayout mTabLayout;
    private ImageView mTopWhite;
    private View mCutLineTop;
    /**
     * Inflated once in findWidgets and reused, so its click listener from initListener survives
     * every initView that re-adds it.
     */
    private View connectView;
    public GameDetailBean getGameDetailBean() {
        return mGameDetailBean;
    }

    public void setGameDetailBean(GameDetailBean gameDetailBean) {
        this.mGameDetailBean = gameDetailBean;
    }

    /**
     * Lets other code hand the page's reload to a view or handler without calling the protected
     * asyncRetrive directly.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            asyncRetrive();
        }
    };

    public Runnable getRunnable() {
        return mRunnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_game_deatil_2020, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mGameDetailBean != null) {

            // Reloads the "all" fragment only when the game's control grade is "1" and initView
            // saw a non-downloadable game while logged out (flag 0), and the user is now logged
            // in, for example after returning from the login screen. flag is not reset here, so
            // each later resume repeats the reload.
            if ("1".equals(mGameDetailBean.getData().getAllControlGrade())) {
                if (flag==0) {

                    if (SessionUtils.isLogin()) {

                        ((DetailAllInfoFragment) mTabHost.findFragmentByTag("all")).asyncRetrive();
                    }

                }
            }
        }

    }

    @Override
    protected void findWidgets() {
        mTabHost = ((FragmentTabHost) findViewById(android.R.id.tabhost));
        mTopWhite = (ImageView) findView(R.id.top_white);
        mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        mTopTitle = (TextView) findView(R.id.top_title);
        mCutLineTop = (View) findView(R.id.cut_line_top);
        mDetailLoadGit = (RelativeLayout) findView(R.id.detail_load_git);
        mLoadGif = (ImageView) findView(R.id.load_gif);
        mGameDoawload = (FrameLayout) findView(R.id.game_doawload);
        connectView = UiUtils.inflateView(R.layout.connect_customer_service);

        //动态设置状态栏高度给topLayout
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(params);

        //动态设置状态栏占位视图的高度
        RelativeLayout.LayoutParams whiteParams = (RelativeLayout.LayoutParams) mTopWhite.getLayoutParams();
        whiteParams.height = StatusBarCompatOld.getStatusBarHeight(this);
        mTopWhite.setLayoutParams(whiteParams);

        mLinearLayout = (LinearLayout) findView(R.id.linear_tab_layout);
        mTabLayout = (LinearLayout) findView(R.id.tab_layout);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        ImageUtils.setGifImageLocal("", mLoadGif);
        initTabHost();
    }


    private void initTabHost() {
        // Fragments are placed in R.id.detailcontent. The indicators are blank TextViews because
        // the visible tab strip is the separate row built by initPage.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.detailcontent);
        // The tags "all", "gift" and "server" are the names that refreshTabview passes to
        // onTabChanged and that onResume uses in findFragmentByTag.
        mTabHost.addTab(mTabHost.newTabSpec("all").setIndicator(new TextView(UiUtils.getContext())), DetailAllInfoFragment.class, new Bundle());
        mTabHost.addTab(mTabHost.newTabSpec("gift").setIndicator(new TextView(UiUtils.getContext())), DetailGiftsFragment.class, new Bundle());
        mTabHost.addTab(mTabHost.newTabSpec("server").setIndicator(new TextView(UiUtils.getContext())), DetailOpenServerFragment.class, new Bundle());
    }

    /**
     * Left empty on purpose; initView calls super.addService() directly so the base service action
     * is added only for downloadable games.
     */
    @Override
    protected void addService() {

    }

    @Override
    public void onBackPressed() {
        // The "from" extra decides where back leads: from the splash ad or a push, open
        // MainActivity and close; from the splash, also pass the "initbean" parcelable to
        // MainActivity as "data". onBackClick repeats the same rules, so both must be changed
        // together.
        if ("splasAdver".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(GameDetailActivity2020.this, MainActivity.class);
            finish();
        } else if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(GameDetailActivity2020.this, MainActivity.class);
            finish();
        }else if ("splash".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(GameDetailActivity2020.this, MainActivity.class,"data",getIntent().getParcelableExtra("initbean"));
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.goto_search).setOnClickListener(this);
        connectView.findViewById(R.id.lianxi_kefu_boottom).setOnClickListener(this);
    }


    /**
     * Called with the scroll position of the NestedScrollView. The header reaches full opacity
     * after a scroll distance contrNum, and the sticky tab layout appears at that same distance.
     */
    public void scrllLitener(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


        // contrNum is 190dp minus the status bar height and the 88dp header. Example at density 3
        // with a 72px status bar: 570 - (72 + 264) = 234px.
        float contrNum = UiUtils.dip2px(190) - (StatusBarCompatOld.getStatusBarHeight(this) + UiUtils.dip2px(88));
        Log.d("getScrollY", "[" + v.getScrollY() + "], oldScrollY = [" + (contrNum - v.getScrollY()) + "]" + v.getScrollY() / contrNum);

        // getScrollY is an int divided by a float, so the ratio is fractional. With contrNum 234,
        // a scroll of 117 gives 0.5 and the tabs stay hidden; 234 or more gives at least 1 and
        // shows them.
        if (v.getScrollY() / contrNum >= 1) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        // The sign of i is the scroll direction. Both branches below set the same alpha, so any
        // real move inside the fade range (i not 0) updates it, and a zero move changes nothing.
        float i = scrollY - oldScrollY;

        if (i > 0 && contrNum - v.getScrollY() >= 0) {

            mTopLayout.setAlpha(v.getScrollY() / contrNum);
            mTopWhite.setAlpha(v.getScrollY() / contrNum);
            mCutLineTop.setVisibility(View.INVISIBLE);
        } else if (i < 0 && contrNum - v.getScrollY() >= 0) {

            mTopLayout.setAlpha(v.getScrollY() / contrNum);
            mTopWhite.setAlpha(v.getScrollY() / contrNum);
            mCutLineTop.setVisibility(View.INVISIBLE);
        }

        Log.d("onScrollChange", "scrollX = [" + scrollX + "], scrollY = [" + scrollY + "], oldScrollX = [" + oldScrollX + "], oldScrollY = [" + oldScrollY + "]");

        // Past the fade range the header is forced fully opaque. On API 23+ the status bar gets
        // dark icons over the white header, and otherwise the layout-fullscreen flag is set
        // instead. Each call replaces the whole flag set, so the two states switch cleanly.
        if (contrNum - v.getScrollY() <= 0) {
            mTopLayout.setAlpha(1);
            mTopWhite.setAlpha(1);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


    @Override
    public void onBackClick(View view) {
        if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(GameDetailActivity2020.this, MainActivity.class);
            finish();
        } else if ("splasAdver".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(GameDetailActivity2020.this, MainActivity.class);
            finish();

        } else if ("splash".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(GameDetailActivity2020.this, MainActivity.class,"data",getIntent().getParcelableExtra("initbean"));
            finish();
        } else {
            super.onBackClick(view);
        }


    }


    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
    }


    /**
     * Builds the page from mGameDetailBean. removeAllViews clears the action area first, so
     * repeated calls do not stack views.
     */
    public void initView() {

        mTopTitle.setText(mGameDetailBean.getData().getGameName());
        mActionHolder = new DetailRechargeDownloadHolder();
        mActionHolder.setData(mGameDetailBean, this);
        mGameDoawload.removeAllViews();

        // A game that can't be downloaded shows the customer-service view instead of the download
        // holder and records the login state in flag (0 logged out, 2 logged in) for onResume.
        if (!mGameDetailBean.getData().isCanDownload()) {

            mGameDoawload.addView(connectView);
            if (!SessionUtils.isLogin()) {
                flag = 0;
            } else {
                flag = 2;

            }

        } else {
            mGameDoawload.addView(mActionHolder.convertView);
            // Calls the base class's addService, skipping this class's empty override.
            super.addService();
        }

        initPage();

        refreshTabview(0, "all");

    }


    private void initPage() {

        // Detail (详情) is always present, so the list has at least one entry and the width division
        // below never divides by zero. Comments (评论), gifts (礼包) and server dates (开服) are added
        // only when their lists are non-empty.
        List<String> tabList = new ArrayList();
        tabList.clear();
        tabList.add("详情");
        if (mGameDetailBean.getData().getGameCommentsList() != null && mGameDetailBean.getData().getGameCommentsList().size() > 0) {
            tabList.add("评论");
        }
        if (mGameDetailBean.getData().getGameGiftsList() != null && mGameDetailBean.getData().getGameGiftsList().size() > 0) {
            tabList.add("礼包");
        }
        if (mGameDetailBean.getData().getServerDate().size() > 0) {

            tabList.add("开服");
        }


        // Each tab gets an equal share of the screen width. Example: a 1080px screen with four
        // tabs gives 270px per tab, each 36dp high.
        int width = ScreenUtils.getPhoneWidth(UiUtils.getContext()) / tabList.size();

        mLinearLayout.removeAllViews();
        // The holders are cleared along with the views so that refreshTabview only walks the rows
        // currently shown. One LayoutParams object is shared by all rows.
        mDetailTabItemHolders.clear();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, UiUtils.dip2px(36));

        for (int i = 0; i < tabList.size(); i++) {
            DetailTabItemHolder tabHolder = new DetailTabItemHolder();
            tabHolder.setData(tabList.get(i), this);
            // The row's index is the position that refreshTabview later compares in resetView.
            tabHolder.setPagePosition(i);
            tabHolder.convertView.setLayoutParams(params);
            mLinearLayout.addView(tabHolder.convertView);
            mDetailTabItemHolders.add(tabHolder);
        }

    }

    /**
     * Rows of the tab strip in display order, rebuilt by initPage.
     */
    List<DetailTabItemHolder> mDetailTabItemHolders = new ArrayList<>();

    /**
     * Every row gets resetView with the selected position, then the tab host shows the fragment
     * with the matching tag. initView starts at position 0 with "all".
     */
    public void refreshTabview(int position,String fragmentTag) {
        for (int i = 0; i < mDetailTabItemHolders.size(); i++) {
            DetailTabItemHolder tabHolder = mDetailTabItemHolders.get(i);
            tabHolder.resetView(position);
        }
        mTabHost.onTabChanged(fragmentTag);
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown in a branch is shown as a toast with its message. If
        // RuleUtils.checkLogin throws, the customer-service screen is not opened.
        try {
            switch (v.getId()) {
                case R.id.lianxi_kefu_boottom://联系客服
                    RuleUtils.checkLogin(this);
                    WangyiQiyuUtils.openQiyu(GameDetailActivity2020.this,getLocalClassName(), "客服中心");
                    break;
                case R.id.goto_search://搜索
                case R.id.goto_search1:
                    IntentUtils.startAty(GameDetailActivity2020.this, SearchActivity.class);
                    break;
                // When the recovery flag is set, opens the account-recycling page (账号回收) in the
                // web view; otherwise opens the game's own discount-info URL titled 折扣说明.
                case R.id.discount_bg:
                    if (mGameDetailBean.getData().isRecoveryFlag()) {
                        IntentUtils.startAty(GameDetailActivity2020.this, WebviewActivity.class, ParamUtils.build()
                                .put("url", "https://app.game-portal.example/view/appH5/recycle.html")
                                .put("title", "账号回收")
                                .put("type", "")
                                .create());
                    } else
                        IntentUtils.startAty(GameDetailActivity2020.this, WebviewActivity.class, ParamUtils.build()
                                .put("url", mGameDetailBean.getData().getDiscountInfoUrl())
                                .put("title", "折扣说明")
                                .put("type", "")
                                .create());
                    break;

            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }
    
    /**
     * -1 until initView runs for a non-downloadable game, then 0 if the user was logged out or 2
     * if logged in; only 0 makes onResume reload.
     */
    private int flag=-1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * The app's main shell: it hosts three tabs in a FragmentTabHost (tags "Home", "Classify",
 * "User"), each with an indicator holding a normal layer and a selected layer that are switched by
 * alpha. createIndicatorView records each indicator's two layers in tabViews in the order tabs are
 * added, and setTabSelectedState uses that order to show the current tab's selected layer.
 * Separate bottom widgets (first_fragment, mine_fragment) also switch tabs and swap their own
 * icons and colors. A package add/remove/replace receiver is registered in onCreate and
 * unregistered in onDestroy, and the back key sends the task to the background.
 */
package com.xy.game.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.MyInstallReciver;
import com.xy.game.R;
import com.xy.game.service.bean.InitBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.fragment.ClassifyFragment2;
import com.xy.game.ui.fragment.MainFirstPageFragment;
import com.xy.game.ui.fragment.UserCenterFragment;
import com.xy.game.ui.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Must equal the number of addTab calls in initTabHost, because setTabSelectedState indexes
     * tabViews from 0 to tabCount-1. A larger value would read past the list.
     */
    private static final int TAB_COUNT = 3;
    /**
     * Map keys for the normal and selected alpha layers of one indicator.
     */
    private static final String ALPHA_NORMAL = "normal";
    private static final String ALPHA_SELECTED = "selected";

    public FragmentTabHost mTabHost;
    /**
     * Both lists grow in createIndicatorView, so index i in tabViews belongs to the tab added
     * i-th. That is the same index getCurrentTab returns.
     */
    private List<View> tabViewList = new ArrayList<>();
    private List<Map<String, View>> tabViews = new ArrayList<>();
    private LinearLayout mFirstFragment;
    private LinearLayout mMineFragment;
    private View mDiscountButton;
    private FragmentManager mFragmentManager;
    private ImageView mTabFirstChoosedImg;
    private ImageView mTabMineNoChoossedImg;
    private TextView mTabMineNoChoossedTv;
    private TextView mTabFirstChoosedTv;
    /**本类的广播注册接收器*/
    private MyInstallReciver mReciver;
    /**
     * Read from the "data" extra in initComponent and handed to fragments through getData(). It is
     * null when the extra is absent.
     */
    private InitBean.Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_main, false);
        //向系统注册应用安装或应用卸载之类的广播接收器
        registerMyReciver();
    }

    /**
     * 注册对安装或卸载的广播
     */
    private void registerMyReciver() {
        // Package actions carry a package: URI, so the filter needs the data scheme below to match
        // them.
        IntentFilter filter = new IntentFilter();
        //一个或多个包被移除
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        //一个新应用包已经安装在设备上，数据包括包名（监听所有的app）
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        //一个新版本的应用包已经安装在设备上，数据包括包名（监听所有的app）
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        //必须要有此行，否则无法收到广播
        filter.addDataScheme("package");
        //新建自定义的广播接收者
        mReciver = new MyInstallReciver();
        //注册广播接收器
        registerReceiver(mReciver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; the receiver is registered once per instance.
        super.onDestroy();
        //反注册
        unregisterReceiver(mReciver);
    }

    @Override
    protected void addService() {

    }

    @Override
    protected void removeService() {

    }

    @Override
    protected void findWidgets() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mFirstFragment = findView(R.id.first_fragment);
        mMineFragment = findView(R.id.mine_fragment);
        mDiscountButton = findView(R.id.discount_button);
        mFragmentManager = getFragmentManager();

        mTabFirstChoosedImg = findView(R.id.tab_first_choosed_img);
        mTabMineNoChoossedImg = findView(R.id.tab_mine_no_choossed_img);
        mTabMineNoChoossedTv = findView(R.id.tab_mine_no_choossed_tv);
        mTabFirstChoosedTv = findView(R.id.tab_first_choosed_tv);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // moveTaskToBack(false) backgrounds the task only when this activity is the task root.
            // Returning true consumes the key, so back never finishes this activity.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the layer alphas on every resume. For example, with current tab 1, tab 1
        // shows its selected layer while tabs 0 and 2 show their normal layers.
        setTabSelectedState(mTabHost.getCurrentTab(), TAB_COUNT);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Needs findWidgets to have set mTabHost first; mData is read before the tabs and their
        // fragments are created.
        mData = getIntent().getParcelableExtra("data");
        initTabHost();
    }

    private void initTabHost() {
        // Tabs go into the realtabcontent container. The tag strings given here are the ones
        // onTabChanged is called with elsewhere in this class.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(
                mTabHost.newTabSpec("Home").setIndicator(createIndicatorView(R.mipmap.tabbar_home_icon_default, R.mipmap.tabbar_home_icon, "首页")),
                MainFirstPageFragment.class, new Bundle());
        mTabHost.addTab(
                mTabHost.newTabSpec("Classify").setIndicator(createIndicatorView(R.mipmap.tabbar_category_icon_default, R.mipmap.tabbar_category_icon, "分类")),
                ClassifyFragment2.class, new Bundle());
        mTabHost.addTab(
                mTabHost.newTabSpec("User").setIndicator(createIndicatorView(R.mipmap.tabbar_per_icon_default, R.mipmap.tabbar_per_icon, "我的")),
                UserCenterFragment.class, new Bundle());
    }

    /**
     * Both layers get the same label. The normal layer starts opaque and the selected layer
     * transparent, so a new indicator shows unselected until setTabSelectedState runs.
     */
    private View createIndicatorView(int normalImgId, int selectedImgId, String str) {
        View normalView = LayoutInflater.from(this).inflate(R.layout.item_main_bottom_nav, null);
        TextView normalTv = (TextView) normalView.findViewById(R.id.normal_tv);
        TextView selectedTv = (TextView) normalView.findViewById(R.id.selected_tv);
        normalTv.setText(str);
        selectedTv.setText(str);
        ImageView normalIv = (ImageView) normalView.findViewById(R.id.normal_iv);
        ImageView selectedIv = (ImageView) normalView.findViewById(R.id.selected_iv);
        normalIv.setImageResource(normalImgId);
        selectedIv.setImageResource(selectedImgId);
        View normalBlue = (View) normalView.findViewById(R.id.normal_layout);
        normalBlue.setAlpha(1.0f);
        View selectedBlue = (View) normalView.findViewById(R.id.selected_layout);
        selectedBlue.setAlpha(0.0f);
        Map<String, View> map = new HashMap<>();
        map.put(ALPHA_NORMAL, normalBlue);
        map.put(ALPHA_SELECTED, selectedBlue);
        tabViews.add(map);
        tabViewList.add(normalView);
        // Matched by label text, so only the Home indicator gets its own click listener, which
        // calls onTabChanged("Home").
        if("首页".equals(str)){
            normalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabHost.onTabChanged("Home");
                }
            });
        }
        return normalView;
    }

    @Override
    protected void initListener() {
        mFirstFragment.setOnClickListener(this);
        mMineFragment.setOnClickListener(this);
        mDiscountButton.setOnClickListener(this);
    }

    /**
     * Sets exactly one tab's selected layer to alpha 1 and every other tab's normal layer to alpha
     * 1. An index outside 0..tabCount-1 leaves all tabs showing normal.
     */
    public void setTabSelectedState(int index, int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            if (i == index) {
                tabViews.get(i).get(ALPHA_NORMAL).setAlpha(0.0f);
                tabViews.get(i).get(ALPHA_SELECTED).setAlpha(1.0f);
            } else {
                tabViews.get(i).get(ALPHA_NORMAL).setAlpha(1.0f);
                tabViews.get(i).get(ALPHA_SELECTED).setAlpha(0.0f);
            }
        }
    }

    public InitBean.Data getData(){
        return mData;
    }

    /**
     * Switches to the Classify tab and sets both custom bottom widgets to their unselected icons
     * and auxiliary_color text.
     */
    public void setClassify(){
        mTabHost.onTabChanged("Classify");
        mTabFirstChoosedImg.setImageResource(R.mipmap.tab_first_nochoosed);
        mTabMineNoChoossedImg.setImageResource(R.mipmap.tab_mine_no_choossed);
        mTabMineNoChoossedTv.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        mTabFirstChoosedTv.setTextColor(UiUtils.getColor(R.color.auxiliary_color));

    }


    /**
     * Same icon and color reset as setClassify, with the tab tag "Service".
     */
    public void openService() {
        mTabHost.onTabChanged("Service");
        mTabFirstChoosedImg.setImageResource(R.mipmap.tab_first_nochoosed);
        mTabMineNoChoossedImg.setImageResource(R.mipmap.tab_mine_no_choossed);
        mTabMineNoChoossedTv.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        mTabFirstChoosedTv.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
    }

    @Override
    public void onClick(final View v) {
        try {
            switch (v.getId()) {
                // Home: first-page icon chosen and title_color, mine icon unchosen and
                // auxiliary_color. The mine_fragment case swaps these roles.
                case R.id.first_fragment:
                    mTabHost.onTabChanged("Home");
                    mTabFirstChoosedImg.setImageResource(R.mipmap.tab_first_choosed);
                    mTabMineNoChoossedImg.setImageResource(R.mipmap.tab_mine_no_choossed);
                    mTabMineNoChoossedTv.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
                    mTabFirstChoosedTv.setTextColor(UiUtils.getColor(R.color.title_color));
                    break;
                case R.id.mine_fragment:
                    mTabHost.onTabChanged("User");
                    mTabFirstChoosedImg.setImageResource(R.mipmap.tab_first_nochoosed);
                    mTabMineNoChoossedImg.setImageResource(R.mipmap.tab_mine_choosed);
                    mTabFirstChoosedTv.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
                    mTabMineNoChoossedTv.setTextColor(UiUtils.getColor(R.color.title_color));
                    break;
                case R.id.discount_button:
                    // If the login check throws, the catch shows its message and RechargeActivity
                    // is not started.
                    RuleUtils.checkLogin(this);
                    IntentUtils.startAty(this, RechargeActivity.class);
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }


    private void fragMentChange(int from, int to) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Picks the animation pair by tab direction. For example, from 2 to 0 uses
        // slider_in_right/slider_out_left, and from 0 to 2 uses slider_in_left/slider_out_right.
        if (from > to) {
            transaction.setTransition(
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN).setCustomAnimations(
                    R.anim.slider_in_right, R.anim.slider_out_left);
        } else {
            transaction.setTransition(
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN).setCustomAnimations(
                    R.anim.slider_in_left, R.anim.slider_out_right);
        }
    }

}

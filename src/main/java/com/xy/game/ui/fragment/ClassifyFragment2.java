/*
 * Fragment that shows game categories as pages behind a sliding tab strip. findWidgets moves the
 * top bar below the status bar and sets up the tab strip. The category request is sent from
 * onResume while gotoPage is still 1 and no adapter is set, and from asyncRetrive only once
 * gotoPage has passed 1. refreshGetClassifyList raises gotoPage and installs MyAdapter, which puts
 * a leading "全部" page before one page per big type. Each page is a ClassifyCategoryHolder bound to
 * a type id.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.xy.game.R;
import com.xy.game.service.bean.ClassifyBean;
import com.xy.game.service.bean.PagerSlidingBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseFragment;
import com.xy.game.ui.holder.ClassifyCategoryHolder;
import com.xy.game.ui.widget.MyPagerSlidingTabStrip;
import com.xy.game.ui.widget.NoScrollViewPager;

import java.util.List;

public class ClassifyFragment2 extends BaseFragment {

    /**
     * Sent as the page argument of the request. Each applied response increases it, and this count
     * decides whether onResume or asyncRetrive sends the request.
     */
    private int gotoPage = 1;

    private NoScrollViewPager mViewPager;

    private MyPagerSlidingTabStrip mPagerTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_classify_layout2, container, false);
        return super.createView(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both conditions must hold, so coming back to the fragment after the adapter is set does
        // not load again. mViewPager must already have been found by findWidgets.
        if (gotoPage == 1 && mViewPager.getAdapter() == null) {
            // The arguments are the endpoint path, the fixed value "5", and gotoPage turned into a
            // string, so the first request sends "1".
            ProxyUtils.getHttpProxy().getClassifyList(this, "api/game/getGameTypes", "5", gotoPage + "");
        }
    }

    @Override
    protected void findWidgets() {
        StatusBarCompat.translucentStatusBar(getActivity(), false);

        View top_layout = (View) findView(R.id.top_layout);
        LinearLayout.LayoutParams layoutParams;
        if (top_layout != null) {
            // The cast needs top_layout's parent to be a LinearLayout.
            layoutParams = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
            // A top margin equal to the status bar height keeps the bar from sitting under the
            // translucent status bar set just above.
            layoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
            top_layout.setLayoutParams(layoutParams);
        }

        mPagerTab = (MyPagerSlidingTabStrip) findView(R.id.pagerTab);
        // An indicator height of 0 hides the line under the selected tab.
        mPagerTab.setIndicatorHeight(0);
        mPagerTab.setTabPaddingLeftRight((int) UiUtils.dip2px(9));
        mPagerTab.setBackgroundColor(UiUtils.getColor(R.color.white));
        mViewPager = (NoScrollViewPager) findView(R.id.viewPager);
    }

    @Override
    protected void asyncRetrive() {
        if (gotoPage > 1) {
            ProxyUtils.getHttpProxy().getClassifyList(this, "api/game/getGameTypes", "5", gotoPage + "");
        }
    }

    /**
     * 刷新游戏类型
     *
     * @param mClassifyBean
     */
    private void refreshGetClassifyList(ClassifyBean mClassifyBean) {
        // Raised before the adapter is set. After the first response gotoPage is 2, so onResume
        // stops requesting and asyncRetrive would now send page "2".
        gotoPage++;

        // getBigTypeList must not be null, because getCount calls size() on it.
        mViewPager.setAdapter(new MyAdapter(mClassifyBean.getData().getBigTypeList()));
        mPagerTab.setViewPager(mViewPager);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    class MyAdapter extends PagerAdapter implements MyPagerSlidingTabStrip.ViewTextTabProvider {

        private List<ClassifyBean.BigType> bigTypeList;

        public MyAdapter(List<ClassifyBean.BigType> bigTypeList) {
            this.bigTypeList = bigTypeList;
        }

        @Override
        public int getCount() {
            // One extra page is added for "全部". For example, 4 big types give 5 pages, and page 3
            // maps to bigTypeList index 2.
            return bigTypeList.size() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every instantiated page gets a new holder. Its convertView is both added to the
            // container and returned as the page key, which isViewFromObject compares by identity.
            ClassifyCategoryHolder mClassifyCategoryHolder = new ClassifyCategoryHolder();

            if (position == 0) {
                // Page 0 passes an empty type id instead of a list entry.
                mClassifyCategoryHolder.setData("", getActivity());
            } else {
                mClassifyCategoryHolder.setData(bigTypeList.get(position - 1).getBigTypeId(), getActivity());
            }
            container.addView(mClassifyCategoryHolder.convertView);
            return mClassifyCategoryHolder.convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public PagerSlidingBean getPageViewTextResId(int position) {
            PagerSlidingBean slidingBean = new PagerSlidingBean();

            // Tab labels use the same offset as the pages: page 0 is "全部" with an empty image URL,
            // and the others take name and image from bigTypeList[position - 1].
            if (position == 0) {
                slidingBean.setTitle("全部");
                slidingBean.setImageUrl("");
            } else {
                slidingBean.setTitle(bigTypeList.get(position - 1).getBigTypeName());
                slidingBean.setImageUrl(bigTypeList.get(position - 1).getImage());
            }

            return slidingBean;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return (view == o);
        }
    }
}

/*
 * Shows game categories as swipeable pages under a tab strip, with an extra first page for all
 * games. onResume asks the server for the category types once, while gotoPage is still 1 and no
 * adapter is set. refreshGetClassifyList then bumps gotoPage and builds MyAdapter from the big
 * types, and asyncRetrive requests again only once gotoPage is past 1. MyAdapter makes each page
 * from a ClassifyCategoryHolder keyed by a big type id and supplies each tab's title and image.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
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
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.ClassifyCategoryHolder;
import com.xy.game.ui.widget.MyPagerSlidingTabStrip;
import com.xy.game.ui.widget.NoScrollViewPager;

import java.util.List;

public class ClassifyActivity extends BaseActivity {
    private MyPagerSlidingTabStrip mPagerTab;
    private NoScrollViewPager mViewPager;
    /**
     * Page number sent with the type request; it starts at 1 and grows by one per response, which
     * also gates the requests in onResume and asyncRetrive.
     */
    private int gotoPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.fragment_classify_layout2, true);
        StatusBarCompat.translucentStatusBar(this,false);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both conditions stop a repeat request on later resumes once the first response has set
        // an adapter.
        if (gotoPage == 1 && mViewPager.getAdapter() == null)
            ProxyUtils.getHttpProxy().getClassifyList(this, "api/game/getGameTypes", "5", gotoPage + "");
    }

    @Override
    protected void asyncRetrive() {

        // Covers only pages after the first, since page 1 is requested from onResume.
        if (gotoPage > 1)
            ProxyUtils.getHttpProxy().getClassifyList(this, "api/game/getGameTypes", "5", gotoPage + "");
    }

    @Override
    protected void findWidgets() {
        View topLayout = (View) findView(R.id.top_layout);
        if (topLayout != null) {
            // The status bar is translucent, so the top layout is pushed down by its height; the
            // cast requires the layout's parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(lp);
        }
        mPagerTab = (MyPagerSlidingTabStrip) findView(R.id.pagerTab);
        mPagerTab.setIndicatorHeight(0);
        mPagerTab.setTabPaddingLeftRight(UiUtils.dip2px(9));
        mPagerTab.setBackgroundColor(UiUtils.getColor(R.color.white));
        mViewPager = (NoScrollViewPager) findView(R.id.viewPager);

    }

    private void refreshGetClassifyList(ClassifyBean bean) {
        gotoPage++;
        // Each response replaces the adapter and rebinds the tab strip to it rather than appending
        // pages.
        mViewPager.setAdapter(new MyAdapter(bean.getData().getBigTypeList()));
        mPagerTab.setViewPager(mViewPager);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    /**
     * Pages are offset by one from the list: position 0 is the all page with an empty type id, and
     * position n uses big type n-1, so three big types give four pages.
     */
    class MyAdapter extends PagerAdapter implements MyPagerSlidingTabStrip.ViewTextTabProvider {
        private List<ClassifyBean.BigType> bigTypeList;

        public MyAdapter(List<ClassifyBean.BigType> bigTypeList) {
            this.bigTypeList = bigTypeList;
        }

        @Override
        public int getCount() {
            return bigTypeList.size() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ClassifyCategoryHolder holder = new ClassifyCategoryHolder();
            if (position == 0) {
                holder.setData("", ClassifyActivity.this);
            } else {
                holder.setData(bigTypeList.get(position - 1).getBigTypeId(), ClassifyActivity.this);
            }
            container.addView(holder.convertView);//添加到容器中
            return holder.convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned as the page key,
            // matching the identity check in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public PagerSlidingBean getPageViewTextResId(int position) {
            // Position 0 gets the fixed "全部" title and an empty image URL; the others take the
            // name and image of big type position-1.
            PagerSlidingBean mPagerSlidingBean = new PagerSlidingBean();
            if (position == 0) {
                mPagerSlidingBean.setTitle("全部");
                mPagerSlidingBean.setImageUrl("");
            } else {
                mPagerSlidingBean.setTitle(bigTypeList.get(position - 1).getBigTypeName());
                mPagerSlidingBean.setImageUrl(bigTypeList.get(position - 1).getImage());
            }
            return mPagerSlidingBean;
        }
    }
}

/*
 * Builds the home page as a tab strip over a ViewPager whose pages come from the home-page data of
 * a server call. findWidgets styles the strip and pushes the top bar below the status bar.
 * initListener wires the download-manager and search buttons to open other screens. asyncRetrive
 * sends the home-page request and passes this fragment to it. refreshGetHomePage takes the
 * resulting MainDataBean and installs a MainPageAdapter, with one page and one tab title per entry
 * of its one-navigate list, then binds the strip to the pager.
 */
package com.xy.game.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xy.game.R;
import com.xy.game.service.bean.MainDataBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.ClassifyActivity;
import com.xy.game.ui.activity.SearchActivity;
import com.xy.game.ui.base.BaseFragment;
import com.xy.game.ui.holder.MainViewPageHolder;
import com.xy.game.ui.widget.MianSlidingTabStrip;

public class MainFirstPageFragment extends BaseFragment implements View.OnClickListener {
    private MianSlidingTabStrip mMainPageTab;
    private ViewPager mMainViewPage;
    private TextView mFirstDownloadManager;
    private RelativeLayout mTopLayout;
    private TextView mSearchTv;
    /**
     * Page number for the home-page request; it starts at 1 and is sent as a string.
     */
    private int gotopage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.main_fragment_first_page, container, false);
        return super.createView(contentView);
    }

    @Override
    protected void findWidgets() {
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        RelativeLayout relativeLayout = findView(R.id.top_layout);
        // The cast requires top_layout to sit inside a RelativeLayout; any other parent makes this
        // throw ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The status bar was just made translucent, so the top bar gets a top margin of the
        // status-bar height to keep it from drawing underneath it.
        linearParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
        relativeLayout.setLayoutParams(linearParams);
        // This looks up the same view as relativeLayout above.
        mTopLayout = findView(R.id.top_layout);
        mMainPageTab = findView(R.id.main_page_tab);
        mMainViewPage = findView(R.id.main_view_page);
        // The 12 is converted from dp to pixels before it is passed as the tab text size.
        mMainPageTab.setTextSize(UiUtils.dip2px(12));

        mMainPageTab.setShouldExpand(true);
        mMainPageTab.setIndicatorHeight(4);
        mMainPageTab.setDividerColor(0);
        mMainPageTab.setUnderlineHeight(0);
        mMainPageTab.setIndicatorColor(-114023);
        mMainPageTab.setMinimumHeight(UiUtils.dip2px(1));
        mMainPageTab.setTextSelectColor(UiUtils.getColor(R.color.title_color));
        mFirstDownloadManager = findView(R.id.first_download_manager);
        mSearchTv = (TextView) findView(R.id.search_tv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mFirstDownloadManager.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }


    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Appending gotopage to an empty string turns the int into text, so 1 is sent as "1".
        ProxyUtils.getHttpProxy().getHomePage(this, "api/game/getHomePage", SessionUtils.getChannelId(), "1", "3", gotopage + "", SystemUtils.getImei(getActivity()), SessionUtils.getSession(), "");
    }


    private void refreshGetHomePage(MainDataBean bean) {
        // The adapter is installed before the strip is attached, so the pager already has its
        // pages when the strip is bound to it.
        mMainViewPage.setAdapter(new MainPageAdapter(getActivity(), bean));
        mMainPageTab.setViewPager(mMainViewPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_download_manager:
                IntentUtils.startAty(getActivity(), ClassifyActivity.class);
                break;
            case R.id.search_tv:
                IntentUtils.startAty(getActivity(), SearchActivity.class);
                break;
        }
    }


    /**
     * Page count, titles and page contents all read the same one-navigate list, so that list must
     * be non-null and keep its size while the adapter is in use.
     */
    private static class MainPageAdapter extends PagerAdapter {
        MainDataBean mainDataBean;
        Activity activity;

        public MainPageAdapter(Activity activity, MainDataBean mainDataBean) {
            this.activity = activity;
            this.mainDataBean = mainDataBean;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mainDataBean.getOneNavigateList().get(position).getNavigateName();
        }

        @Override
        public int getCount() {
            return mainDataBean.getOneNavigateList().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call makes a new holder and keeps no reference to it, so a page that is
            // destroyed and shown again is rebuilt from its list entry.
            MainViewPageHolder mainViewPageHolder = new MainViewPageHolder();
            mainViewPageHolder.setData(mainDataBean.getOneNavigateList().get(position), activity);
            container.addView(mainViewPageHolder.convertView);
            // The holder's view is returned as the page key, which isViewFromObject matches by
            // identity.
            return mainViewPageHolder.convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}

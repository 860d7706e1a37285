/*
 * Builds the top-level home screen: a tab strip over a ViewPager whose pages come from the home
 * page request. onCreateView makes the status bar translucent, and findWidgets pushes the top bar
 * down by the status bar height and styles the tabs. asyncRetrive sends the request.
 * refreshGetHomePage installs a fresh MainPageAdapter with one page per navigation entry, then
 * binds the tabs to the pager. The two header buttons open the classify and search screens.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.sina.weibo.sdk.utils.UIUtils;
import com.xy.game.service.bean.MainDataBean;
import com.xy.game.service.bean.MainOneNavigate;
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

/**
 * 手游最顶层fragemnt
 */

public class MianFirstPageFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Sent as the page number and never changed in this fragment, so the request always asks for
	 * page 1.
	 */
	private int gotopage = 1;
	private RelativeLayout mTopLayout;
	private MianSlidingTabStrip mMainPageTab;
	private ViewPager mMainViewPage;
	private TextView mFirstDownloadManager;
	private TextView mSearchTv; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Makes the status bar translucent and the layout full screen before the view is inflated.
		StatusBarCompat.translucentStatusBar(getActivity(), false);// 状态栏透明并将layout全屏显示
		return super.createView(inflater.inflate(R.layout.main_fragment_first_page, container, false));
	}

	@Override
	protected void findWidgets() {

		RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
		// A top margin equal to the status bar height keeps the top bar clear of the translucent
		// status bar.
		lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
		topLayout.setLayoutParams(lp);

		mTopLayout = (RelativeLayout) findView(R.id.top_layout);
		mMainPageTab = (MianSlidingTabStrip) findView(R.id.main_page_tab);
		mMainViewPage = (ViewPager) findView(R.id.main_view_page);

		// Tab text size is 12 dp converted to pixels for the current screen.
		mMainPageTab.setTextSize(UIUtils.dip2px(12, UiUtils.getContext()));
		mMainPageTab.setShouldExpand(true);
		mMainPageTab.setIndicatorHeight(4);
		mMainPageTab.setDividerColor(0x00000000);
		mMainPageTab.setUnderlineHeight(0);
		mMainPageTab.setIndicatorColor(0xFFFE4299);
		mMainPageTab.setMinimumHeight(UIUtils.dip2px(1, UiUtils.getContext()));
		mMainPageTab.setTextSelectColor(UiUtils.getColor(R.color.title_color));
		mFirstDownloadManager = (TextView) findView(R.id.first_download_manager);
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
		// Sends the channel id, page, device IMEI and session together with fixed arguments.
		ProxyUtils.getHttpProxy().getHomePage(this, "api/game/getHomePage", SessionUtils.getChannelId(), "1", "3",
				gotopage + "", SystemUtils.getImei(getActivity()), SessionUtils.getSession(), "");
	}

	private void refreshGetHomePage(MainDataBean mainDataBean) {
		// Each response replaces the adapter. The tab strip is bound afterwards so it reads this
		// response's pages and titles.
		mMainViewPage.setAdapter(new MainPageAdapter(mainDataBean));
		mMainPageTab.setViewPager(mMainViewPage);
	}

	public class MainPageAdapter extends PagerAdapter {
		MainDataBean mainDataBean;

		public MainPageAdapter(MainDataBean mainDataBean) {
			this.mainDataBean = mainDataBean;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles come from the navigation entry at the same index as the page.
			return ((MainOneNavigate) mainDataBean.getOneNavigateList().get(position)).getNavigateName();
		}

		@Override
		public int getCount() {
			// An empty navigation list yields a pager with no pages.
			return mainDataBean.getOneNavigateList().size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Every page builds a new holder and view; nothing is reused, and destroyItem removes
			// the view when the pager drops it.
			MainViewPageHolder mainViewPageHolder = new MainViewPageHolder();
			mainViewPageHolder.setData(mainDataBean.getOneNavigateList().get(position), getActivity());
			container.addView(mainViewPageHolder.convertView);
			return mainViewPageHolder.convertView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the page view itself, so identity is the
			// match.
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
		// The action is chosen by the clicked view's id; other ids do nothing.
		switch (v.getId()) {
		case R.id.first_download_manager:
			IntentUtils.startAty(getActivity(), ClassifyActivity.class);
			break;
		case R.id.search_tv:
			IntentUtils.startAty(getActivity(), SearchActivity.class);
			break;
		}
	}
}

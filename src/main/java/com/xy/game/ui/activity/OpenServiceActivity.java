/*
 * Shows one pager page per date entry returned by the service, with a tab strip above the pager.
 * onResume requests the date list only while the pager has no adapter. refreshGetOpenServiceList
 * then installs an OpenServiceAdapter over the returned entries and binds the tab strip to the
 * pager. Each page is an OpenServicePagerHolder view built from that entry's day id. The adapter
 * also supplies each tab's day and week through getPageViewTextResId.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xy.game.R;
import com.xy.game.service.bean.OpenServiceBean;
import com.xy.game.service.bean.OpenServiceDateBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.OpenServicePagerHolder;
import com.xy.game.ui.widget.MyPagerSlidingTabStrip;

import java.util.List;

public class OpenServiceActivity extends BaseActivity {

	private ViewPager mOpenServiceViewpage;

	private MyPagerSlidingTabStrip mServicePagerTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.fragment_open_service, true);

		//透明状态栏
		StatusBarCompat.translucentStatusBar(OpenServiceActivity.this, false);
	}

	@Override
	protected void findWidgets() {
		//顶部布局下移状态栏的高度
		//申明控件
		View topStatus = (View) findView(R.id.top_layout);
		// top_layout may be absent. When present, its parent must be a LinearLayout because its
		// params are cast to LinearLayout.LayoutParams. Its top margin is set to the status bar
		// height so it sits below the translucent bar.
		if (topStatus != null) {

			//获取布局
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topStatus.getLayoutParams();
			//设置top值
			params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
			//设置回去
			topStatus.setLayoutParams(params);
		}


		mServicePagerTab = (MyPagerSlidingTabStrip) findView(R.id.openServicePagerTab);
		//指示器的高度
		mServicePagerTab.setIndicatorHeight(0);
		mServicePagerTab.setTabPaddingLeftRight(UiUtils.dip2px(4));
		mOpenServiceViewpage = (ViewPager) findView(R.id.open_service_viewpage);
		// Keeps one page on each side of the current one alive.
		mOpenServiceViewpage.setOffscreenPageLimit(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching only while no adapter is set stops later resumes from re-requesting and
		// rebuilding the pages.
		if (mOpenServiceViewpage.getAdapter() == null) {
			//请求接口
			ProxyUtils.getHttpProxy().getOpenServiceList(
					this,
					"api/member/getWebServerListByWeek/nst",
					SessionUtils.getChannelId()
			);
		}
	}

	private void refreshGetOpenServiceList(OpenServiceBean msg) {

		// The adapter is attached before setViewPager, so the pager already holds its pages when
		// the strip is bound to it.
		mOpenServiceViewpage.setAdapter(new OpenServiceAdapter(msg.getData().getDateList()));

		mServicePagerTab.setViewPager(mOpenServiceViewpage);

	}

	/**
	 * Does only the base work; the data request is made from onResume.
	 */
	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();
	}


	//开服列表的Adapter
	class OpenServiceAdapter extends PagerAdapter implements MyPagerSlidingTabStrip.OpenServiceDate, ViewPager.OnPageChangeListener {

		/**
		 * Entries backing the pages; the list's size is the page count.
		 */
		List<OpenServiceBean.dateWeek> dateList;

		public OpenServiceAdapter(List<OpenServiceBean.dateWeek> dateList) {
			this.dateList = dateList;
		}

		@Override
		public int getCount() {
			return dateList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// instantiateItem returns the page view itself as its key, so identity is the match.
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {


			OpenServicePagerHolder openServicePagerHolder = new OpenServicePagerHolder();

			openServicePagerHolder.setData(dateList.get(position).getDayId(), OpenServiceActivity.this);

			container.addView(openServicePagerHolder.convertView);
			return openServicePagerHolder.convertView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added for this position.
			container.removeView((View) object);
		}

		@Override
		public OpenServiceDateBean getPageViewTextResId(int position) {
			// Builds the tab label data for a position from that entry's day and week.
			OpenServiceDateBean openServiceDateBean = new OpenServiceDateBean();
			openServiceDateBean.setDateNumber(dateList.get(position).getDay());
			openServiceDateBean.setWeekNumber(dateList.get(position).getWeek());
			return openServiceDateBean;
		}

		/**
		 * The page-change callbacks are left empty.
		 */
		@Override
		public void onPageScrolled(int i, float v, int i1) {

		}

		@Override
		public void onPageSelected(int i) {

		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	}
}

/*
 * Shows a week of server openings as a ViewPager with one page per day, and a tab strip above it.
 * onResume sends the list request only while the pager has no adapter. refreshGetOpenServiceList
 * then installs an OpenServiceAdapter over the returned days and binds the tab strip to it. Each
 * page view is built from that day's id. The adapter also answers the tab strip's
 * getPageViewTextResId with a bean holding the day and week text for a position.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbetro.game.R;
import com.xy.game.service.bean.OpenServiceBean;
import com.xy.game.service.bean.OpenServiceDateBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseFragment;
import com.xy.game.ui.holder.OpenServicePagerHolder;
import com.xy.game.ui.widget.MyPagerSlidingTabStrip;

import java.util.List;

public class OpenServiceFragment extends BaseFragment {

	private MyPagerSlidingTabStrip mServicePagerTab;
	private ViewPager mOpenServiceViewpage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		StatusBarCompat.translucentStatusBar(getActivity(), false);// 状态栏透明并将layout全屏显示
		return super.createView(inflater.inflate(R.layout.fragment_open_service, container, false));
	}

	@Override
	protected void findWidgets() {
		// 顶部状态栏
		View topLayout = (View) findView(R.id.top_layout);
		// The top bar may be missing from the layout. When present, its params are cast to
		// LinearLayout's, so its parent must be a LinearLayout.
		if (topLayout != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
			topLayout.setLayoutParams(lp);
		}
		mServicePagerTab = (MyPagerSlidingTabStrip) findView(R.id.openServicePagerTab);
		//指示器的高度
		mServicePagerTab.setIndicatorHeight(0);
		//tab标签两边的边距
		mServicePagerTab.setTabPaddingLeftRight(UiUtils.dip2px(4));
		mOpenServiceViewpage = (ViewPager) findView(R.id.open_service_viewpage);
		//ViewPager显示几个view之后，销毁
		mOpenServiceViewpage.setOffscreenPageLimit(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The request is made only while no adapter is set. Once a response installs one, later
		// resumes show the loaded pages without asking again.
		if (mOpenServiceViewpage.getAdapter() == null) {
			ProxyUtils.getHttpProxy().getOpenServiceList(this, "api/member/getWebServerListByWeek/nst",
					SessionUtils.getChannelId()); 
		}
	}

	@Override
	protected void asyncRetrive() {
		// Adds no request of its own; loading is started from onResume.
		super.asyncRetrive();
	}

	private void refreshGetOpenServiceList(OpenServiceBean bean) {
		// One page per entry in the returned date list.
		mOpenServiceViewpage.setAdapter(new OpenServiceAdapter(bean.getData().getDateList()));
		mServicePagerTab.setViewPager(mOpenServiceViewpage);
	}

	class OpenServiceAdapter extends PagerAdapter implements MyPagerSlidingTabStrip.OpenServiceDate, ViewPager.OnPageChangeListener {

		List<OpenServiceBean.dateWeek> dateList;

		public OpenServiceAdapter(List<OpenServiceBean.dateWeek> dateList) {
			this.dateList = dateList;
		}

		@Override
		public int getCount() {
			return dateList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			OpenServicePagerHolder openServicePagerHolder = new OpenServicePagerHolder();
			// Each page is given its day id and a new holder view; destroyItem removes the view
			// when the pager drops it.
			openServicePagerHolder.setData(dateList.get(position).getDayId(), getActivity());
			container.addView(openServicePagerHolder.convertView);
			return openServicePagerHolder.convertView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	@Override
	public OpenServiceDateBean getPageViewTextResId(int position) {
		// A new bean is built on every call, carrying the day and week of the date at that
		// position for the tab's text.
		OpenServiceDateBean bean = new OpenServiceDateBean();
		bean.setDateNumber(dateList.get(position).getDay());
		bean.setWeekNumber(dateList.get(position).getWeek());
		return bean;
	}
	}
}

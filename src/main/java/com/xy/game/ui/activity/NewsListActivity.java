/*
 * Shows the member's messages in an XListView, ten per request. onLoadMore advances goropage and
 * asyncRetrive requests that page. refreshNewsList appends pages until the list holds totalRows
 * messages, then shows an end-of-list footer. A failure steps goropage back. Back handling depends
 * on the "from" extra: when it is "push", back opens MainActivity and finishes this screen.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.xy.game.R;
import com.xy.game.service.bean.News;
import com.xy.game.service.bean.NewsList;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.NewsItemHolder;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class NewsListActivity extends BaseActivity implements XListView.IXListViewListener{

	private MyAdapter mAdapter;
	private XListView mNewsListview;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	private int goropage=1;
	private List<News> mNews = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_news_list,true);
		//透明状态栏
		StatusBarCompat.translucentStatusBar(NewsListActivity.this,false);
	}

	@Override
	protected void findWidgets() {
		//顶部布局下移状态栏的高度
		//申明控件
		RelativeLayout topStatus = (RelativeLayout)findView(R.id.top_layout);
		//获取布局
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topStatus.getLayoutParams();
		//设置top值
		params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this),0,0);
		//设置回去
		topStatus.setLayoutParams(params);

		mNewsListview = (XListView) findView(R.id.news_listview);
		// Only loading more is enabled; onRefresh is empty.
		mNewsListview.setPullRefreshEnable(false);
		mNewsListview.setPullLoadEnable(true);
		mNewsListview.setXListViewListener(this);
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		mAdapter = new MyAdapter();
		mNewsListview.setAdapter(mAdapter);
	}

	@Override
	protected void showErrorMessage(Integer errorCode, String errorMessage) {
		super.showErrorMessage(errorCode, errorMessage);
		// A failed load-more asks for the same page next time.
		if (goropage > 1) {
			goropage--;
		}
		mNewsListview.stopLoadMore();
	}

	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();
		//请求接口
		ProxyUtils.getHttpProxy().getMemberMsgList(this,
				"api/memberMsg/getMemberMsgList",
				SessionUtils.getSession(),
				"10",
				goropage + ""
		);
	}
	private void refreshNewsList(NewsList msg) {
		// Rows are appended only while fewer than totalRows are held. With 25 total, responses
		// arriving at 0, 10 and 20 held are added. The next response, at 25 held, is dropped and
		// the footer is shown.
		if (mNews.size() < msg.getTotalRows()) {
			mNews.addAll(msg.getDataList());
			mAdapter.notifyDataSetChanged();
			mNewsListview.setPullLoadEnable(true);
		} else {
			mNewsListview.setNoPullLoad(false);
			mNewsListview.setFootText("已经到底了哦~");
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		goropage++;
		asyncRetrive();
	}

	@Override
	public void onBackPressed() {
		// With from="push", back starts MainActivity and finishes instead of the default handling.
		// onBackClick applies the same rule to the view-based back click.
		String froms = getIntent().getStringExtra("from");
		if ("push".equals(froms)) {
			IntentUtils.startAty(this, MainActivity.class);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onBackClick(View v) {
		String froms = getIntent().getStringExtra("from");
		if ("push".equals(froms)) {
			IntentUtils.startAty(this, MainActivity.class);
			finish();
		} else {
			super.onBackClick(v);
		}
	}

	/**
	 * Row adapter over mNews. getItem returns null and getItemId returns 0, so callers must index
	 * mNews themselves.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mNews.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new NewsItemHolder is built for every row and bound to mNews[position] with this
			// activity.
			NewsItemHolder newsItemHolder = new NewsItemHolder();
			newsItemHolder.setData(mNews.get(position),NewsListActivity.this);
			return newsItemHolder.convertView;
		}
	}

}

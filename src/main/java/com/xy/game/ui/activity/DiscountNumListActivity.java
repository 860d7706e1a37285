/*
 * Lists the user's discount accounts in an XRecyclerView, 15 per page. Pull-to-refresh sets the
 * page to 1 and load-more raises it, and both call asyncRetrive. A successful response replaces
 * the list on page 1 or appends to it on later pages. It then sets the no-more state from
 * totalRows and sizes an empty-state header by whether any rows exist. Network errors step the
 * page back and stop both loading indicators.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.DiscountBean;
import com.xy.game.service.bean.DiscountNumBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.ScreenUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.DiscountNumItemHolder;
import com.xy.game.ui.holder.XRecycleNodataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的折扣号列表
 */
public class DiscountNumListActivity extends BaseActivity {

	//折扣号列表
	private XRecyclerView mDiscountNumList;
	//折扣号列表
	private List<DiscountNumBean> discountNumBeans = new ArrayList<>();
	//适配器
	private MyAdapter mAdapter;
	//页码
	private int gotoPage = 1;

	//无数据页面
	XRecycleNodataHolder xRecycleNodataHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_discount_account_list, true);

		StatusBarCompat.setStatusBarColor(this, 0xffffffff);
	}

	@Override
	protected void findWidgets() {

		// The empty-state page is inflated once and added as a header view; refreshDiscountNumList
		// later passes it a size through setData.
		xRecycleNodataHolder = new XRecycleNodataHolder(UiUtils.inflateView(R.layout.no_content_data_page));
		mDiscountNumList = (XRecyclerView) findView(R.id.my_discount_num_list);

		LinearLayoutManager manage = new LinearLayoutManager(DiscountNumListActivity.this);
		manage.setOrientation(LinearLayoutManager.VERTICAL);
		mDiscountNumList.setLayoutManager(manage);//创建一个管理器
		mDiscountNumList.setPullRefreshEnabled(true);
		mDiscountNumList.setRefreshProgressStyle(22);
		mDiscountNumList.setLoadingMoreProgressStyle(7);
		//设置下拉刷新箭头图片
		mDiscountNumList.setArrowImageView(R.mipmap.iconfont_downgrey);
		mDiscountNumList.getDefaultFootView().setLoadingHint("加载中..");
		mDiscountNumList.getDefaultFootView().setNoMoreHint("没有更多数据了");
		// 添加空的页面
		mDiscountNumList.addHeaderView(xRecycleNodataHolder.convertView);

	}

	@Override
	protected void initListener() {
		super.initListener();
		mDiscountNumList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {

				// Resetting to page 1 makes the next successful response clear the list before
				// adding rows.
				gotoPage = 1;
				asyncRetrive();
			}
			@Override
			public void onLoadMore() {
				// The page is raised before the request. showErrorMessage lowers it again if the
				// request fails.
				gotoPage++;
				asyncRetrive();
			}
		});
	}

	// 网络异常回调
	@Override
	protected void showErrorMessage(Integer code, String msg) {
		super.showErrorMessage(code, msg);

		// Steps back to the last page that loaded, never below 1. Both complete calls run because
		// either a refresh or a load-more may be in progress.
		if (gotoPage > 1) {
			gotoPage--;
		}
		if (mDiscountNumList != null) {
			mDiscountNumList.refreshComplete();
			mDiscountNumList.loadMoreComplete();
		}
	}


	@Override
	protected void initComponent() {

		// The adapter reads discountNumBeans directly, so list changes show after
		// notifyDataSetChanged.
		mAdapter = new MyAdapter();
		mDiscountNumList.setAdapter(mAdapter);
	}

	@Override
	protected void asyncRetrive() {

		// Page size "15" and the page number are sent as strings.
		ProxyUtils.getHttpProxy().getDiscountNumList(
				this,
				"api/member/discountAccounts/getDiscountAccountList",
				SessionUtils.getChannelId(),
				SessionUtils.getSession(),
				"15",
				gotoPage + ""
				);
	}


	/**
	 * 刷新折扣号列表
	 * @param discountBean
	 */
	private void refreshDiscountNumList(DiscountBean discountBean) {
		if("1".equals(discountBean.getCode())){

			// Page 1 replaces the list and ends the refresh animation. For example, refreshing
			// after three pages (45 rows) leaves 15. Later pages append and end load-more instead.
			if(gotoPage == 1){
				discountNumBeans.clear();
				//刷新
				mDiscountNumList.refreshComplete();
			}else{
				mDiscountNumList.loadMoreComplete();
			}
			discountNumBeans.addAll(discountBean.getDataList());
			mAdapter.notifyDataSetChanged();//更新界面
			// Load-more stays on while fewer rows are loaded than totalRows. With totalRows 20,
			// page 2 brings the size to 20, which sets no-more and disables loading.
			if(discountNumBeans.size() < discountBean.getTotalRows()){
				mDiscountNumList.setNoMore(false);
				mDiscountNumList.setLoadingMoreEnabled(true);
			}else{
				mDiscountNumList.setNoMore(true);
				mDiscountNumList.setLoadingMoreEnabled(false);
			}

			// The empty-state holder gets 0 when rows exist. For an empty list it gets the screen
			// height minus 70dp, converted to pixels.
			if(discountNumBeans.size() != 0){
				xRecycleNodataHolder.setData(0, DiscountNumListActivity.this);
				xRecycleNodataHolder.refreshView();
			}else {
				xRecycleNodataHolder.setData(ScreenUtils.getPhoneHeight(DiscountNumListActivity.this)-UiUtils.dip2px(70), DiscountNumListActivity.this);
				xRecycleNodataHolder.refreshView();
			}
		}
	}

	/**
	 * 登入查看折扣号适配器
	 */	 
	class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder>{

		/**
		 * 创建ViewHolder
		 */
		@Override
		public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(UiUtils.getContext(), R.layout.item_my_discount_account, null);
            return new DiscountNumItemHolder(view);
		}

		/**
		 * 绑定View数据
		 */
		@Override
		public void onBindViewHolder(ReyBaseHolder viewHolder, int position) {
			// The position indexes discountNumBeans directly; each holder receives its bean and
			// this activity, then redraws.
			viewHolder.setData(discountNumBeans.get(position),DiscountNumListActivity.this);
			viewHolder.refreshView();
		}

		/**
		 * 绑定holder的条数
		 */
		@Override
		public int getItemCount() {
			// The count covers only the list rows; the empty-state header is not part of it.
			return discountNumBeans.size();
		}
	}
}

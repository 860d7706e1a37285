/*
 * Shows the user's invite earnings as a paged list, loaded one page at a time as the user scrolls.
 * The list, adapter and load callbacks are set up in the base fragment's hooks, and gotoPage is
 * the shared page counter. asyncRetrive requests the current page. refreshGetPtbInfo appends each
 * page, or replaces the rows when it is page 1, and stops paging on a short page. showErrorMessage
 * rolls the counter back so a failed page is asked for again.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.xy.game.service.bean.InviteBeanNew;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.ui.adapter.InviteProfitAdapter;
import com.xy.game.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *邀请收益详情界面
 */
public class InviteProfitDetailFragment extends BaseFragment {
	
	private XRecyclerView mMyInviteProfit;
	/**
	 * The page size is sent as text, while refreshGetPtbInfo compares the row count with the
	 * literal 30.
	 */
	private String pageSize = "30";
	private int gotoPage = 1;
	private InviteProfitAdapter mAdapter;
	/**
	 * Shared with the adapter: rows are added or cleared here and then shown through
	 * notifyDataSetChanged.
	 */
	private List<InviteBeanNew.inviteInfo> memInfo = new ArrayList<InviteBeanNew.inviteInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.createView(inflater.inflate(
				R.layout.fragment_invite_profit_list, container, false));
	}

	@Override
	protected void findWidgets() {
		mMyInviteProfit = (XRecyclerView) findView(R.id.my_invite_friend_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mMyInviteProfit.setLayoutManager(layoutManager);
		mMyInviteProfit.setRefreshProgressStyle(22);
		mMyInviteProfit.setLoadingMoreProgressStyle(7);
		mMyInviteProfit.setArrowImageView(R.mipmap.iconfont_downgrey);
		mMyInviteProfit.getDefaultFootView().setLoadingHint("加载中..");
		mMyInviteProfit.getDefaultFootView().setNoMoreHint("没有更多数据了");
		// Only load-more moves through pages, because pull-to-refresh is turned off.
		mMyInviteProfit.setPullRefreshEnabled(false);
		mMyInviteProfit.setLoadingMoreEnabled(true);
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		
		mAdapter = new InviteProfitAdapter(memInfo,getActivity());
		mMyInviteProfit.setAdapter(mAdapter);
		getActivity().getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//浮动渲染
		);
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		mMyInviteProfit.setLoadingListener(new XRecyclerView.LoadingListener(){
			@Override
			public void onRefresh() {
				gotoPage=1;
				asyncRetrive();
			}

			@Override
			public void onLoadMore() {
				// Advanced before the request; a failure steps it back in showErrorMessage.
				gotoPage++;
				asyncRetrive();
			}
			
		});
	}

	@Override
	protected void showErrorMessage(Integer errorCode, String errorMessage) {
		super.showErrorMessage(errorCode, errorMessage);
		// A failed load-more asks for the same page next time.
		if (gotoPage > 1) {
			gotoPage--;
		}
		// Ends the footer's loading state so the user can retry the same page.
		mMyInviteProfit.loadMoreComplete();
	}

	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();
		// Besides session, size and page, the current time in milliseconds is sent as text, so
		// every call carries a different value.
		ProxyUtils.getHttpProxy().getPtbInfo(this, "api/invite/getPtbInfo", 
				SessionUtils.getSession(), pageSize, gotoPage+"", System.currentTimeMillis()+"");
	}
	
	/**
	 * 邀请收益详情数据展示
	 */
	private void refreshGetPtbInfo(InviteBeanNew initBean){
		// Page 1 replaces the rows, and later pages add to them.
		if(gotoPage==1){
			memInfo.clear();
		}
		memInfo.addAll(initBean.getData().getDataList());
		mAdapter.notifyDataSetChanged();
		if (gotoPage == 1) {
			if (mMyInviteProfit != null) {
				mMyInviteProfit.refreshComplete();
			}
		}else {
			mMyInviteProfit.loadMoreComplete();
		}
		// Fewer than 30 rows means the server has no further page, so the footer shows its no-more
		// hint.
		if(initBean.getData().getDataList().size()<30){
			mMyInviteProfit.setNoMore(true);
		}
	}
}

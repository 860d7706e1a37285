/*
 * Lists the user's gifts page by page in an XListView. gotopage starts at 1; onLoadMore advances
 * it before asyncRetrive requests that page of pageSize rows. refreshGetUserGiftList appends the
 * returned rows to mGiftBeanList and turns load-more off on the last page. A failure steps
 * gotopage back, and code 700 shows an empty view instead. Tapping a row opens GiftDetailActivity
 * with that gift's id.
 */
package com.xy.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xy.game.R;
import com.xy.game.service.bean.GiftDataBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.adapter.MyGiftAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyGiftActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView mXlist;
	private int gotopage = 1;
	private int pageSize = 10;
	private List<GiftDataBean.GiftInfoBean> mGiftBeanList = new ArrayList<>();
	private MyGiftAdapter mGiftAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_my_gift, true);
		//设置顶部白色
		StatusBarCompat.setStatusBarColor(MyGiftActivity.this,0xFFFFFFFF);
		//设置状态栏黑色的文字所用
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override
	protected void findWidgets() {
		mXlist = (XListView) findView(R.id.my_gift_xlist);
	}

	@Override
	protected void showErrorMessage(Integer code, String msg) {
		// 700 means the user has no gifts; other error codes are shown to the user and the page
		// number is restored so the failed page can be loaded again.
		if (code == 700) {
			mXlist.showNoDataView(700,"还没有礼包哦","快去领取礼包吧");
			mXlist.setPullRefreshEnable(false);
		} else {
			if (gotopage > 1) {
				gotopage--;
			}
			mXlist.stopLoadMore();
			super.showErrorMessage(code, msg);
		}
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		mGiftAdapter = new MyGiftAdapter(mGiftBeanList);
		mXlist.setAdapter(mGiftAdapter);
		// Pull-to-refresh stays off; onRefresh is empty and only load-more pages the list.
		mXlist.setPullRefreshEnable(false);

	}

	@Override
	protected void initListener() {
		super.initListener();
		mXlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View viewById = view.findViewById(R.id.game_background_titile_icon);
				// Only rows containing this icon view open the detail. The list position runs one
				// ahead of the data index, so position 1 reads mGiftBeanList[0].
				if (viewById != null) {
					IntentUtils.startAty(MyGiftActivity.this, GiftDetailActivity.class,
							"GiftID", mGiftBeanList.get(position - 1).getGiftId(),
							"form","MyGiftActivity"
					);
				}
			}
		});
		mXlist.setXListViewListener(this);
		mXlist.setPullLoadEnable(true);
	}

	/**
	 * Sends the current gotopage and pageSize; after two load-mores the request is for page 3 with
	 * size 10.
	 */
	@Override
	protected void asyncRetrive() {
		//请求接口
		ProxyUtils.getHttpProxy().getUserGiftList(
				this,
				"api/member/getUserGiftList/nst",
				SessionUtils.getSession(),
				"1",
				System.currentTimeMillis() + "",
				String.valueOf(gotopage),
				String.valueOf(pageSize)
		);
	}

	private void refreshGetUserGiftList(GiftDataBean msg) {
		if ("1".equals(msg.getCode())) {
			// Rows are appended, never replaced, so each page adds to those already shown. A code
			// other than "1" changes nothing.
			mGiftBeanList.addAll(msg.getData().getDataList());
			mGiftAdapter.notifyDataSetChanged();

			if (msg.getData().isLastPage()) {
				mXlist.setPullLoadEnable(false);
			}
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The page number is incremented before the request, so a failed request must roll it back
		// to retry the same page.
		gotopage++;
		asyncRetrive();
	}
}

/*
 * Shows the user's coupons in a RecyclerView under a white status bar with dark icons.
 * asyncRetrive requests the coupon list. refreshGetUserCouponList rebuilds mMyCoupons from the
 * usable and disabled lists, sorts it, and installs a fresh adapter, or shows the empty layout
 * when there are none. Row clicks reach onItemClick through the adapter's listener and open a
 * detail dialog or RechargeActivity. A successful redeem result reloads the whole list.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.CouponData;
import com.xy.game.service.bean.CouponListBean;
import com.xy.game.service.bean.GetCouponSuccessBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.holder.CouponHolder;
import com.xy.game.ui.widget.CouponInfoDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements CommonBaseAdapter.OnItemClickListener<CouponData> {
	private RecyclerView mMyCouponList;
	private LinearLayout mNodata;
	private List<CouponData> mMyCoupons = new ArrayList<>();
	private CommonBaseAdapter<CouponHolder, CouponData> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_my_coupon2, true);
		//设置顶部白色
		StatusBarCompat.setStatusBarColor(MyCouponActivity.this,0xFFFFFFFF);
		//设置状态栏黑色的文字所用
		if (Build.VERSION.SDK_INT >= 23) {
			// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the dark-icon flag is
			// set only on those devices.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void findWidgets() {
		mMyCouponList = (RecyclerView) findView(R.id.my_coupon_list);
		mMyCouponList.setLayoutManager(new LinearLayoutManager(this));
		mNodata = (LinearLayout) findView(R.id.nodata);

	}

	@Override
	protected void showErrorMessage(Integer code, String msg) {
		//没有数据
		if (700 == code) {
			mNodata.setVisibility(View.VISIBLE);
			mMyCouponList.setVisibility(View.GONE);
		} else {
			ToastUtils.custom(msg);
		}
	}

	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();
		//请求接口
		ProxyUtils.getHttpProxy().getUserCouponList2(this, "api/coupon/getMyCouponList",
				SessionUtils.getChannelId(),
				"1",
				SessionUtils.getSession(),
				System.currentTimeMillis() + "",
				"");
	}

	private void refreshGetUserCouponList(CouponListBean msg) {
		if ("1".equals(msg.getCode())) {
			// Clearing first makes each successful response replace the list, so a reload after
			// redeeming does not duplicate rows. A code other than "1" leaves the current list and
			// views untouched.
			mMyCoupons.clear();
			//可用券
			if (msg.getUsableList() != null) {
				mMyCoupons.addAll(msg.getUsableList());
			}
			//不可用券
			if (msg.getDisableList() != null) {
				mMyCoupons.addAll(msg.getDisableList());
			}
			//按优惠券的状态排序
			Collections.sort(mMyCoupons, (o1, o2) -> {
				return o1.getCouponStatus() - o2.getCouponStatus();
			});

			if (mMyCoupons.size() > 0) {
				// A new adapter is built on every refresh and registers this activity as its click
				// listener.
				adapter = new CommonBaseAdapter<>(MyCouponActivity.this, mMyCoupons,
						R.layout.item_my_coupon, CouponHolder.class);
				adapter.setOnClickListener(this);
				mMyCouponList.setAdapter(adapter);

				mNodata.setVisibility(View.GONE);
				mMyCouponList.setVisibility(View.VISIBLE);
			} else {
				mNodata.setVisibility(View.VISIBLE);
				mMyCouponList.setVisibility(View.GONE);
			}
		}
	}

	private void refreshReceiveCoupon(GetCouponSuccessBean msg) {
		if ("1".equals(msg.getCode())) {
			ToastUtils.custom("兑换成功");
			// Re-requests the list so the screen reflects the redeem.
			asyncRetrive();
		} else {
			ToastUtils.custom(msg.getMsg());
		}
	}

	@Override
	public void onItemClick(View v, CouponData mData, int position) {
		Intent intent = null;
		// Both info views open the same dialog. Only enable_coupon_status creates an intent, so a
		// click on any other view does nothing.
		switch (v.getId()) {
			case R.id.disable_coupon_info:
			case R.id.enable_coupon_info:
				new CouponInfoDialog(this).setData(mData)
						.show();
				break;
			case R.id.enable_coupon_status:
				intent = new Intent(this, RechargeActivity.class);
				break;
		}

		if (null != intent) {
			startActivity(intent);
		}
	}


}

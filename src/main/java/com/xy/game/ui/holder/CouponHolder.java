/*
 * Binds one coupon to a row that holds two alternative layouts, an enabled one for usable coupons
 * and a disabled one for used, expired or voided ones. initView looks up both sets of views once
 * and routes clicks on the enabled status label and on both info areas to onClick, which hands the
 * view, mData and position to the item listener. initData builds the amount, condition and
 * validity texts once and writes them into whichever layout the status selects.
 */
package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CouponData;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.TimeUtils;
import com.xy.game.ui.base.CommonBaseHolder;

public class CouponHolder extends CommonBaseHolder<CouponData> implements View.OnClickListener{

	private TextView disable_coupon_effective_time;
	private TextView disable_coupon_title;
	private TextView disable_coupon_use_conditions;
	private TextView disable_coupon_title_info;
	private TextView disable_coupon_status;
	private TextView enable_coupon_title_info;
	private View enable_item_my_coupon;
	private View disable_item_my_coupon;
	private TextView enable_coupon_effective_time;
	private TextView enable_coupon_title;
	private TextView enable_coupon_use_conditions;

	public CouponHolder(Context context, View _includeRoot) {
		super(context, _includeRoot);
	}

	@Override
	protected void initView(View _includeRoot) {
		disable_item_my_coupon = _includeRoot.findViewById(R.id.disable_item_my_coupon);
		disable_coupon_title = (TextView) _includeRoot.findViewById(R.id.disable_coupon_title);
		disable_coupon_use_conditions = (TextView) _includeRoot.findViewById(R.id.disable_coupon_use_conditions);
		disable_coupon_effective_time = (TextView) _includeRoot.findViewById(R.id.disable_coupon_effective_time);
		disable_coupon_title_info = (TextView) _includeRoot.findViewById(R.id.disable_coupon_title_info);
		disable_coupon_status = (TextView) _includeRoot.findViewById(R.id.disable_coupon_status);


		enable_item_my_coupon = _includeRoot.findViewById(R.id.enable_item_my_coupon);
		enable_coupon_title = (TextView) _includeRoot.findViewById(R.id.enable_coupon_title);
		enable_coupon_use_conditions = (TextView) _includeRoot.findViewById(R.id.enable_coupon_use_conditions);
		enable_coupon_effective_time = (TextView) _includeRoot.findViewById(R.id.enable_coupon_effective_time);
		TextView enable_coupon_status = (TextView) _includeRoot.findViewById(R.id.enable_coupon_status);
		// The status view is only needed for its click listener, so it stays a local and is not
		// kept as a field.
		enable_coupon_status.setOnClickListener(this);
		enable_coupon_title_info = (TextView) _includeRoot.findViewById(R.id.enable_coupon_title_info);
		_includeRoot.findViewById(R.id.enable_coupon_info).setOnClickListener(this);
		_includeRoot.findViewById(R.id.disable_coupon_info).setOnClickListener(this);



	}

	@Override
	public void initData(CouponData couponData) {
		// Both layouts are hidden first so that exactly one ends up visible, whatever an earlier
		// binding showed.
		enable_item_my_coupon.setVisibility(View.GONE);
		disable_item_my_coupon.setVisibility(View.GONE);

		// The amount is boxed as a Double before formatting, so a value of 5 appears as "¥5.0".
		String _title = String.format("¥%s", Double.valueOf(couponData.getCouponMoney()));
		String _useConditions = "无门槛";
		// A limit of zero or less keeps the no-threshold text; a limit of 100 gives "满100.0元可用".
		if (couponData.getCouponLimitMoney() > 0){
			_useConditions = String.format("满%s元可用", Double.valueOf(couponData.getCouponLimitMoney()));
		}
		// An empty effect time means the coupon never expires; otherwise the millisecond value is
		// formatted with TimeUtils.dateFormat_2.
		String _effectiveTime = StringUtils.isEmpty(couponData.getCouponEffectTime()) ? "永久有效" :
				TimeUtils.formatDate(couponData.getCouponEffectTimeMilli(), TimeUtils.dateFormat_2);
		_effectiveTime = String.format("有效期：%s", _effectiveTime);
		String _titleInfo = couponData.getCouponUseRemark();

		// 10: usable coupon, shown in the enabled layout
		if (couponData.getCouponStatus() == 10){
			enable_item_my_coupon.setVisibility(View.VISIBLE);
			enable_coupon_title.setText(_title);
			enable_coupon_use_conditions.setText(_useConditions);
			enable_coupon_effective_time.setText(_effectiveTime);
			enable_coupon_title_info.setText(_titleInfo);


		}else{
			disable_coupon_title.setText(_title);
			disable_coupon_use_conditions.setText(_useConditions);
			disable_coupon_effective_time.setText(_effectiveTime);
			disable_item_my_coupon.setVisibility(View.VISIBLE);

			// Statuses 20, 30 and 40 each set their own label; any other status besides 10 leaves
			// the label's current text unchanged.
			if (couponData.getCouponStatus() == 20){
				disable_coupon_status.setText("已使用");
			}else if (couponData.getCouponStatus() == 30){
				disable_coupon_status.setText("已过期");
			}else if (couponData.getCouponStatus() == 40){
				disable_coupon_status.setText("已作废");
			}

			disable_coupon_title_info.setText(_titleInfo);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped when no listener has been set.
		if (listener != null) {
			listener.onItemClick(v, mData, position);
		}

	}
}

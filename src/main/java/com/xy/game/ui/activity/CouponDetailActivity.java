/*
 * Loads one coupon's detail, identified by the "CouponID" and "couponDetailId" intent extras. It
 * fills only the fields the response supplies and sets the claim button from buttonFlag. Tapping
 * the button posts a receiveCoupon request. A successful reply puts the button into the same
 * greyed "claimed" state as flag "1"; any other reply shows the server message as a toast.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CouponDetailBean;
import com.xy.game.service.bean.GetCouponSuccessBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

/**
 * 优惠券详情
 *
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener{
	//优惠券金额
	public TextView mCouponNum;
	//器游戏名称
	public TextView mCouponName;
	//优惠券的使用限制
	public TextView mCouponimitLTitle;
	//优惠券时间
	public TextView mCouponTime;
	//优惠券详情
	public TextView mCouponInfo;
	//优惠券使用规则
	public TextView mCouponUseInfo;
	//优惠券使用规则第一个条款
	public TextView mCouponClause1;
	//优惠券使用规则第二个条款
	public TextView mCouponClause2;
	//立即领取
	public TextView mCouponButton;

	/**
	 * Container for the separate usage-rule lines. It is hidden when the response's newCouponFlag
	 * is "true".
	 */
	private LinearLayout mGetUseRules;

	/**
	 * Set to the detail response once a reply with code "1" arrives.
	 */
	public CouponDetailBean mCouponDeatailBen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_coupon_detail_2, true);
		// Makes the status bar translucent, so content draws beneath it. findWidgets compensates
		// for this on the top bar.
		StatusBarCompat.translucentStatusBar(this,false);
	}

	@Override
	protected void findWidgets() {

		// Adds a top margin equal to the status-bar height so top_layout sits below the
		// translucent bar instead of under it.
		RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
		lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this),0,0);
		topLayout.setLayoutParams(lp);

		mCouponNum = ((TextView)findView(R.id.game_coupon_num));
		mCouponName = ((TextView)findView(R.id.game_name));
		mCouponimitLTitle = ((TextView)findView(R.id.gift_content));
		mCouponTime = ((TextView)findView(R.id.gift_time));
		mCouponInfo = ((TextView)findView(R.id.gift_info));
		mCouponUseInfo = ((TextView)findView(R.id.gift_use_method));
		mCouponClause1 = ((TextView)findView(R.id.gift_use_limit1));
		mCouponClause2 = ((TextView)findView(R.id.gift_use_limit2));
		mCouponButton = ((TextView)findView(R.id.immediately_receive));

		mGetUseRules = (LinearLayout) findView(R.id.get_use_rules);
	}

	@Override
	protected void initComponent() {
		super.initComponent();
	}

	@Override
	protected void initListener() {
		super.initListener();
		mCouponButton.setOnClickListener(this);
	}

	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();
		String id = getIntent().getStringExtra("CouponID");
	    String sessions = SessionUtils.getSession();
		// Sends the coupon id and detail id from the intent, together with the channel id and the
		// current session.
		ProxyUtils.getHttpProxy().getCouponDetail(
				this,
				"api/coupon/getCouponDetail",
				SessionUtils.getChannelId(),
				"1",
				getIntent().getStringExtra("CouponID"),
				SessionUtils.getSession(),
				getIntent().getStringExtra("couponDetailId")
				);
	}


	/**
	 * 刷新优惠券详情
	 * @param couponDetailBean
	 */
	private void refreshGetCouponDetail(CouponDetailBean couponDetailBean){
		// Only code "1" fills the views. Any other code leaves the screen as the layout defined
		// it.
		if ("1".equals(couponDetailBean.getCode()) ){
			   
			if(couponDetailBean != null){
				
				    mCouponDeatailBen = couponDetailBean;
					initView(couponDetailBean);
			}
		}
	}

	/**
	 * 初始化视图
	 * @param couponDetailBen
	 */
	private void initView(CouponDetailBean couponDetailBen){


		// 优惠券金额
		if(couponDetailBen.getData().getCouponFaceValue() != null){
			// Each field is made visible and filled only when its value is non-null. A null value
			// leaves that view's layout visibility and text unchanged.
			mCouponNum.setVisibility(View.VISIBLE);
			mCouponNum.setText(couponDetailBen.getData().getCouponFaceValue());
		}
		// 器游戏名称
		if(couponDetailBen.getData().getCouponName() != null ){
			mCouponName.setVisibility(View.VISIBLE);
			mCouponName.setText(couponDetailBen.getData().getCouponName());
		}
		// 游戏消费金额
		if(couponDetailBen.getData().getCouponInstruction() != null){
			mCouponimitLTitle.setVisibility(View.VISIBLE);
			mCouponimitLTitle.setText(couponDetailBen.getData().getCouponInstruction());
		}
		// 过期时间
		if(couponDetailBen.getData().getCouponEffectTime() != null){
			mCouponTime.setVisibility(View.VISIBLE);
			mCouponTime.setText(couponDetailBen.getData().getCouponEffectTime());
		}
		// 优惠券详情
		if(couponDetailBen.getData().getCouponContent() != null ){
			mCouponInfo.setVisibility(View.VISIBLE);
			mCouponInfo.setText(couponDetailBen.getData().getCouponContent());
		}
		// 优惠券使用范围
		if(couponDetailBen.getData().getCouponScope() != null ){
			mCouponUseInfo.setVisibility(View.VISIBLE);
			mCouponUseInfo.setText(couponDetailBen.getData().getCouponScope());
		}
		// 条款一
		if(couponDetailBen.getData().getCouponReceiveCondition() != null ){
			mCouponClause1.setVisibility(View.VISIBLE);
			mCouponClause1.setText(couponDetailBen.getData().getCouponReceiveCondition());
		}
		// 条款2
		if(couponDetailBen.getData().getCouponUseCondition() != null ){
			mCouponClause2.setVisibility(View.VISIBLE);
			mCouponClause2.setText(couponDetailBen.getData().getCouponUseCondition());
		}

		// 新版的不显示单独的规则使用细节
		if("true".equals(couponDetailBen.getData().getNewCouponFlag())){
			mGetUseRules.setVisibility(View.GONE);
		}

		//领取
		if(couponDetailBen.getData().getButtonFlag() != null ){
			// When the "form" extra equals "MyCouponActivity", the button is INVISIBLE, which
			// keeps its space in the layout. Otherwise it is shown. None of this runs when
			// buttonFlag is null.
			if("MyCouponActivity".equals(getIntent().getStringExtra("form"))){

				mCouponButton.setVisibility(View.INVISIBLE);
			}else{
				mCouponButton.setVisibility(View.VISIBLE);
			}

		// Flag "1" means already claimed and "3" means none left. Both grey the button and remove
		// its listener, so no further claim requests can be sent. Flag "2" keeps the listener with
		// the text "领取". Any other value leaves the layout's text.
		if("1".equals(couponDetailBen.getData().getButtonFlag())){
			mCouponButton.setText("已领取");
			mCouponButton.setBackgroundColor(Color.argb(255, 242, 242, 242));
			mCouponButton.setOnClickListener(null);
		}else if("2".equals(couponDetailBen.getData().getButtonFlag())){
			mCouponButton.setText("领取");

		}else if("3".equals(couponDetailBen.getData().getButtonFlag())){
			mCouponButton.setText("已领完");
			mCouponButton.setBackgroundColor(Color.argb(255, 242, 242, 242));
			mCouponButton.setOnClickListener(null);
		}

		}

	}
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			
			case  R.id.immediately_receive:
				
				// Any exception thrown in this branch, including one from checkLogin or the
				// request call, is caught below and its message shown as a toast.
				RuleUtils.checkLogin(this);


				// The current time in milliseconds is sent as a string timestamp with the claim
				// request.
				long times = System.currentTimeMillis();
				ProxyUtils.getHttpProxy().receiveCoupon(
						this, // 上下文
						"api/member/receiveCoupon", // apiName
						SessionUtils.getChannelId(), // 渠道码
						"1",
						getIntent().getStringExtra("CouponID"),
						SessionUtils.getSession(),// 用户登陆成功后返回session
						times + "" //  时间戳

				);


				break;
			}
		} catch (Exception e) {
			ToastUtils.custom(e.getMessage());
		}
	}

	private void refreshReceiveCoupon(GetCouponSuccessBean couponSuccessBean){
		// On success, the button gets the same text, grey background and removed listener as
		// buttonFlag "1". Otherwise the server's message is shown.
		if ("1".equals(couponSuccessBean.getCode()) ){

			mCouponButton.setText("已领取");
			mCouponButton.setBackgroundColor(Color.argb(255, 242, 242, 242));
			mCouponButton.setOnClickListener(null);
		}else{
			ToastUtils.custom(couponSuccessBean.getMsg());
		}
	}
}

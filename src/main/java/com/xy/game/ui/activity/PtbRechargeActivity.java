/*
 * Recharges the ptb balance. The user either picks one of six preset amounts or types an amount,
 * and either way ptbMoney is set; when the discount switch is on, each change asks the server for
 * a price, which refreshGetDiscount shows. For users with real-name proof, the recharge button
 * creates an order. refreshPtbOrder keeps the order in mBean and requests pay data, and
 * refreshAlipayUrl hands that data to AlipayService together with mHandler. On a successful
 * payment the handler opens the charge-success screen with request 204, and a 300 result from that
 * screen closes this one with result 202.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.alipay.AlipayService;
import com.xy.game.service.bean.InitBean;
import com.xy.game.service.bean.OrderInfoBean;
import com.xy.game.service.bean.OrderInitBean;
import com.xy.game.service.bean.PtbFaceValue;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.MathUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.TextViewUtils;
import com.xy.game.service.utils.TimeUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

import java.text.ParseException;
import java.util.Map;

public class PtbRechargeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The what value of payment result messages. mBean must already hold the order when such a
	 * message arrives, because the success branch reads its amount.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private TextView mPtbBalance;

	private TextView recharge;

	private TextView actualAmount;

	private TextView yuanPrice;

	private TextView ptbBalanceFolat;

	/**
	 * Six preset amount boxes, matched by index with discountTags. Each box's text, with 豆
	 * removed, must parse as an int.
	 */
	private CheckBox[] checkBoxes = new CheckBox[6];

	private ImageView[] discountTags = new ImageView[6];

	/**
	 * Index of the selected preset box, or -1 when none is selected or the typed amount field was
	 * tapped.
	 */
	private int flag = -1;

	private OrderInfoBean mBean;

	/**
	 * Amount to charge, 50 by default. A preset click, a typed amount or setViewData sets it, and
	 * pay and the discount display read it.
	 */
	private int ptbMoney = 50;

	private EditText otherMoney;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// msg.obj must be a Map carrying resultStatus, which decides success, pending or
				// failure.
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					String resultStatus = ((Map<String, String>) msg.obj).get("resultStatus");
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						IntentUtils.startAtyForResult(PtbRechargeActivity.this, ActivityChargeSuccess.class, "money", mBean.getData().getPtbMoney(), 204);
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtils.custom("支付结果确认中");
						} else {
							ToastUtils.custom("支付失败");
						}
					}
					break;
				}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_ptb_recharge, true);
		StatusBarCompat.translucentStatusBar(this, false);
	}

	@Override
	protected void findWidgets() {
		View topLayout = findView(R.id.top_layout);
		if (topLayout != null) {

			// 改变控件顶部的 margin
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
			layoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
			topLayout.setLayoutParams(layoutParams);
		}
		mPtbBalance = findView(R.id.ptb_balance);
		recharge = findView(R.id.recharge);
		actualAmount = findView(R.id.actualAmount);
		yuanPrice = findView(R.id.yuan_price);
		// The struck-through original price is filled in only when a discount applies.
		yuanPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		checkBoxes[0] = findView(R.id.xuandou_30);
		checkBoxes[1] = findView(R.id.xuandou_50);
		checkBoxes[2] = findView(R.id.xuandou_100);
		checkBoxes[3] = findView(R.id.xuandou_500);
		checkBoxes[4] = findView(R.id.xuandou_1000);
		checkBoxes[5] = findView(R.id.xuandou_3000);
		discountTags[0] = findView(R.id.discount_tag_1);
		discountTags[1] = findView(R.id.discount_tag_2);
		discountTags[2] = findView(R.id.discount_tag_3);
		discountTags[3] = findView(R.id.discount_tag_4);
		discountTags[4] = findView(R.id.discount_tag_5);
		discountTags[5] = findView(R.id.discount_tag_6);
		otherMoney = findView(R.id.other_money);
		ptbBalanceFolat = (TextView) findView(R.id.ptb_balance_folat);
	}

	/**
	 * 获取用户信息
	 *
	 * @param beaninit
	 */
	private void refreshGetUserInfoNodialog(InitBean beaninit) {
		TextViewUtils.setTextViewData(beaninit.getData().getPtbNum(), mPtbBalance, ptbBalanceFolat);
	}

	@Override
	protected void initComponent() {
		// 获取传过来的金额
		if (TextUtils.isEmpty(getIntent().getStringExtra("money"))) {
			ProxyUtils.getHttpProxy().getUserInfo(this, "api/member/myInfo", SessionUtils.getSession());
		} else {
			TextViewUtils.setTextViewData(getIntent().getStringExtra("money"), mPtbBalance, ptbBalanceFolat);
		}
		try {
			if (TimeUtils.getDiscountSwitch()) {
				// Tags are turned on only from index 2, so only the last four preset boxes show a
				// discount tag here.
				for (int i = 2; i < discountTags.length; i++) {
					discountTags[i].setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置返回结果并关闭页面
	 */
	public void setForReslut() {
		setResult(202);
		finish();
	}

	@Override
	protected void initListener() {
		super.initListener();
		recharge.setOnClickListener(this);
		otherMoney.setOnClickListener(this);
		for (int i = 0; i < checkBoxes.length; i++) {
			checkBoxes[i].setOnClickListener(this);
		}

		otherMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// A lone 0 is cleared so the typed amount cannot start with zero. Clearing
				// triggers this callback again with empty text.
				if (s.toString().length() == 1 && "0".equals(s.toString())) {
					otherMoney.setText("");
				} else {
					// With discounts on, each non-empty change requests the price for the typed
					// amount. With discounts off, the typed text is shown as the payable amount
					// with no original price.
					if (TimeUtils.getDiscountSwitch()) {
						if (s.toString().length() > 0) {
							ptbMoney = Integer.parseInt(s.toString());
							ProxyUtils.getHttpProxy().getDiscount(PtbRechargeActivity.this,
									"api/ptbCharge/getChargeConfig", SessionUtils.getChannelId(), "1",
									SessionUtils.getSession(), SystemUtils.getImei(PtbRechargeActivity.this),
									s.toString());
						}
					} else {
						yuanPrice.setText("");
						if (s.toString().length() > 0) {
							ptbMoney = Integer.parseInt(s.toString());
						}
						actualAmount.setText(s.toString());
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 204 is the charge-success screen. Its result 300 finishes this screen with 202.
		if (requestCode == 204 && resultCode == 300) {
			setForReslut();
		}
	}

	/**
	 * A null view only clears the selection index. A preset box becomes the only checked box and
	 * sets ptbMoney from its text, so a box reading 500豆 gives 500. Its price then comes from the
	 * discount request or is shown as the plain amount.
	 */
	public void resetCheckBox(View v) throws ParseException {
		if (v == null) {
			flag = -1;
		} else {
			for (int j = 0; j < checkBoxes.length; j++) {
				if (v == checkBoxes[j]) {
					flag = j;
					checkBoxes[j].setChecked(true);
					ptbMoney = Integer.parseInt(checkBoxes[j].getText().toString().replace("豆", ""));
					if (TimeUtils.getDiscountSwitch()) {
						ProxyUtils.getHttpProxy().getDiscount(this,
								"api/ptbCharge/getChargeConfig", SessionUtils.getChannelId(), "1",
								SessionUtils.getSession(), SystemUtils.getImei(this),
								checkBoxes[j].getText().toString().replace("豆", ""));
					} else {
						yuanPrice.setText("");
						actualAmount.setText(checkBoxes[j].getText().toString().replace("豆", ""));
					}
				} else {
					checkBoxes[j].setChecked(false);
				}
			}
		}
	}

	/**
	 * 是否已选中面额（PtbRechargeHolder 用）
	 */
	public boolean getChoosedState() {
		// Reports whether flag holds a box index rather than -1.
		return flag != -1;
	}

	/**
	 * 记下 PtbRechargeHolder 选中的面额位置
	 */
	public void refreshData(int position) {
		flag = position;
	}

	/**
	 * 按 PtbRechargeHolder 选中的面额设置充值金额
	 */
	public void setViewData(PtbFaceValue data) {
		// The face value must parse as an int. The shown price is the undiscounted amount.
		ptbMoney = Integer.parseInt(data.getPtbMoney());
		yuanPrice.setText("");
		actualAmount.setText(data.getPtbMoney());
	}

	private void refreshGetDiscount(OrderInitBean orderInfoBean) {
		if ("1".equals(orderInfoBean.getCode())) {
			// A discount below 100 is a percentage. With ptbMoney 200 and discount 80, the payable
			// amount is 200*80/100 = 160, formatted by MathUtils.getDoubleStr, and the struck
			// price reads ￥200. A discount of 100 or more shows the plain amount.
			if (orderInfoBean.getData().getDiscount() < 100) {
				actualAmount.setText("" + MathUtils.getDoubleStr((double) ptbMoney * orderInfoBean.getData().getDiscount() / 100));
				yuanPrice.setText("￥" + ptbMoney);
			} else {
				actualAmount.setText("" + ptbMoney);
				yuanPrice.setText("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.xuandou_30:
				case R.id.xuandou_50:
				case R.id.xuandou_100:
				case R.id.xuandou_500:
				case R.id.xuandou_1000:
				case R.id.xuandou_3000:
					resetCheckBox(v);
					break;

				case R.id.recharge: /** 立即充值 */
					// Users without real-name proof get a tip dialog instead of an order.
					if (SessionUtils.isProve()) {
						pay();
						break;
					} else {
						DialogUtils.showRealNameTipDialog(this);
					}

					break;

				case R.id.other_money:
					// Tapping the typed-amount field shows its text as the payable amount and
					// clears the preset index. The boxes keep their checked state, and ptbMoney is
					// set only by the text watcher.
					if (otherMoney.getText().toString().length() != 0) {
						actualAmount.setText(otherMoney.getText().toString());
					}
					resetCheckBox(null);
					break;
			}
		} catch (Exception e) {
			// Exceptions from the clicks, including ParseException from resetCheckBox, are only
			// printed.
			e.printStackTrace();
		}
	}

	private void pay() {
		String amountStr = ptbMoney + "";
		// An order is refused for an amount of zero or less.
		if (StringUtils.isEmpty(amountStr) || ptbMoney <= 0) {
			ToastUtils.custom("请选择金额");
			return;
		}
		// The order is created for ptbMoney as a string, together with channel, session, IMEI and
		// device info.
		ProxyUtils.getHttpProxy().creatPtbOrder(PtbRechargeActivity.this,
				"api/ptbCharge/createOrder", SessionUtils.getChannelId(), SessionUtils.getSession(), "3",
				SystemUtils.getImei(PtbRechargeActivity.this), SystemUtils.getDeviceInfo(), "1", amountStr);

	}

	private void refreshPtbOrder(OrderInfoBean orderInfoBean) {
		// Kept so the payment handler can pass the ordered amount to the success screen.
		mBean = orderInfoBean;
		ProxyUtils.getHttpProxy().getAlipayUrl(this, "api/ptbCharge/zfb/payOrder",
				SessionUtils.getChannelId(), "1", SessionUtils.getSession(),
				SystemUtils.getImei(this), mBean.getData().getOrderNo(), mBean.getData().getPtbMoney());
	}

	/**
	 * 支付
	 *
	 */
	private void refreshAlipayUrl(OrderInitBean orderInfoBean) {
		// mHandler is handed to the service, and the handler above expects the outcome as a Map
		// under SDK_PAY_FLAG.
		AlipayService alipayService = new AlipayService(PtbRechargeActivity.this, mHandler, orderInfoBean.getRequestAlipayData());
		alipayService.pay("", "", "");
	}
}

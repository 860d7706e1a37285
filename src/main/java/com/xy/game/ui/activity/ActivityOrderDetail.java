/*
 * Shows one recharge order, fetched by the orderNo intent extra, and lets the user act on it
 * according to its status. asyncRetrive sends the chargeOrderDetail request, and
 * refreshChargeOrderDetail stores the returned order in mOrderInfo. initView then fills the views
 * and uses the numeric order status to pick the title, the top background and the labels of the
 * two action buttons. onClick reads those labels back to decide which request or screen a tap
 * leads to, so initView must have run before the buttons mean anything. A successful cancel
 * updates mOrderInfo's status locally and redraws without a new request.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.BaseBean;
import com.xy.game.service.bean.OrderDetailInfo;
import com.xy.game.service.bean.OrderInfo;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.MathUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.service.utils.WangyiQiyuUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.FoldTextView;
import com.xy.game.ui.widget.GameImageDialog;
import com.xy.game.ui.widget.RechargeMethodChooseDialog;

/**
 * 订单详情
 */
public class ActivityOrderDetail extends BaseActivity implements View.OnClickListener {
    /**
     * The order currently shown. It stays null until the first detail response has been stored,
     * and a successful cancel changes it in place.
     */
    private OrderInfo mOrderInfo;

    private TextView mRoleInfo;
    private TextView mServerInfo;
    private TextView mRoleName;
    private FoldTextView mRemark;
    private TextView checkImages;
    private TextView mOrderState;
    private TextView mOrderStateReason;

    private TextView mOrderNum;
    private TextView mCreateOrderTime;
    private TextView mPtbNum;
    private TextView mThirdPayMoney;
    private TextView mOrderPayTime;
    private TextView mRealPrice;
    private TextView mDiscount;
    private TextView mYouhuiquanMoney;
    private TextView mRealPayMoney;
    private TextView mExchangeState;
    private TextView mExchangeTime;
    private RelativeLayout mConnectKefu;
    /**
     * Action labels. onClick compares their text to choose what a tap does, so a label changed in
     * initView must also be changed in the matching onClick branch.
     */
    private TextView mOpretionLeft;
    private TextView mOpretionRight;
    private TextView mGameName;
    private TextView mTvPay;
    private TextView mMoneyState;

    private static int REQUEST_1 = 0x11;
    private RelativeLayout mMoneyStateLayout;
    private LinearLayout mOrderStateLayout;
    private RelativeLayout mOrderDetailTopBg;
    private LinearLayout mMoneyInfo;
    private LinearLayout mPayTime;
    private TextView mMoneyExplain;
    private LinearLayout mRoleInfoLayout;
    private TextView mRechargeTitle;
    private RelativeLayout mOrderOperation;
    private TextView mTitle;
    private TextView mRechageExplianText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_detail, false);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void findWidgets() {
        //顶部背景图
        mOrderDetailTopBg = findView(R.id.order_detail_top_bg);
        //交易状态
        mExchangeState = findView(R.id.exchange_state);
        //过期时间 / 状态说明
        mExchangeTime = findView(R.id.exchange_time);
        //联系客服
        mConnectKefu = findView(R.id.connect_kefu);
        //操作按钮
        mOrderOperation = findView(R.id.order_operation);
        mOpretionLeft = findView(R.id.opretion_left);
        mOpretionRight = findView(R.id.opretion_right);
        mOrderStateLayout = findView(R.id.order_state_layout);
        //充值的金额的状态
        mMoneyStateLayout = findView(R.id.money_state_layout);
        mMoneyState = findView(R.id.money_state);
        mMoneyExplain = findView(R.id.money_explain);
        //订单的状态
        mOrderState = findView(R.id.order_state);
        mOrderStateReason = findView(R.id.order_state_reason);
        //充值游戏的名称
        mGameName = findView(R.id.game_name);

        //角色相关信息
        mRoleInfo = findView(R.id.role_info);
        mServerInfo = findView(R.id.server_info);
        mRoleName = findView(R.id.role_name);
        //备注
        mRemark = findView(R.id.remark);
        //查看图片
        checkImages = findView(R.id.check_images);
        //角色信息的整体布局
        mRoleInfoLayout = findView(R.id.role_info_layout);

        //订单编号
        mOrderNum = findView(R.id.order_num);
        //创建订单的时间
        mCreateOrderTime = findView(R.id.create_order_time);
        //平台币数额
        mPtbNum = findView(R.id.ptb_num);
        //第三方支付的金额
        mThirdPayMoney = findView(R.id.third_pay_money);
        //订单支付时间
        mOrderPayTime = findView(R.id.order_pay_time);
        mMoneyInfo = findView(R.id.money_info);
        mPayTime = findView(R.id.pay_time);

        //商品总价
        mRealPrice = findView(R.id.real_price);

        //折扣
        mDiscount = findView(R.id.discount);

        //优惠券面值
        mYouhuiquanMoney = findView(R.id.youhuiquan_money);

        //支付状态文字
        mTvPay = findView(R.id.tv_pay);

        //实际付款
        mRealPayMoney = findView(R.id.real_pay_money);

        mRechargeTitle = findView(R.id.recharge_title);
        mRechageExplianText = findView(R.id.rechage_explian_text);
        mTitle = findView(R.id.title);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //联系客服
        mConnectKefu.setOnClickListener(this);

        // Taps on order_operation act on the mOpretionRight label, and taps on connect_kefu act on
        // the mOpretionLeft label; onClick matches on their text.
        mOrderOperation.setOnClickListener(this);

        //查看图片
        checkImages.setOnClickListener(this);


        //充值记录
        findViewById(R.id.recharge_record).setOnClickListener(this);
    }

    /**
     * Re-requests the detail so the page shows the order's new status. The payment-success toast
     * appears at once, without waiting for that response.
     */
    public void refreshPage() {
        asyncRetrive();
        ToastUtils.custom("支付成功");
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The order number comes from the launching intent's orderNo extra. If that extra is
        // absent, getStringExtra returns null and the request is sent with null.
        ProxyUtils.getHttpProxy().chargeOrderDetail(this, "api/order/chargeOrderDetail",
                SessionUtils.getChannelId(),
                "1",
                SessionUtils.getSession(),
                SystemUtils.getImei(this), getIntent().getStringExtra("orderNo"));
    }

    /**
     * 订单详情
     */
    private void refreshChargeOrderDetail(OrderDetailInfo orderDetailInfo) {
        // Keeps the order for onClick and refreshCancleOrder before drawing it. A null data field
        // leaves mOrderInfo null, and initView then returns without touching the views.
        mOrderInfo = orderDetailInfo.getData();
        initView(mOrderInfo);
    }

    /**
     * 根据类型初始化显示数据
     */
    private void initView(OrderInfo orderDetailInfo) {
        // Guard for a response without data; the page keeps whatever it showed before.
        if (orderDetailInfo == null) return;
        mGameName.setText(orderDetailInfo.getBaseGameName());
        mRemark.setTextSize(12);
        mRemark.setText(orderDetailInfo.getOrderRemark());

        // The view-images entry appears only when the order has at least one description image.
        if (orderDetailInfo.getChargeDescImgs().size() > 0) {
            checkImages.setVisibility(View.VISIBLE);
        } else {
            checkImages.setVisibility(View.GONE);
        }
        // self代表自己平台，不显示角色信息
        if ("self".equals(orderDetailInfo.getPlatfromType())) {
            mRoleInfoLayout.setVisibility(View.GONE);
        } else {
            mRoleInfo.setText(orderDetailInfo.getGameRoleName());
            mServerInfo.setText(orderDetailInfo.getGameAreaServer());
            mRoleName.setText(orderDetailInfo.getGameRoleName());
            mRoleInfoLayout.setVisibility(View.VISIBLE);
        }
        mOrderNum.setText(orderDetailInfo.getOrderNo());
        mCreateOrderTime.setText(orderDetailInfo.getOrderCreateTime());
        mRechageExplianText.setText(orderDetailInfo.getRechargeDesc());
        // Unpaid (10) and cancelled (20) orders have no payment, so the amount breakdown and pay
        // time are hidden. Any other status shows them.
        if (10 == orderDetailInfo.getOrderStatus() ||
                20 == orderDetailInfo.getOrderStatus()) {
            mMoneyInfo.setVisibility(View.GONE);
            mPayTime.setVisibility(View.GONE);
        } else {
            mMoneyInfo.setVisibility(View.VISIBLE);
            mPayTime.setVisibility(View.VISIBLE);
            mPtbNum.setText("平台币：￥" + orderDetailInfo.getOrderPtbNum());
            // Only weixin and alipay get a labelled third-party amount line; any other pay way
            // hides that line.
            if ("weixin".equals(orderDetailInfo.getOrderPayWay())) {
                mThirdPayMoney.setText("微信：￥" + orderDetailInfo.getOrderFactMoney());
            } else if ("alipay".equals(orderDetailInfo.getOrderPayWay())) {
                mThirdPayMoney.setText("支付宝：￥" + orderDetailInfo.getOrderFactMoney());
            } else {
                mThirdPayMoney.setVisibility(View.GONE);
            }
            mOrderPayTime.setText(orderDetailInfo.getOrderPayTime());
        }
        mRealPrice.setText("￥" + orderDetailInfo.getGoodsTotalMoney());
        mDiscount.setText(orderDetailInfo.getChargeDiscountVal());
        mYouhuiquanMoney.setText("￥" + orderDetailInfo.getOrderCouponMoney());
        mRealPayMoney.setText(String.valueOf(orderDetailInfo.getReal_pay_with_coupon()));
        // Default label for the paid amount; status 10 overrides it in the switch below.
        mTvPay.setText("实际支付");
        //订单状态 10待支付 20已取消 30已支付待充值 40成功 50已退款
        switch (orderDetailInfo.getOrderStatus()) {
            // Status 10, pending payment: the left action cancels and the right action reopens
            // payment. The expiry text reads mOrderInfo, which is the same object both callers
            // pass in. A status outside 10 to 50 matches no branch, so the header and action
            // labels keep whatever they held before.
            case 10:
                mTvPay.setText("待支付");
                mExchangeState.setText("等待支付");
                mExchangeTime.setText("过期时间:" + mOrderInfo.getExpiredTime());
                mTitle.setText("等待支付");
                mOrderDetailTopBg.setBackgroundResource(R.mipmap.order_detail_wait_pay_top_bg);
                mOpretionLeft.setText("取消订单");
                mOpretionLeft.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_cancle_order), null, null, null);
                mOpretionRight.setText("继续支付");
                mOpretionRight.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_wait_pay_to_pay), null, null, null);
                mOrderStateLayout.setVisibility(View.GONE);
                break;
            // Status 20, cancelled. This is also the state refreshCancleOrder switches to after a
            // successful cancel, so this branch must relabel the left action from cancel to
            // contact support.
            case 20:
                mExchangeState.setText("已取消");
                mTitle.setText("已取消");
                mExchangeTime.setText("(未支付)");
                mOrderDetailTopBg.setBackgroundResource(R.mipmap.order_detail_tuikuan);
                mOpretionLeft.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_server_icon), null, null, null);
                mOpretionLeft.setText("联系客服");
                mOpretionRight.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_again_recharge), null, null, null);
                mOpretionRight.setText("重新下单");
                mMoneyStateLayout.setVisibility(View.GONE);
                mOrderState.setText("已撤销");
                mOrderStateReason.setText("支付超时/用户取消");
                mOrderStateLayout.setVisibility(View.VISIBLE);
                mRechargeTitle.setText("撤单说明");
                break;
            // Status 30, paid and awaiting delivery: the right action sends a reminder through
            // saveOrderMsg.
            case 30:
                mExchangeState.setText("已支付，正在充值中");
                mTitle.setText("待充值");
                mExchangeTime.setVisibility(View.GONE);
                mOrderDetailTopBg.setBackgroundResource(R.mipmap.order_detail_wait_pay_top_bg);
                mOpretionLeft.setText("联系客服");
                mOpretionLeft.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_server_icon), null, null, null);
                mOpretionRight.setText("催单发货");
                mOpretionRight.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_cui_order), null, null, null);
                mOrderStateLayout.setVisibility(View.GONE);
                break;

            // Status 40, success: the right action starts another recharge, routed in onClick by
            // the whitelist check.
            case 40:
                mExchangeState.setText("交易成功");
                mTitle.setText("已充值");
                mExchangeTime.setVisibility(View.GONE);
                mOrderDetailTopBg.setBackgroundResource(R.mipmap.order_detail_success);
                mOpretionLeft.setText("联系客服");
                mOpretionLeft.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_server_icon), null, null, null);
                mOpretionRight.setText("再次充值");
                mOpretionRight.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_again_recharge), null, null, null);
                mOrderStateLayout.setVisibility(View.GONE);
                break;
            // Status 50, refunded: the error reason fills both the header line, wrapped in
            // parentheses, and the order-state reason.
            case 50:
                mExchangeState.setText("已退款");
                mTitle.setText("已退款");
                mExchangeTime.setText("(" + orderDetailInfo.getErrorReason() + ")");
                mOrderDetailTopBg.setBackgroundResource(R.mipmap.order_detail_tuikuan);
                mOpretionLeft.setText("联系客服");
                mOpretionLeft.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_server_icon), null, null, null);
                mOpretionRight.setText("重新下单");
                mOpretionRight.setCompoundDrawables(UiUtils.getDrawable(R.mipmap.order_detail_again_recharge), null, null, null);
                mOrderState.setText("已退款");
                mOrderStateReason.setText(mOrderInfo.getErrorReason());
                mRechargeTitle.setText("撤单说明");
                break;
        }

    }

    /**
     * 取消订单
     */
    private void refreshCancleOrder(BaseBean baseBean) {
        // A code of "1" counts as success. Any other code changes nothing, and no message is shown
        // here.
        if ("1".equals(baseBean.getCode())) {
            // The status is set locally instead of refetching, so initView redraws the page as a
            // cancelled order with the contact support and reorder labels.
            mOrderInfo.setOrderStatus(20);
            initView(mOrderInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception from a branch is caught here and its message shown as a toast. An example
        // is a null mOrderInfo when a button is tapped before the detail has loaded.
        try {
            switch (v.getId()) {
                case R.id.check_images:
                    new GameImageDialog<>(this, mOrderInfo.getChargeDescImgs(), 0).showView(true);
                    break;
                case R.id.connect_kefu:
                    // The same view either cancels or opens support, depending on the label
                    // initView set. Status 10 shows 取消订单 and sends cancelOrder with the order
                    // number. Every other handled status shows 联系客服 and opens the support screen
                    // through WangyiQiyuUtils.
                    if ("联系客服".equals(mOpretionLeft.getText().toString().trim())) {
                        WangyiQiyuUtils.openQiyu(this, "OrderDetail", "客服中心");
                    } else if ("取消订单".equals(mOpretionLeft.getText().toString().trim())) {
                        ProxyUtils.getHttpProxy().cancelOrder(this, "api/chargeOrder/cancelOrder",
                                SessionUtils.getChannelId(),
                                "1",
                                SessionUtils.getSession(),
                                SystemUtils.getImei(this), mOrderInfo.getOrderNo());
                    }

                    break;
                case R.id.order_operation:
                    // The right label decides the action: status 30 sends a delivery reminder, 40
                    // recharges again, 10 reopens the payment dialog, and 20 and 50 reorder.
                    if ("催单发货".equals(mOpretionRight.getText().toString().trim())) {
                        ProxyUtils.getHttpProxy().saveOrderMsg(this, "api/order/saveOrderMsg",
                                SessionUtils.getChannelId(),
                                "1",
                                SessionUtils.getSession(),
                                SystemUtils.getImei(this), mOrderInfo.getOrderNo());
                    } else if ("再次充值".equals(mOpretionRight.getText().toString().trim())) {
                        // When the whitelist flag is "no" and the control grade is "1", the user
                        // goes to the game detail page by base game id. Otherwise the recharge
                        // screen opens with this order number.
                        if ("no".equals(mOrderInfo.getWhiteListFlag()) && "1".equals(mOrderInfo.getControl_grade())) {
                            IntentUtils.startAty(ActivityOrderDetail.this, GameDetailActivity2020.class, "gameId",
                                    mOrderInfo.getBaseGameId());
                        } else {
                            IntentUtils.startAty(this, RechargeActivity.class, "orderNo", mOrderInfo.getOrderNo());
                        }
                    } else if ("继续支付".equals(mOpretionRight.getText().toString().trim())) {
                        //继续支付 走这里
                        new RechargeMethodChooseDialog(this, null, mOrderInfo, MathUtils.getDouble2(SessionUtils.getPtbNum()))
                                .showBottomView(true);
                    } else if ("重新下单".equals(mOpretionRight.getText().toString().trim())) {
                        // Same routing as the 再次充值 branch above; keep the two in step.
                        if ("no".equals(mOrderInfo.getWhiteListFlag()) && "1".equals(mOrderInfo.getControl_grade())) {
                            IntentUtils.startAty(ActivityOrderDetail.this, GameDetailActivity2020.class, "gameId",
                                    mOrderInfo.getBaseGameId());
                        } else {
                            IntentUtils.startAty(this, RechargeActivity.class, "orderNo", mOrderInfo.getOrderNo());
                        }
                    }
                    break;

                case R.id.recharge_record:
                    // When this screen was opened from the order list, closing it returns there
                    // instead of stacking a second record list.
                    if ("orderList".equals(getIntent().getStringExtra("from"))) {
                        finish();
                    } else {
                        IntentUtils.startAty(ActivityOrderDetail.this, ActivityRechargeRecord.class);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * 充值完成催单
     */
    private void refreshSaveOrderMsg(BaseBean baseBean) {
        // Shows the server's message whatever the code, since the reminder changes no local state.
        ToastUtils.custom(baseBean.getMsg());
    }

}

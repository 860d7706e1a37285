/*
 * Bottom-anchored dialog for paying a recharge order with the 炫豆 balance or Alipay; its WeChat
 * option only shows a toast. The constructor inflates the layout and builds the Dialog.
 * showBottomView sizes and places the window, then runs initView, which binds views and listeners
 * and calls setRechargeInfo to draw the current choice. The int flags selfStateIsChoosed,
 * aliStateIsChoosed and wxStateIsChoosed hold the selection: onClick changes them and redraws, and
 * the pay button reads them to send a ptbPayOrder request (zero price, or balance with password)
 * or a zfbPayOrder request. Alipay results arrive through mHandler, which, like
 * refreshPtbPayOrder, closes the dialog on success and refreshes or opens the order detail page.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.alipay.AlipayService;
import com.xy.game.service.bean.OrderInfo;
import com.xy.game.service.bean.OrderInitBean;
import com.xy.game.service.bean.RechargeOrderInfo;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.activity.ActivityOrderDetail;

import java.util.Map;

/**
 * 充值支付方式选择
 */

public class RechargeMethodChooseDialog implements View.OnClickListener, PayPasswordView.CommitListener {
    private View convertView;
    private Dialog bottomDialog;
    /**
     * Read only inside showBottomView, so setTopIfNecessary has an effect only when it is called
     * before showing.
     */
    private boolean isTop = false;
    private int animationStyle;
    private int theme;
    /**
     * Holds the password popup opened by the pay button so refreshPtbPayOrder can close it. It is
     * null until that popup is created and is set back to null after a balance payment completes.
     */
    private BottomPopView bottomPopView;
    private Activity context;
    private static final String TAG = "RechargeMethodChooseDia";
    private TextView mAliPayMoney;
    private TextView mWxPayMoney;
    private TextView mOrderPrice;
    private TextView mImmediatelyPay;
    private TextView mMonkeyCoinBalance;
    private ImageView mChoose_state;
    private LinearLayout mWxPayMoneyLayout;
    private LinearLayout mAliPayMoneyLayout;
    /**
     * 是否选择炫豆
     */
    private int selfStateIsChoosed = 0;
    /**
     * 是否选择微信
     */
    private int wxStateIsChoosed = 0;
    /**
     * 是否选择支付宝
     */
    private int aliStateIsChoosed = 1;
    /**
     * Both are fixed in the constructor and unboxed in every comparison, so orderPrice must not be
     * null when it comes from getReal_pay_with_coupon.
     */
    private Double balance;
    private Double orderPrice;
    private ImageView mWxChooseState;
    private ImageView mAliChooseState;
    private OrderInfo data;
    /**
     * The only Message.what value mHandler acts on. Messages with any other value fall through the
     * switch and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private View mZFBLayout;
    private View mCoinLayout;

    /**
     * Builds the dialog without showing it. Layout views are looked up only in initView, so the
     * view fields stay null until showBottomView runs. BottomToTopAnim set here is the default; a
     * later setAnimation call replaces it.
     */
    public RechargeMethodChooseDialog(Activity context, Handler handler, OrderInfo data, double balance) {
        this.context = context;
        this.theme = R.style.BottomViewStyle;
        this.convertView = View.inflate(context, R.layout.diag_recharge_choose, null);
        setAnimation(R.style.BottomToTopAnim);
        bottomDialog = new Dialog(this.context, theme);
        bottomDialog.setContentView(convertView);
        this.balance = balance;
        this.data = data;
        this.orderPrice = data.getReal_pay_with_coupon();
    }

    /**
     * 设置弹窗位置，是否可以点击外层取消
     *
     * @param isOutsizeDis
     */
    public void showBottomView(boolean isOutsizeDis) {
        bottomDialog.setCanceledOnTouchOutside(isOutsizeDis);
        Window window = bottomDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the window as wide as the default display; multiplying by 1 leaves the width
        // unchanged.
        lp.width = (int) (d.getWidth() * 1); // 宽度为屏幕宽度
        if (isTop) {
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }
        // Zero means no animation style is set, so the window keeps the one from its theme.
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        window.setAttributes(lp);
        // initView runs on every show, re-finding views and re-registering listeners.
        // setRechargeInfo then redraws from the current flags, so a dialog shown again keeps its
        // last selection.
        initListener();
        initView();
        bottomDialog.show();
    }

    private void initListener() {

    }

    /**
     * 设置弹窗位置
     */
    public void setTopIfNecessary() {
        isTop = true;
    }

    /**
     * 设置弹窗动画
     *
     * @param animationStyle
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * 获取布局文件对应的View
     */
    public View getView() {
        return convertView;
    }

    /**
     * 关闭弹窗
     */
    public void dismissBottomView() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    private void initView() {
        mCoinLayout = convertView.findViewById(R.id.coin_layout);
        mZFBLayout = convertView.findViewById(R.id.zfb_layout);
        mMonkeyCoinBalance = (TextView) convertView.findViewById(R.id.monkey_coin_balance);
        mWxPayMoney = (TextView) convertView.findViewById(R.id.wx_pay_money);
        mAliPayMoney = (TextView) convertView.findViewById(R.id.ali_pay_money);
        mOrderPrice = (TextView) convertView.findViewById(R.id.order_price);
        mImmediatelyPay = (TextView) convertView.findViewById(R.id.immediately_pay);
        mChoose_state = (ImageView) convertView.findViewById(R.id.monkey_choose_state);
        mWxChooseState = (ImageView) convertView.findViewById(R.id.wx_choose_state);
        mAliChooseState = (ImageView) convertView.findViewById(R.id.ali_choose_state);
        mWxPayMoneyLayout = (LinearLayout) convertView.findViewById(R.id.wx_pay_money_layout);
        mAliPayMoneyLayout = (LinearLayout) convertView.findViewById(R.id.ali_pay_money_layout);


        mImmediatelyPay.setOnClickListener(this);
        mChoose_state.setOnClickListener(this);
        mAliChooseState.setOnClickListener(this);
        mWxChooseState.setOnClickListener(this);

        if (balance > orderPrice) {
            mMonkeyCoinBalance.setText("(余额" + balance + "炫豆)");
        } else {
            mMonkeyCoinBalance.setText("(余额" + balance + "炫豆)");
        }
        // The Double is turned into text by concatenation, so a price of 80 shows as "80.0".
        mOrderPrice.setText(orderPrice + "");
        //rechargeInfo 表示要支付的金额 = 初始金额 - 炫豆抵扣
        setRechargeInfo();
    }

    /**
     * 根据条件是否展示页面信息
     */
    private void setRechargeInfo() {
        // Branches are tested in order. A zero or negative price wins over any selection: it hides
        // both the coin and Alipay sections and leaves the flags unchanged.
        if (orderPrice <= 0) {//如果订单金额小于等于 0 ，无需再支付其他金额
            mCoinLayout.setVisibility(View.GONE);
            mZFBLayout.setVisibility(View.GONE);
        } else if (1 == selfStateIsChoosed && balance >= orderPrice) {//如果优先选择炫豆并且炫豆余额不小于订单金额
            mWxPayMoneyLayout.setVisibility(View.GONE);
            mAliPayMoneyLayout.setVisibility(View.GONE);
            mChoose_state.setImageResource(R.mipmap.third_pay_choosed);
            mAliChooseState.setImageResource(R.mipmap.third_pay_nochoosed);
            mWxChooseState.setImageResource(R.mipmap.third_pay_nochoosed);
            wxStateIsChoosed = 0;
            aliStateIsChoosed = 0;
        } else if (1 == selfStateIsChoosed) {//如果优先选择炫豆
            // A View keeps a single OnClickListener, so registering again on each redraw replaces
            // the previous one rather than adding another.
            mAliChooseState.setOnClickListener(this);
            mWxChooseState.setOnClickListener(this);

            mChoose_state.setImageResource(R.mipmap.third_pay_choosed);
            if (wxStateIsChoosed == 0 && aliStateIsChoosed == 0) {
                aliStateIsChoosed = 1;
                mAliPayMoneyLayout.setVisibility(View.VISIBLE);
                mAliChooseState.setImageResource(R.mipmap.third_pay_choosed);
                mAliPayMoney.setText((orderPrice - balance) + "");
            } else {
                if (aliStateIsChoosed == 1) {
                    mAliPayMoneyLayout.setVisibility(View.VISIBLE);
                    mAliChooseState.setImageResource(R.mipmap.third_pay_choosed);
                    mWxChooseState.setImageResource(R.mipmap.third_pay_nochoosed);
                    mAliPayMoney.setText((orderPrice - balance) + "");
                    mWxPayMoneyLayout.setVisibility(View.GONE);
                } else if (wxStateIsChoosed == 1) {
                    mAliPayMoneyLayout.setVisibility(View.GONE);
                    mAliChooseState.setImageResource(R.mipmap.third_pay_nochoosed);
                    mWxChooseState.setImageResource(R.mipmap.third_pay_choosed);
                    mWxPayMoney.setText((orderPrice - balance) + "");
                    mWxPayMoneyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (selfStateIsChoosed == 0) {//如果优先选择微信或者支付宝
            mAliChooseState.setOnClickListener(this);
            mWxChooseState.setOnClickListener(this);

            mChoose_state.setImageResource(R.mipmap.third_pay_nochoosed);

            // Fallback when both third-party flags are 0: Alipay is selected, and the full price
            // is shown without the ￥ prefix.
            if (wxStateIsChoosed == 0 && aliStateIsChoosed == 0) {//如果都没选择展示支付宝
                aliStateIsChoosed = 1;
                mAliPayMoneyLayout.setVisibility(View.VISIBLE);
                mAliChooseState.setImageResource(R.mipmap.third_pay_choosed);
                mAliPayMoney.setText(orderPrice + "");
            } else {//已经选择支付宝
                if (aliStateIsChoosed == 1) {
                    mAliPayMoneyLayout.setVisibility(View.VISIBLE);
                    mAliChooseState.setImageResource(R.mipmap.third_pay_choosed);
                    mWxChooseState.setImageResource(R.mipmap.third_pay_nochoosed);
                    mAliPayMoney.setText("￥" + orderPrice);
                    mWxPayMoneyLayout.setVisibility(View.GONE);
                } else if (wxStateIsChoosed == 1) {//已经选择微信
                    mAliPayMoneyLayout.setVisibility(View.GONE);
                    mAliChooseState.setImageResource(R.mipmap.third_pay_nochoosed);
                    mWxChooseState.setImageResource(R.mipmap.third_pay_choosed);
                    mWxPayMoney.setText("￥" + orderPrice);
                    mWxPayMoneyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Closes the password popup and this dialog, then shows a success toast. It either refreshes
     * the hosting ActivityOrderDetail in place, or opens the detail page for this order number,
     * sets result code 1 and finishes the host activity.
     */
    private void refreshPtbPayOrder(RechargeOrderInfo orderInfo) {
        Log.d(TAG, "refreshPtbPayOrder() called with: orderInfo = [" + orderInfo + "]");
        if (bottomPopView != null) {
            bottomPopView.dismissBottomView();
        }
        bottomPopView = null;
        dismissBottomView();
        ToastUtils.custom("支付成功");
        if (context instanceof ActivityOrderDetail) {
            ((ActivityOrderDetail) context).refreshPage();
        } else {
            IntentUtils.startAty(context, ActivityOrderDetail.class, "orderNo", data.getOrderNo());
            context.setResult(1);
            context.finish();
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the dialog (the UI thread when built from an activity) and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // obj is cast to a Map without a check. resultStatus "9000" takes the success
                    // path and "8000" shows a pending-confirmation toast. Any other value,
                    // including a missing key (null), counts as failure.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.custom("支付成功");
                        dismissBottomView();
                        if (context instanceof ActivityOrderDetail) {
                            ((ActivityOrderDetail) context).refreshPage();
                        } else {
                            // Unlike refreshPtbPayOrder, this path finishes the activity without
                            // calling setResult.
                            IntentUtils.startAty(context, ActivityOrderDetail.class, "orderNo", data.getOrderNo());
                            context.finish();
                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.custom("支付结果确认中");
                    } else {

                        ToastUtils.custom("支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * 调用支付宝
     *
     * @param orderInfo
     */
    private void refreshZfbPayOrder(OrderInitBean orderInfo) {
        // Passing mHandler routes the payment result back to the handler above. The request data
        // comes from the OrderInitBean, and all three pay arguments are empty strings.
        AlipayService aliPay = new AlipayService(this.context, mHandler, orderInfo.getRequestAlipayData());
        aliPay.pay("", "", "");
    }

    /**
     * Shows only the message text; errorCode is not used.
     */
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monkey_choose_state:
                // The balance can be chosen only when it covers the whole price. Example: balance
                // 50 and price 80 show 余额不足 and leave the selection as it was. Only tapping Alipay
                // clears this choice.
                if (balance >= orderPrice) {
                    selfStateIsChoosed = 1;
                    setRechargeInfo();
                } else {
                    ToastUtils.custom("余额不足");
                }
                break;
            case R.id.ali_choose_state:
                // Tapping Alipay while it is already selected returns early and skips the redraw.
                // Otherwise it drops the balance choice and makes Alipay the only method.
                if (aliStateIsChoosed == 1) {
                    return;
                }
                selfStateIsChoosed = 0;
                aliStateIsChoosed = 1;
                wxStateIsChoosed = 0;
                setRechargeInfo();
                break;
            case R.id.wx_choose_state:
                // WeChat shows a toast and changes no state.
                ToastUtils.custom("敬请期待");
                break;
            case R.id.immediately_pay:
                //订单金额为 0，直接走炫豆支付接口，无需支付密码
                if (orderPrice <= 0) {
                    // The last argument is an empty password; confirmCommitPassword makes the same
                    // call with the entered password.
                    ProxyUtils.getHttpProxy().ptbPayOrder(this, "api/chargeOrder/ptb/payOrder", SessionUtils.getChannelId(), "1", SessionUtils.getSession(), SystemUtils.getImei(context), data.getOrderNo(), "");
                } else {
                    // Checks run in order: balance only first, then the empty WeChat branch, then
                    // Alipay. A selection that matches none of them sends no request.
                    if (1 == selfStateIsChoosed && wxStateIsChoosed == 0 && aliStateIsChoosed == 0) {//仅使用炫豆支付，需输入支付密码
                        // If getHasPayPwd is not 1, a tip dialog is shown and the password popup
                        // is not opened.
                        if (1 != SessionUtils.getHasPayPwd()) {//如果没有设置过支付密码
                            DialogUtils.showPayPwdTipDialog(context);
                            return;
                        }
                        PayPasswordView payPasswordView = new PayPasswordView(this.context);
                        payPasswordView.setCommitListener(this);
                        // The popup reports the entered password through the CommitListener set
                        // above, which lands in confirmCommitPassword.
                        bottomPopView = new BottomPopView(context, payPasswordView);
                        bottomPopView.showBottomView(true);
                    } else if (1 == selfStateIsChoosed && 1 == wxStateIsChoosed) {//优先选择炫豆支付不足，继续微信支付
                    } else if (1 == aliStateIsChoosed) {//选择支付宝，直接支付
                        // Sends "0" and the full price as text. String.valueOf on the Double turns
                        // 80 into "80.0".
                        ProxyUtils.getHttpProxy().zfbPayOrder(this, "api/chargeOrder/zfb/payOrder", SessionUtils.getChannelId(), "1", SessionUtils.getSession(), SystemUtils.getImei(context), data.getOrderNo(), "0", String.valueOf(orderPrice));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void confirmCommitPassword(String payPassword) {
        // Same endpoint and arguments as the zero-price path, except that the typed password
        // replaces the empty one.
        ProxyUtils.getHttpProxy().ptbPayOrder(this, "api/chargeOrder/ptb/payOrder", SessionUtils.getChannelId(), "1", SessionUtils.getSession(), SystemUtils.getImei(context), data.getOrderNo(), payPassword);
    }
}

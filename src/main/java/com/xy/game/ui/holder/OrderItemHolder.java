/*
 * Binds one recharge order record to a list row and routes taps on it. The constructor reads the
 * status label's original colours straight from convertView, so that getStatus can restore them on
 * each bind. refreshView fills the row from mData and registers this holder as the click listener
 * on the copy button, the re-recharge icon and the whole row layout. onClick then dispatches on
 * the tapped view's id to copy the order number, open the order detail screen, or start a
 * recharge.
 */
package com.xy.game.ui.holder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.OrderInfo;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.ActivityOrderDetail;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.activity.RechargeActivity;
import com.xy.game.ui.base.ReyBaseHolder;

//充值记录holder
public class OrderItemHolder extends ReyBaseHolder<OrderInfo> implements View.OnClickListener {


    private TextView mOrderNo;
    private TextView mOrderTime;
    private TextView mGameName;
    private TextView mRechargeAccount;
    private TextView mOrderMoney;
    private TextView mOrderState;
    private TextView mRechargeCopy;
    private ImageView mRechargeAgain;
    private ImageView mGameIcon;
    /**
     * Kept so a reused row that once showed status 40 in blue can go back to the colours the
     * layout defined.
     */
    private ColorStateList mDefaultStateColors;

    public OrderItemHolder(View convertView) {
        super(convertView);
        mDefaultStateColors = ((TextView) convertView.findViewById(R.id.order_state)).getTextColors();
    }

    @Override
    public void initView() {
        mOrderNo = (TextView) convertView.findViewById(R.id.order_no);
        mOrderTime = (TextView) convertView.findViewById(R.id.order_time);
        mGameName = (TextView) convertView.findViewById(R.id.game_name);
        mRechargeAccount = (TextView) convertView.findViewById(R.id.recharge_account);
        mOrderMoney = (TextView) convertView.findViewById(R.id.order_money);
        mOrderState = (TextView) convertView.findViewById(R.id.order_state);
        mRechargeCopy = (TextView) convertView.findViewById(R.id.recharge_copy);
        mRechargeAgain = (ImageView) convertView.findViewById(R.id.recharge_again);
        mGameIcon = (ImageView) convertView.findViewById(R.id.game_icon);
    }

    @Override
    public void refreshView() {
        // Listeners are set again on every bind, all pointing to this holder. onClick reads mData
        // at tap time, so it always acts on the order bound most recently.
        mRechargeCopy.setOnClickListener(this);
        mRechargeAgain.setOnClickListener(this);
        convertView.findViewById(R.id.order_item_layout).setOnClickListener(this);
        mOrderNo.setText("订单号：" + mData.getOrderNo());
        mOrderTime.setText(mData.getOrderCreateTime());
        // Game name followed by the platform name in full-width brackets; for example, base name A
        // and platform B show as "A（B）".
        mGameName.setText(mData.getBaseGameName() + "（" + mData.getPlatfromName() + "）");

        mRechargeAccount.setText("充值账号：" + mData.getGameAccountName());
        // Concatenating an empty string turns the total, whatever its type, into its string form
        // before it is shown.
        mOrderMoney.setText(mData.getOrderTotalMoney() + "");
        // getStatus also recolours mOrderState as a side effect, besides returning the label.
        mOrderState.setText(getStatus(mData.getOrderStatus(), mOrderState));
        ImageUtils.setNormalImage(mData.getIcon(), mGameIcon);
    }

    /**
     * Maps the order status code to its label; an unknown code yields an empty string. Only 40
     * uses a different text colour; every other code restores the view's original colour.
     */
    private String getStatus(int status, TextView statusTv) {
        String str = "";
        // The reset comes before the switch so that case 40 can override it; doing it after the
        // switch would wipe out the blue.
        statusTv.setTextColor(mDefaultStateColors);
        switch (status) {
            case 10:
                str = "待支付";
                break;
            case 20:
                str = "已取消";
                break;
            case 30:
                str = "待充值";
                break;
            case 40:
                str = "已完成";
                statusTv.setTextColor(UiUtils.getColor(R.color.font_blue));
                break;
            case 50:
                str = "已退款";
                break;
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Copies the bare order number, without the 订单号 prefix shown in the row.
            case R.id.recharge_copy://复制
                SystemUtils.copyToClipboard(mActivity, mData.getOrderNo());
                ToastUtils.custom("复制成功");
                break;
            case R.id.order_item_layout://整个条目
                // Extras are passed as alternating keys and values: orderNo with this order's
                // number, and from with "orderList".
                IntentUtils.startAty(mActivity, ActivityOrderDetail.class, "orderNo", mData.getOrderNo(), "from", "orderList");
                break;
            case R.id.recharge_again://再次充值
                // Only when the whitelist flag is exactly "no" and the control grade is exactly
                // "1" does the tap open the game's detail page. A null or any other value in
                // either field falls through to the recharge screen with this order number.
                // Calling equals on the constants keeps null fields from throwing.
                if ("no".equals(mData.getWhiteListFlag()) && "1".equals(mData.getControl_grade())) {
                    IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getBaseGameId());
                } else {
                    IntentUtils.startAty(mActivity, RechargeActivity.class, "orderNo", mData.getOrderNo());
                }

                break;
            default:
                break;
        }
    }
}

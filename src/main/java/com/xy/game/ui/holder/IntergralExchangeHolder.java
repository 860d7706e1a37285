/*
 * Binds one coupon card on the points-exchange list. The card is styled as exclusive or general
 * from the ratio of required points to coupon value. refreshView fills the value, the name, the
 * cost, the remaining exchanges and the game-support text. Clicks either open an exchange dialog
 * for the bound coupon or expand and collapse a details panel. The panel's open or closed state is
 * held in the holder's state field and shown by swapping the arrow icon.
 */
package com.xy.game.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.ViewExpandAnimation;

public class IntergralExchangeHolder extends BaseHolder<JfExchangeBean.ExchangeBean> implements View.OnClickListener {


    private TextView mIntergralCouponNumber;
    private TextView mIntergralCouponDetail;
    private TextView mConsumeIntergral;
    private TextView mIntegral_exchange_coupon_name;
    private TextView mIntegralExchangeConsume;
    private TextView mIntegralExchangeResidueDegree;
    private TextView mIntegralExchangeUseCondition;
    private TextView mIntegralExchangeConditionContent;
    private TextView mIntergralTenCondition;
    private ImageView mIntegralExchangeTongyong;
    private LinearLayout mCouponDetail;
    private RelativeLayout mIntergralExchangeCouponTopBg;
    private TextView mIntegralExchangeName;

    /**
     * 0 means the details arrow points down and 1 means it points up. Only onClick changes it, not
     * refreshView, so the value carries over when the holder is bound to another coupon.
     */
    private int state = 0;
    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.intergral_exchange_coupon_ten_item);

        mIntergralCouponNumber = (TextView) view.findViewById(R.id.intergral_coupon_number);
        mIntergralCouponDetail = (TextView) view.findViewById(R.id.intergral_coupon_detail);
        mConsumeIntergral = (TextView) view.findViewById(R.id.consume_intergral);
        mIntegral_exchange_coupon_name = (TextView) view.findViewById(R.id.integral_exchange_coupon_name);
        mIntegralExchangeConsume = (TextView) view.findViewById(R.id.integral_exchange_consume);
        mIntegralExchangeResidueDegree = (TextView) view.findViewById(R.id.integral_exchange_residue_degree);
        mIntegralExchangeUseCondition = (TextView) view.findViewById(R.id.integral_exchange_use_condition);
        mIntegralExchangeConditionContent = (TextView) view.findViewById(R.id.integral_exchange_condition_content);
        mIntergralTenCondition = (TextView) view.findViewById(R.id.intergral_ten_condition);
        mIntegralExchangeTongyong = (ImageView) view.findViewById(R.id.integral_exchange_tongyong);
        mCouponDetail = (LinearLayout) view.findViewById(R.id.coupon_detail);
        mIntergralExchangeCouponTopBg = (RelativeLayout) view.findViewById(R.id.intergral_exchange_coupon_top_bg);
        mIntegralExchangeName = (TextView) view.findViewById(R.id.integral_exchange_name);
        // Only the details label and the exchange image get click handling. Both are routed to
        // onClick by view id.
        mIntergralCouponDetail.setOnClickListener(this);
        mIntegralExchangeTongyong.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {

        // A points-to-value ratio of exactly 100 picks the exclusive style. For example, 1000
        // points for a coupon worth 10 gives 100 (exclusive), while 500 for 10 gives 50 (general).
        if (mData.getNeedJfNum() / mData.getCouponVal() == 100) {
            // The extra condition row is shown only for the exclusive style and hidden otherwise,
            // so a reused card doesn't keep it.
            mIntergralTenCondition.setVisibility(View.VISIBLE);

            mIntergralExchangeCouponTopBg.setBackgroundResource(R.mipmap.intergral_ten_discount_coupon);
            mIntegralExchangeTongyong.setImageResource(R.mipmap.intergral_ten_exchange);
            mIntegralExchangeName.setText("专属代金券");
        } else {
            mIntergralTenCondition.setVisibility(View.GONE);
            mIntergralExchangeCouponTopBg.setBackgroundResource(R.mipmap.intergral_tongyong_coupon);
            mIntegralExchangeTongyong.setImageResource(R.mipmap.intergral_tongyong_exchange);
            mIntegralExchangeName.setText("通用代金券");
        }
        mIntergralCouponNumber.setText("" + mData.getCouponVal());
        mIntegral_exchange_coupon_name.setText(mData.getGiftName());
        mConsumeIntergral.setText("消耗" + mData.getNeedJfNum() + "积分");
        mIntegralExchangeConsume.setText(mData.getNeedJfNum() + "积分");
        // Remaining count is the daily limit minus the times already exchanged; for example,
        // dayGetNum 3 and getNum 1 gives "剩余兑换次数：2次".
        mIntegralExchangeResidueDegree.setText("剩余兑换次数：" + (mData.getDayGetNum() - mData.getGetNum()) + "次");
        // Only the exact string "yes" gives the supported label. Any other value, null included,
        // gives the unsupported one.
        mIntegralExchangeUseCondition.setText("yes".equals(mData.getCouponGameFlag()) ? "支持使用游戏：" : "不支持使用游戏：");
        mIntegralExchangeConditionContent.setText(mData.getCouponGame());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.integral_exchange_tongyong:
                // The dialog receives the whole bound coupon bean.
                DialogUtils.showExchangeCoupon(mActivity, mData);
                break;
            case R.id.intergral_coupon_detail:
                //小箭头动画
                ViewExpandAnimation expandAnimation = new ViewExpandAnimation(mCouponDetail);
                // The same animation class runs on every click in both directions; the arrow and
                // state below follow which way it went.
                mCouponDetail.startAnimation(expandAnimation);
                // When expanded (1), flip back to 0 with the down arrow; otherwise set 1 with the
                // up arrow.
                if (state==1){
                    state = 0;
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.intergral_arrow);
                    // setCompoundDrawables draws using the drawable's bounds, so the bounds are
                    // set to its minimum size first or the arrow would not show at all.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mIntergralCouponDetail.setCompoundDrawables(null, null, drawable, null);
                }else {
                    state = 1;
                    Drawable drawable = UiUtils.getDrawable(R.mipmap.intergral_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mIntergralCouponDetail.setCompoundDrawables(null, null, drawable, null);

                }
                break;

        }
    }
}

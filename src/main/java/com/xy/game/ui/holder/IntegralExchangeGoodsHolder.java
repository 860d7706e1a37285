/*
 * Shows one points-exchange item with its image, name, points cost and remark. The exchange image
 * opens the exchange dialog for the bound item through DialogUtils. The listener is attached once
 * in initView, so a reused holder passes whichever item mData holds at tap time.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class IntegralExchangeGoodsHolder extends BaseHolder<JfExchangeBean.ExchangeBean> implements View.OnClickListener {
    private ImageView mIntegralExhcnageGoodsImage,mIntegralExchangeImmdatelly;
    private TextView mIntegralExchangeGoodsName, mIntegralExchangeGoodsPrices, mIntegralExchangeGoodsInfo;


    @Override
    public View initView() {

        View view = UiUtils.inflateView(R.layout.intergral_exchange_shiwu_item);
        mIntegralExhcnageGoodsImage = view.findViewById(R.id.integral_exhcnage_goods_image);
        mIntegralExchangeImmdatelly = view.findViewById(R.id.integral_exchange_immdatelly);
        mIntegralExchangeGoodsName = view.findViewById(R.id.integral_exchange_goods_name);
        mIntegralExchangeGoodsPrices = view.findViewById(R.id.integral_exchange_goods_prices);
        mIntegralExchangeGoodsInfo = view.findViewById(R.id.integral_exchange_goods_info);
        mIntegralExchangeImmdatelly.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        //赋值
        mIntegralExchangeGoodsName.setText(mData.getGiftName());
        // The cost is the number followed by the points suffix, so 500 shows as "500积分".
        mIntegralExchangeGoodsPrices.setText(mData.getNeedJfNum() + "积分");
        mIntegralExchangeGoodsInfo.setText(mData.getRemark());
        ImageUtils.setNormalImage(mData.getGiftImg(), mIntegralExhcnageGoodsImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the exchange image has this listener, so this is the only id handled.
            case R.id.integral_exchange_immdatelly:
                //兑换
                DialogUtils.showExchangeCoupon(mActivity,mData);
                break;
        }
    }
}

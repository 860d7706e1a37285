/*
 * Shows two exchange items side by side from one shared list, choosing the pair from a 1-based row
 * position that setPosition must set before refreshView. Each side opens the exchange dialog for
 * its own item. The right side is hidden and loses its listener when the list has no item for it.
 * The left item must exist.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

import java.util.List;

public class IntegralExchangeHolder extends BaseHolder<List<JfExchangeBean.ExchangeBean>> implements View.OnClickListener {
    private ImageView mGiftImgLeft, mGiftImageRight;
    private TextView mNeedJifenLfet, mNeedJifenRight;
    private RelativeLayout mIntegralExchangeLeft, mIntegralExchangeRight;
    /**
     * Index of the left item, recomputed on each refresh and reused by onClick so a tap opens the
     * item that is currently shown.
     */
    private int mInt;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_integral_exchange_card);
        mIntegralExchangeLeft = view.findViewById(R.id.integral_exchange_left);
        mIntegralExchangeRight = view.findViewById(R.id.integral_exchange_right);
        mNeedJifenLfet = view.findViewById(R.id.need_jifen_lfet);
        mNeedJifenRight = view.findViewById(R.id.need_jifen_right);
        mGiftImgLeft = view.findViewById(R.id.gift_img_left);
        mGiftImageRight = view.findViewById(R.id.gift_image_right);
        return view;
    }

    /**
     * Row positions start at 1. Left at 0, it gives index -2 and mData.get throws.
     */
    private int position;

    public void setPosition(int i) {
        position = i;
    }

    @Override
    public void refreshView() {
        // Row 3 gives indices 4 and 5; row 1 gives indices 0 and 1.
        mInt = position * 2 - 2;
        //判断是否存在右
        if (mInt + 1 <= mData.size() - 1) {
            mIntegralExchangeRight.setVisibility(View.VISIBLE);
            mNeedJifenRight.setText(mData.get(mInt + 1).getNeedJfNum() + "积分");
            ImageUtils.setNormalImage(mData.get(mInt + 1).getGiftImg(), mGiftImageRight);
            mIntegralExchangeRight.setOnClickListener(this);
        } else {
            mIntegralExchangeRight.setVisibility(View.INVISIBLE);
            // The listener is removed as well, so a hidden right side cannot reach an index past
            // the end of the list.
            mIntegralExchangeRight.setOnClickListener(null);
        }
        mNeedJifenLfet.setText(mData.get(mInt).getNeedJfNum() + "积分");
        mIntegralExchangeLeft.setOnClickListener(this);

        //设置图片
        ImageUtils.setNormalImage(mData.get(mInt).getGiftImg(), mGiftImgLeft);
    }

    /**
     * 兑换弹窗
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_exchange_left:
                DialogUtils.showExchangeCoupon(mActivity, mData.get(mInt));
                break;
            case R.id.integral_exchange_right:
                DialogUtils.showExchangeCoupon(mActivity, mData.get(mInt + 1));
                break;
        }
    }
}

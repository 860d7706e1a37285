/*
 * Shows or hides the plus-member discount tag on a list item, based only on whether the bean's
 * discount text is empty.
 */
package com.xy.game.service.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.service.bean.GameInfoBean;

/**
 * 列表项公用：plus 会员折扣标签
 */
public class HolderUtils {

    /**
     * 有 plus 折扣（首充优先，否则续充）时显示标签与折扣，没有时隐藏
     */
    public static void plusTagUtils(GameInfoBean data, TextView plusDiscount, LinearLayout plusLayout) {
        String discount = data.getPlusDiscount();
        if (StringUtils.isEmpty(discount)) {
            plusLayout.setVisibility(View.GONE);
            // Clearing the text as well as hiding it stops a reused list row from keeping another
            // item's discount.
            plusDiscount.setText("");
        } else {
            plusLayout.setVisibility(View.VISIBLE);
            // The discount text is shown as is with the 折 suffix, e.g. "9.5" becomes "9.5折".
            plusDiscount.setText(discount + "折");
        }
    }
}

/*
 * Shows one fixed line of text for the bronze member tier, written as HTML with red highlights on
 * the amount and on the next tier name.
 */
package com.xy.game.ui.holder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.MemberCouponBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class BronzeMemberHolder extends BaseHolder<MemberCouponBean> {
    private TextView mBronzeGiftDescribe;
    /**
     * Fixed at 1 and never changed in this class. It is the amount placed inside the first red
     * highlight.
     */
    private int howMuch = 1;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_bronze_member_describe);
        mBronzeGiftDescribe = (TextView) view.findViewById(R.id.bronze_gift_describe);
        return view;
    }

    @Override
    public void refreshView() {
            // The text is built from constants only and never reads mData. Html.fromHtml turns the
            // font tags into spans so the colors show in the TextView.
            String str = "充值"+"<font color='#FF2F2F' size='"+UiUtils.dip2px(15)+"'>"+howMuch+"</font>"+"元以上即可升级"+"<font color='#FF2F2F' size='"+UiUtils.dip2px(15)+"'>白银</font>"+"会员<br/>每周领超值大礼包";
            Spanned content = Html.fromHtml(str);
            mBronzeGiftDescribe.setText(content);
    }
}

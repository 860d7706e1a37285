/*
 * Builds the gifts page of a game. It pushes the list container down below a header band, then
 * fills it with one DetailGiftHolder row per gift in the game info.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

/**
 * 描述: 游戏礼包
 */
public class DetailGiftsPageHolder extends BaseHolder<GameInfoBean> {

    private LinearLayout mGiftsLayout;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.detail_page_gifts_layout);
        mGiftsLayout = (LinearLayout) view.findViewById(R.id.gifts_layout);
        return view;
    }

    @Override
    public void refreshView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGiftsLayout.getLayoutParams();
        // The offset is 90dp converted to pixels plus the status bar height. For example, if
        // dip2px(90) returns 270 and the status bar is 72 px, topMargin is 342.
        params.topMargin = UiUtils.dip2px(90)+ StatusBarCompatOld.getStatusBarHeight(mActivity);
        mGiftsLayout.setLayoutParams(params);
        //设置游戏礼包信息
        if(mData.getGameGiftsList()!=null && mData.getGameGiftsList().size()>0){
            // Children are cleared only when there are gifts, so a null or empty list keeps
            // whatever rows were added before.
            mGiftsLayout.removeAllViews();
            for(int i=0;i<mData.getGameGiftsList().size();i++){
                DetailGiftHolder holder = new DetailGiftHolder();
                mGiftsLayout.addView(holder.convertView);
                holder.setData((GameDetailBean.GameGift) mData.getGameGiftsList().get(i),mActivity);
            }
        }
    }
}

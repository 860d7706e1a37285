/*
 * Binds a recommendation section like the image-card variant, but lists each game as a
 * RecommentPageItemHolder row. It fixes the container height to fit those rows, and its "more"
 * link opens the full list with the section title and id.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.HomeDataBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.RecommenGamesActivity;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.base.ReyBaseHolder;

public class RemNoBigImageHolder extends ReyBaseHolder<HomeDataBean.Data.RecommendListBean> implements View.OnClickListener {
    private LinearLayout mItemLayout;
    private TextView mItemRecommentTitle;

    public RemNoBigImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        mItemRecommentTitle.setText(mData.getRecommendMainTitle());
        // Removes the old rows first, so rebinding a recycled holder does not add duplicates.
        mItemLayout.removeAllViews();
        for (int i = 0; i < mData.getRecommendGameList().size(); i++) {
            BaseHolder recommentPageItemHolder = new RecommentPageItemHolder();
            recommentPageItemHolder.setData(mData.getRecommendGameList().get(i),mActivity);
            mItemLayout.addView(recommentPageItemHolder.convertView);
        }
        // The cast needs LinearLayout params, so the container's parent must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mItemLayout.getLayoutParams();
        // Height is 81dp per row: 4 games give dip2px(324), and an empty list gives height 0.
        layoutParams.height = UiUtils.dip2px(mData.getRecommendGameList().size()*81);
        mItemLayout.setLayoutParams(layoutParams);

    }

    @Override
    public void initView() {
        mItemLayout = (LinearLayout) convertView.findViewById(R.id.myViewPage);
        mItemRecommentTitle = (TextView) convertView.findViewById(R.id.item_recomment_title);
        convertView.findViewById(R.id.more_recommend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_recommend:
                // The title and recommendId extras tell the opened screen which section to show.
                IntentUtils.startAty(mActivity,RecommenGamesActivity.class, ParamUtils
                        .build().put("titleName", mData.getRecommendMainTitle())
                        .put("recommendId",mData.getRecommendId())
                        .create());
                break;
        }
    }
}

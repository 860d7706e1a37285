/*
 * Renders a recommendation section as a title above a stack of game cards. The first game gets a
 * big-image card and the rest get medium-image cards. A More button opens RecommenGamesActivity
 * for the same recommendation.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.MainRecommend;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.ui.activity.RecommenGamesActivity;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.base.ReyBaseHolder;

public class MainItemHolderFour extends ReyBaseHolder<MainRecommend> implements View.OnClickListener {

    private LinearLayout mItemLayout;
    private TextView mItemRecommentTitle;

    public MainItemHolderFour(View view) {
        super(view);
    }

    @Override
    public void refreshView() {
        mItemRecommentTitle.setText(mData.getRecommendMainTitle());
        // Clearing first means rebinding a reused row replaces its cards instead of adding to the
        // previous ones.
        mItemLayout.removeAllViews();
        for (int i = 0; i < mData.getRecommendGameList().size(); i++) {
            BaseHolder holder = null;
            // With four games the section gets one big card followed by three medium ones. An
            // empty game list leaves only the title.
            if (i == 0) {
                holder = new MainBigImageHolder();
                holder.setData(mData.getRecommendGameList().get(i), mActivity);
            } else {
                holder = new MainMediumImageHolder();
                holder.setData(mData.getRecommendGameList().get(i), mActivity);
            }
            // Each child holder supplies its own convertView, and these are added in list order.
            mItemLayout.addView(holder.convertView);
        }
    }

    @Override
    public void initView() {
        mItemLayout = convertView.findViewById(R.id.myViewPage);
        mItemRecommentTitle = convertView.findViewById(R.id.item_recomment_title);
        convertView.findViewById(R.id.more_recommend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mData is read at tap time, so the extras follow the recommendation most recently bound
        // to this row.
        IntentUtils.startAty(mActivity, RecommenGamesActivity.class, ParamUtils.build().put("titleName", mData.getRecommendMainTitle()).put("recommendId", mData.getRecommendId()).create());
    }
}

/*
 * Renders a recommendation section as a title, a big-image card for the first game and icon cards
 * for the rest. All cards are rebuilt into a LinearLayout on each refresh. A More button opens
 * RecommenGamesActivity with the section's title and recommendId.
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

public class MainItemHolderTwo extends ReyBaseHolder<MainRecommend> implements View.OnClickListener {
    private LinearLayout mItemLayout;
    private TextView mItemRecommentTitle;

    public MainItemHolderTwo(View view) {
        super(view);
    }

    @Override
    public void refreshView() {
        mItemRecommentTitle.setText(mData.getRecommendMainTitle());
        // Clearing before rebuilding means a reused row shows only the current games.
        mItemLayout.removeAllViews();
        for (int i = 0; i < mData.getRecommendGameList().size(); i++) {
            BaseHolder holder = null;
            // Index 0 gets MainBigImageHolder, so three games give one big card followed by two
            // icons. An empty list leaves only the title.
            if (i == 0) {
                holder = new MainBigImageHolder();
                holder.setData(mData.getRecommendGameList().get(i), mActivity);
            } else {
                holder = new MainItemIconHolder();
                holder.setData(mData.getRecommendGameList().get(i), mActivity);
            }
            // Cards are appended in list order, so the on-screen order matches the game list.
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
        // The extras come from the recommendation bound at tap time.
        IntentUtils.startAty(mActivity, RecommenGamesActivity.class, ParamUtils.build().put("titleName", mData.getRecommendMainTitle()).put("recommendId", mData.getRecommendId()).create());
    }
}

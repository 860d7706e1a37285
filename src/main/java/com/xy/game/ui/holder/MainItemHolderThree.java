/*
 * Renders a recommendation section as a title and a row of icon cards, with one MainItemIconHolder
 * per game created fresh on each refresh. A More button opens RecommenGamesActivity with this
 * section's title and recommendId.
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

public class MainItemHolderThree extends ReyBaseHolder<MainRecommend> implements View.OnClickListener {
    private LinearLayout mItemLayout;
    private TextView mItemRecommentTitle;

    public MainItemHolderThree(View view) {
        super(view);
    }

    @Override
    public void refreshView() {
        mItemRecommentTitle.setText(mData.getRecommendMainTitle());
        // Removing the children first means a rebind replaces the previous icons instead of
        // appending to them.
        mItemLayout.removeAllViews();
        for (int i = 0; i < mData.getRecommendGameList().size(); i++) {
            BaseHolder holder = null;
            // Every game uses the same icon card, so five games give five icons. An empty list
            // leaves only the title.
            holder = new MainItemIconHolder();
            holder.setData(mData.getRecommendGameList().get(i), mActivity);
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
        // mData is read at tap time, so the extras come from the recommendation bound last.
        IntentUtils.startAty(mActivity, RecommenGamesActivity.class, ParamUtils.build().put("titleName", mData.getRecommendMainTitle()).put("recommendId", mData.getRecommendId()).create());
    }
}

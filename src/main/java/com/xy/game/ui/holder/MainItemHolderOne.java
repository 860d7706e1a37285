/*
 * Shows a recommendation section as a title over a horizontally scrolling RecyclerView of game
 * cards. On every bind, refreshView installs a fresh horizontal layout manager and inner adapter.
 * The adapter reads the outer holder's mData directly, so its count and items match the
 * recommendation bound last. Each card is a MainItemHolderSliding, and the More button opens
 * RecommenGamesActivity for this recommendation.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.MainRecommend;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.RecommenGamesActivity;
import com.xy.game.ui.base.ReyBaseHolder;

public class MainItemHolderOne extends ReyBaseHolder<MainRecommend> implements View.OnClickListener {
    private RecyclerView mFirstHorizontalList;
    private TextView mItemOneTitle;

    public MainItemHolderOne(View view) {
        super(view);
    }

    @Override
    public void refreshView() {
        // A new manager and adapter on each bind replace any scroll and adapter state left from a
        // previous recommendation when the row is reused.
        LinearLayoutManager manager = new LinearLayoutManager(UiUtils.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mFirstHorizontalList.setLayoutManager(manager);
        mFirstHorizontalList.setAdapter(new MyAdapter());
        mItemOneTitle.setText(mData.getRecommendMainTitle());
    }

    @Override
    public void initView() {
        mFirstHorizontalList = convertView.findViewById(R.id.first_recycerview);
        mItemOneTitle = convertView.findViewById(R.id.item_one_title);
        convertView.findViewById(R.id.item_recomment_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the More button registers this listener, so it is the only view this check accepts.
        if (v.getId() == R.id.item_recomment_more) {
            IntentUtils.startAty(mActivity, RecommenGamesActivity.class, ParamUtils.build().put("titleName", mData.getRecommendMainTitle()).put("recommendId", mData.getRecommendId()).create());
        }
    }

    /**
     * As an inner class, the adapter can read mData and mActivity of the enclosing holder.
     */
    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The card is inflated without a parent, and the card holder looks up its child views
            // inside this view.
            View view = View.inflate(parent.getContext(), R.layout.main_item_game_type_sliding, null);
            MainItemHolderSliding mainItem1Holder = new MainItemHolderSliding(view);
            return mainItem1Holder;
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            final GameInfoBean gameInfoBean = mData.getRecommendGameList().get(position);
            // The game and activity are set before refreshView, which reads them to fill the card.
            holder.setData(gameInfoBean, mActivity);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the recommendation's game list: ten games give ten
            // cards.
            return mData.getRecommendGameList().size();
        }
    }
}

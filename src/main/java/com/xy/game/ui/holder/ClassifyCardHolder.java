/*
 * Shows one category card with a title, a horizontal strip of its games, and a more button that
 * opens RankingActivity for that category. refreshView builds a horizontal layout manager and a
 * new inner adapter on each bind. The adapter reads the outer mData's game list directly and binds
 * each game to a ClassifySmallItemHolder that shares this card's activity.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.ClassifyListBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.RankingActivity;
import com.xy.game.ui.base.ReyBaseHolder;

public class ClassifyCardHolder extends ReyBaseHolder<ClassifyListBean.SmallType> implements View.OnClickListener {
    private RecyclerView mClassifyHorizantalRecycerview;
    private TextView mItemClassifyTitle;


    public ClassifyCardHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
        mClassifyHorizantalRecycerview = (RecyclerView) convertView.findViewById(R.id.classify_horizantal_recycerview);
        mItemClassifyTitle = convertView.findViewById(R.id.item_classify_title);
        convertView.findViewById(R.id.item_classify_recomment_more).setOnClickListener(this);
    }


    @Override
    public void refreshView() {
        // A new layout manager and adapter are set on every refresh, so a rebound card always
        // lists the current mData's games.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UiUtils.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mClassifyHorizantalRecycerview.setLayoutManager(linearLayoutManager);
        mClassifyHorizantalRecycerview.setAdapter(new MyAdapter());
        mItemClassifyTitle.setText(mData.getSmallTypeName());
        convertView.findViewById(R.id.item_classify_recomment_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The titleName and recommendId extras carry this card's subcategory name and id to the
        // ranking screen.
        if (i == R.id.item_classify_recomment_more) {
            //跳转更多游戏
            IntentUtils.startAty(mActivity, RankingActivity.class, ParamUtils.build().put("titleName", mData.getSmallTypeName()).put("recommendId", mData.getSmallTypeId()).create());
        }
    }

    /**
     * As an inner class it reads the holder's current mData and mActivity. The item count follows
     * the game list size, so an empty list gives an empty strip.
     */
    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {


        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_classify_gamenicon, null);
            return new ClassifySmallItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            // setData has to come first because refreshView reads the bound game and activity.
            holder.setData(mData.getGameList().get(position), mActivity);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return mData.getGameList().size();
        }

    }
}

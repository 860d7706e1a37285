/*
 * Binds one recommendation section of the home list: a title, a "more" button and a horizontal,
 * nested RecyclerView of the section's games. The nested adapter reads the outer holder's current
 * mData and mActivity directly. Each game is bound by a RecyRemHolder. Tapping "more" opens
 * RecommenGamesActivity for this section, passing its title and id.
 */
package com.xy.game.ui.holder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.HomeDataBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.RecommenGamesActivity;
import com.xy.game.ui.base.ReyBaseHolder;

public class MianItemCardHolder extends ReyBaseHolder<HomeDataBean.Data.RecommendListBean> implements View.OnClickListener{

    private RecyclerView mFirstHorizontalList;
    private TextView mItemOneTitle;

    public MianItemCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        mFirstHorizontalList = (RecyclerView) convertView.findViewById(R.id.first_recycerview);
        mItemOneTitle = (TextView) convertView.findViewById(R.id.item_one_title);
        // The holder itself is the click listener, so onClick tells the button apart by its view
        // id.
        convertView.findViewById(R.id.item_recomment_more).setOnClickListener(MianItemCardHolder.this);
    }

    @Override
    public void refreshView() {

        // A new horizontal layout manager and a new adapter are created on every bind. This makes
        // the nested list show the games of whichever section this holder is now bound to.
        LinearLayoutManager layoutManager = new LinearLayoutManager(UiUtils.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFirstHorizontalList.setLayoutManager(layoutManager);
        //设置适配器
        mFirstHorizontalList.setAdapter(new MyAdapter());
        mItemOneTitle.setText(mData.getRecommendMainTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_recomment_more:
                // Passes the section's title as "titleName" and its id as "recommendId", so the
                // opened screen can show and load that section.
                IntentUtils.startAty(mActivity,RecommenGamesActivity.class, ParamUtils.build()
                        .put("titleName",mData.getRecommendMainTitle())
                        .put("recommendId",mData.getRecommendId())
                        .create());
                break;
        }
    }


    /**
     * Adapter for the nested game list. It is not static, so every call reaches the enclosing
     * holder's mData at the time of the call.
     */
    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder>{

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = View.inflate(parent.getContext(), R.layout.item_first_horizantal_item, null);
            ReyBaseHolder<GameInfoBean>  holder = new RecyRemHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            // Each game holder gets the outer activity along with its GameInfoBean, then redraws
            // at once.
            holder.setData(mData.getRecommendGameList().get(position),mActivity);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            // The item count follows the section's game list; that list must not be null.
            return mData.getRecommendGameList().size();
        }
    }
}

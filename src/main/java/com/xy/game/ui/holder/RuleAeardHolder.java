/*
 * Shows one cumulative sign-in reward tier: the day threshold, a caption built from it, whether
 * the reward has been claimed, and a nested vertical list of the tier's prizes. initView sets up
 * the RecyclerView once. initData fills the views and passes the prize list to setAdapter.
 * setAdapter creates the adapter on the first bind and only swaps its data on later binds, so a
 * reused holder keeps a single adapter.
 */
package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.base.CommonBaseHolder;

import java.util.List;

public class RuleAeardHolder extends CommonBaseHolder<SignInitData.PrizeData>
        implements CommonBaseAdapter.OnItemClickListener {
    private TextView prize_limit;
    private TextView prize_name;
    private RecyclerView prize_recycler;
    private CommonBaseAdapter<RulePrizeInfoHolder, SignInitData.PrizeData.PrizeInfo> adapter;
    private ImageView get_prize_icon;

    public RuleAeardHolder(Context mContext, View convertView) {
        super(mContext, convertView);
    }

    @Override
    protected void initView(View convertView) {
        prize_limit = convertView.findViewById(R.id.prize_limit);
        prize_name = convertView.findViewById(R.id.prize_name);
        prize_recycler = convertView.findViewById(R.id.prize_recycler);
        prize_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        get_prize_icon = convertView.findViewById(R.id.get_prize_icon);
    }

    @Override
    public void initData(SignInitData.PrizeData prizeData) {
        // The same limit also fills the %s in the caption; for example, a limit of 7 gives 累计签到7天.
        prize_limit.setText(String.valueOf(prizeData.getPrizeLimit()));
        prize_name.setText(String.format("累计签到%s天",prizeData.getPrizeLimit()));

        // The claimed icon shows only when isGetFlag is true; otherwise it is gone.
        get_prize_icon.setVisibility(prizeData.isGetFlag()!=true?View.GONE:View.VISIBLE);
        setAdapter(prizeData.getPrizeInfo());

    }


    private void setAdapter(List<SignInitData.PrizeData.PrizeInfo> list) {
        if(adapter==null){
            adapter = new CommonBaseAdapter<RulePrizeInfoHolder, SignInitData.PrizeData.PrizeInfo>(mContext, list, R.layout.prize_info_item, RulePrizeInfoHolder.class);
            adapter.setOnClickListener(this);
            prize_recycler.setAdapter(adapter);
        }else {
            adapter.setmDatas(list);
        }



    }

    @Override
    public void onItemClick(View view, Object obj, int position) {

    }
}

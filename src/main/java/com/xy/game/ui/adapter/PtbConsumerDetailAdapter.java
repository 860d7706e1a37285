/*
 * Lists consumption records in a RecyclerView, using one of three layouts per record.
 * getItemViewType classifies a record by whether its order number and game name are empty, and
 * onCreateViewHolder inflates the matching layout. Every layout is wrapped in the same
 * PtbItemHolder, which gets the record and the activity on bind and then redraws. The record list
 * is read live for the count and for each bind.
 */
package com.xy.game.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.xy.game.service.bean.PtbConsumeItemBean;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.ActivityPtbConsumerDetail;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.PtbItemHolder;

import java.util.List;

public class PtbConsumerDetailAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

    List<PtbConsumeItemBean> ptbConsumeItemBeans;
    ActivityPtbConsumerDetail mActivity;

    public PtbConsumerDetailAdapter(List<PtbConsumeItemBean> ptbConsumeItemBeans, ActivityPtbConsumerDetail activityPtbConsumerDetail) {

        this.ptbConsumeItemBeans = ptbConsumeItemBeans;
        mActivity = activityPtbConsumerDetail;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Codes come from getItemViewType: 2 means an order number but no game name, and 1 means
        // neither. Every other record uses the plain item_ptb_detail layout.
        if (viewType == 2) {
            view = UiUtils.inflateView(R.layout.item_ptb_detail_2);
        } else if (viewType == 1) {
            view = UiUtils.inflateView(R.layout.item_ptb_detail_1);
        } else {
            view = UiUtils.inflateView(R.layout.item_ptb_detail);
        }
        ReyBaseHolder<PtbConsumeItemBean> holder = new PtbItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder holder, int position) {
        holder.setData(ptbConsumeItemBeans.get(position), mActivity);
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return ptbConsumeItemBeans.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A record with neither an order number nor a game name is type 1, and one with an order
        // number but no game name is type 2. Any record with a game name is type 0; for example,
        // order number "A1" with an empty game name gives 2.
        if (StringUtils.isEmpty(ptbConsumeItemBeans.get(position).getOptRelationOrderNo()) && StringUtils.isEmpty(ptbConsumeItemBeans.get(position).getGameName())) {
            return 1;
        } else if (StringUtils.isEmpty(ptbConsumeItemBeans.get(position).getGameName())) {
            return 2;
        }
        return 0;
    }
}

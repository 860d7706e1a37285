/*
 * Renders the home page's recommendation list with three row layouts, picked per item from its
 * recommend style. getItemViewType maps the style to a type code, and onCreateViewHolder inflates
 * the layout and holder that belong to that code. onBindViewHolder passes the item and the
 * activity to the holder and has it redraw. The datas list is the one FirstPageFragment fills in
 * place and then notifies about.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.xy.game.service.bean.HomeDataBean;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.MianItemCardHolder;
import com.xy.game.ui.holder.RemBigImageHolder;
import com.xy.game.ui.holder.RemNoBigImageHolder;

import java.util.ArrayList;

public class MianAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

    public ArrayList<HomeDataBean.Data.RecommendListBean> datas = null;
    public Activity mContext;

    public MianAdapter(ArrayList<HomeDataBean.Data.RecommendListBean> datas, Activity context) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // "img_list" gives 0 and "list" gives 1. Any other style, null included, gives 2, so every
        // item gets a layout; a style of "banner" falls through to the big-image row.
        if ("img_list".equals(datas.get(position).getRecommendStyle())) {
            return 0;
        } else if ("list".equals(datas.get(position).getRecommendStyle())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ReyBaseHolder viewHolder;
        // The codes must match getItemViewType: 0 is the horizontal card row, 1 the row without a
        // big image, and anything else the big-image row.
        if (viewType == 0) {
            // Inflating against the parent with attachToRoot false keeps the layout's own layout
            // parameters without adding the view to the parent yet.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizantal_layout, viewGroup, false);
            viewHolder = new MianItemCardHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_firstlist_recoment_nobigimage, viewGroup, false);
            viewHolder = new RemNoBigImageHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_firstlist_recoment_bigimage, viewGroup, false);
            viewHolder = new RemBigImageHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder viewHolder, int position) {
        viewHolder.setData(datas.get(position), mContext);
        viewHolder.refreshView();

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }
}

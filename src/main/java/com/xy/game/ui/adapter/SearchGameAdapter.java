/*
 * Adapter for search results whose AssociationOneHolder rows are also told their row index.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.AssociationOneHolder;

import java.util.List;

/**
 * 搜索结果列表的适配器，每行一个AssociationOneHolder
 */
public class SearchGameAdapter extends HolderListAdapter<GameInfoBean, AssociationOneHolder> {
    public SearchGameAdapter(List<GameInfoBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected AssociationOneHolder newHolder() {
        return new AssociationOneHolder();
    }

    @Override
    protected void bind(AssociationOneHolder holder, int position) {
        // The index is set before super.bind calls setData, so it is already current when the data
        // is applied.
        holder.setPosition(position);
        super.bind(holder, position);
    }
}

/*
 * Adapter for the search suggestion list: it only supplies an AssociationHolder for each new row,
 * while HolderListAdapter reuses rows and binds each GameInfoBean with the Activity.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.AssociationHolder;

import java.util.List;

/**
 * 搜索联想词列表的适配器，每行一个AssociationHolder(游戏名)
 */
public class AssociationAdapter extends HolderListAdapter<GameInfoBean, AssociationHolder> {
    public AssociationAdapter(List<GameInfoBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected AssociationHolder newHolder() {
        return new AssociationHolder();
    }
}

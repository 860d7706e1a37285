/*
 * Adapter for the BT game list that only creates a BtGameItemHolder for each new row; row reuse
 * and binding of each GameInfoBean come from HolderListAdapter.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.BtGameItemHolder;

import java.util.List;

/**
 * BT游戏专区列表的适配器，每行一个BtGameItemHolder
 */
public class BtAdapter extends HolderListAdapter<GameInfoBean, BtGameItemHolder> {
    public BtAdapter(List<GameInfoBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected BtGameItemHolder newHolder() {
        return new BtGameItemHolder();
    }
}

/*
 * Adapter for the featured game list; it only creates a JxGameHolder for each new row and leaves
 * reuse and binding to HolderListAdapter.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.JxGameHolder;

import java.util.List;

/**
 * 精选游戏列表的适配器，每行一个JxGameHolder
 */
public class JxAdapter extends HolderListAdapter<GameInfoBean, JxGameHolder> {
    public JxAdapter(List<GameInfoBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected JxGameHolder newHolder() {
        return new JxGameHolder();
    }
}

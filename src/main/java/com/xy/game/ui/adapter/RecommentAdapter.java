/*
 * Adapter for the recommended game list that creates an ImageGameHolder for each new row;
 * HolderListAdapter reuses rows and binds each GameInfoBean.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.ImageGameHolder;

import java.util.List;

/**
 * 推荐游戏列表的适配器，每行一个ImageGameHolder(游戏图标上带gameId的tag，供点击跳转详情)
 */
public class RecommentAdapter extends HolderListAdapter<GameInfoBean, ImageGameHolder> {
    public RecommentAdapter(List<GameInfoBean> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected ImageGameHolder newHolder() {
        return new ImageGameHolder();
    }
}

package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.AssociationOneHolder;

import java.util.List;

/**
 * 搜索结果列表的适配器，每行一个AssociationOneHolder
 */
public class SearchGameAdapter extends BaseAdapter {
    private List<GameInfoBean> mList;
    private Activity mActivity;

    public SearchGameAdapter(List<GameInfoBean> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 复用行：BaseHolder把自己设为convertView的tag
        AssociationOneHolder holder;
        if (convertView == null) {
            holder = new AssociationOneHolder();
        } else {
            holder = (AssociationOneHolder) convertView.getTag();
        }
        holder.setPosition(position);
        holder.setData(mList.get(position), mActivity);
        return holder.convertView;
    }
}

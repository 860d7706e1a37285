package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.AssociationHolder;

import java.util.List;

/**
 * 搜索联想词列表的适配器，每行一个AssociationHolder(游戏名)
 */
public class AssociationAdapter extends BaseAdapter {
    private List<GameInfoBean> mList;
    private Activity mActivity;

    public AssociationAdapter(List<GameInfoBean> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    public void setList(List<GameInfoBean> list) {
        this.mList = list;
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
        AssociationHolder holder;
        if (convertView == null) {
            holder = new AssociationHolder();
        } else {
            holder = (AssociationHolder) convertView.getTag();
        }
        holder.setData(mList.get(position), mActivity);
        return holder.convertView;
    }
}

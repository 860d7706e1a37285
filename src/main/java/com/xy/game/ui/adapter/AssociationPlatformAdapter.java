package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.ui.holder.AssociationPlatformHolder;

import java.util.List;

/**
 * 搜索联想列表(游戏+平台)的适配器，每行一个AssociationPlatformHolder
 */
public class AssociationPlatformAdapter extends BaseAdapter {
    private List<PlatfromGame> mList;
    private Activity mActivity;

    public AssociationPlatformAdapter(List<PlatfromGame> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    public void setList(List<PlatfromGame> list) {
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
        AssociationPlatformHolder holder;
        if (convertView == null) {
            holder = new AssociationPlatformHolder();
        } else {
            holder = (AssociationPlatformHolder) convertView.getTag();
        }
        holder.setData(mList.get(position), mActivity);
        return holder.convertView;
    }
}

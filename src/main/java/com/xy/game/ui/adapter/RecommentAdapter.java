package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.ui.holder.ImageGameHolder;

import java.util.List;

/**
 * 推荐游戏列表的适配器，每行一个ImageGameHolder(游戏图标上带gameId的tag，供点击跳转详情)
 */
public class RecommentAdapter extends BaseAdapter {
    private List<GameInfoBean> mList;
    private Activity mActivity;

    public RecommentAdapter(List<GameInfoBean> list, Activity activity) {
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
        ImageGameHolder holder;
        if (convertView == null) {
            holder = new ImageGameHolder();
        } else {
            holder = (ImageGameHolder) convertView.getTag();
        }
        holder.setData(mList.get(position), mActivity);
        return holder.convertView;
    }
}

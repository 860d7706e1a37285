package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.CommentDetailBean;
import com.xy.game.ui.holder.DetailCommentHolder;

import java.util.List;

/**
 * 游戏评论列表的适配器，每行一个DetailCommentHolder(回复弹窗需要gameId)
 */
public class CommentAdapter extends BaseAdapter {
    private List<CommentDetailBean> mList;
    private Activity mActivity;
    private String mGameId;

    public CommentAdapter(List<CommentDetailBean> list, Activity activity, String gameId) {
        this.mList = list;
        this.mActivity = activity;
        this.mGameId = gameId;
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
        DetailCommentHolder holder;
        if (convertView == null) {
            holder = new DetailCommentHolder();
        } else {
            holder = (DetailCommentHolder) convertView.getTag();
        }
        holder.setData(mList.get(position), mActivity);
        holder.setGameId(mGameId);
        return holder.convertView;
    }
}

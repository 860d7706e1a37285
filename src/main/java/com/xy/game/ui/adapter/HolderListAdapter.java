/*
 * Shared base for ListView adapters where each row is driven by a BaseHolder subclass. getView
 * either asks the subclass for a new holder or takes the holder kept in the recycled row's tag. It
 * then passes the holder through bind, which subclasses may extend, and returns the holder's own
 * view. The list and Activity are held in protected fields that are read on every call.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.ui.base.BaseHolder;

import java.util.List;

/**
 * ListView适配器的公共部分：每行一个BaseHolder，行视图通过convertView的tag复用
 */
public abstract class HolderListAdapter<T, H extends BaseHolder<T>> extends BaseAdapter {
    protected List<T> mList;
    protected Activity mActivity;

    public HolderListAdapter(List<T> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged before the
     * ListView shows the new list.
     */
    public void setList(List<T> list) {
        this.mList = list;
    }

    /**
     * 新建一行的holder
     */
    protected abstract H newHolder();

    /**
     * 把第position行的数据交给holder；行上还要别的设置时子类覆盖它
     */
    protected void bind(H holder, int position) {
        holder.setData(mList.get(position), mActivity);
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
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // 复用行：BaseHolder把自己设为convertView的tag
        H holder;
        if (convertView == null) {
            holder = newHolder();
        } else {
            holder = (H) convertView.getTag();
        }
        bind(holder, position);
        return holder.convertView;
    }
}

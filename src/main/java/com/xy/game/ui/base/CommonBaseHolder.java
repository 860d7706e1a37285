/*
 * RecyclerView holder base that receives the whole item list and selects its own item by position.
 * The constructor passes the item view to the subclass's initView so child views are looked up
 * once. initData(int) picks mDatas[position] and forwards it to the abstract initData(T), which
 * does the binding.
 */
package com.xy.game.ui.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonBaseHolder<T> extends RecyclerView.ViewHolder {

    protected T mData;
    protected int position;
    protected List<T> mDatas;
    protected Context mContext;
    protected CommonBaseAdapter.OnItemClickListener listener;

    public CommonBaseHolder(Context context, View convertView) {
        super(convertView);
        this.mContext = context;
        initView(convertView);
    }

    protected abstract void initView(View convertView);

    public void setOnClickListener(CommonBaseAdapter.OnItemClickListener clickListener) {
        listener = clickListener;
    }

    public void setmData(List<T> list) {
        mDatas = list;
    }

    public void initData(int position) {
        this.position = position;
        // If the list is null or the position is out of range, nothing is bound and the row keeps
        // its earlier content. For example, with a 3-item list, position 3 fails size() > position
        // and is skipped.
        if (mDatas != null)
            if (mDatas.size() > position) {
                mData = mDatas.get(position);
                initData(mData);
            }
    }

    /**
     * Binds one item directly, without using mDatas or position.
     */
    public void setmDatas(T data) {
        mData = data;
        initData(mData);
    }

    public abstract void initData(T t);
}

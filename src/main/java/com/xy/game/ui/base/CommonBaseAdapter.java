/*
 * Generic RecyclerView adapter that creates its holders by reflection from a holder class and a
 * layout resource id. onCreateViewHolder inflates res and calls the holder's (Context, View)
 * constructor. onBindViewHolder does not pick an item itself: it hands the holder the whole list,
 * the click listener and the position, and the holder selects its own item. setmDatas replaces the
 * list and redraws every row.
 */
package com.xy.game.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * T is the holder class created for each row and V is the item type. The holder must be
 * parameterised on the same V so that it can take the List<V>.
 */
public class CommonBaseAdapter<T extends CommonBaseHolder<V>, V> extends RecyclerView.Adapter<T> {

    protected Context context;
    protected List<V> mDatas;
    protected Class<T> clazz;
    protected int res;
    protected OnItemClickListener onClickListener;

    public interface OnItemClickListener<T> {
        public void onItemClick(View v, T data, int position);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        onClickListener = listener;
    }

    public CommonBaseAdapter(Context mContext, List<V> datas, int id, Class<T> mClass) {
        context = mContext;
        mDatas = datas;
        clazz = mClass;
        res = id;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        if (clazz == null) throw new NullPointerException("clazz cannot be null");
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent means the RecyclerView is not used to apply the root
        // element's layout_ attributes from the XML.
        View view = mLayoutInflater.inflate(res, null);
        T commonBaseHolder = null;
        try {
            // getConstructor finds only a public constructor taking exactly (Context, View). If
            // the lookup or the call fails, the stack trace is printed and null is returned as the
            // holder.
            Constructor constructor =
                    clazz.getConstructor(new Class[]{Context.class, View.class});
            commonBaseHolder = (T) constructor.newInstance(new Object[]{context, view});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return commonBaseHolder;
    }

    @Override
    public void onBindViewHolder(CommonBaseHolder holder, int position) {
        // The list and the listener are handed over before initData(position), because initData
        // reads mDatas to choose the item and subclasses bind from that item.
        holder.setmData(mDatas);
        holder.setOnClickListener(onClickListener);
        holder.initData(position);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so an adapter built with null shows nothing until
        // setmDatas supplies a list.
        if (mDatas != null)
            return mDatas.size();
        else
            return 0;
    }

    public void setmDatas(List<V> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}

/*
 * RecyclerView holder that wraps a root view supplied by the caller. setData stores the item and
 * the activity, and only for non-null data calls initView, which does the binding here.
 * refreshView is left to subclasses to call. The error helper shows a toast and on code 501 runs a
 * login check with the stored activity.
 */
package com.xy.game.ui.base;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ToastUtils;

public abstract class ReyBaseHolder<T> extends RecyclerView.ViewHolder {

    public View convertView;
    public T mData;
    public Activity mActivity;

    public int isOnclik = 0;

    public ReyBaseHolder(View root) {
        super(root);

        convertView = root;
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化view
     */
    public abstract void refreshView();

    public void setData(T data, Activity activity) {
        mData = data;
        mActivity = activity;

        if (mData != null) {
            // Unlike BaseHolder, binding happens in initView, because the view already exists when
            // the holder is constructed.
            initView();
        }
    }

    protected void showErrorMessage(final Integer errorCode, final String errorMsg) {
        ToastUtils.custom(errorMsg);

        // The login check receives mActivity, so setData must have run first. Exceptions from the
        // check are caught and dropped.
        if (errorCode == 501){
            try {
                RuleUtils.checkLogin(mActivity);
            }catch (Exception e){

            }
        }
    }
}

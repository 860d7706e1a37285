/*
 * Feeds a list view with ActiveBean.Active entries, building a new holder for each getView call
 * and returning that holder's convertView. The type string comes from the constructor or from
 * setType, and on each call it picks ActiveHolder or PublicInfoHolder, so one adapter can show
 * either kind of row.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.ActiveBean;
import com.xy.game.ui.activity.ActiveActivity;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.holder.ActiveHolder;
import com.xy.game.ui.holder.PublicInfoHolder;

import java.util.List;

public class ActiveAdapter extends BaseAdapter {
    List<ActiveBean.Active> actives;
    private Activity mActivity;
    private String type;
    public ActiveAdapter(ActiveActivity mActivity, List<ActiveBean.Active> actives,String type) {
        this.actives =actives;
        this.mActivity=mActivity;
        this.type=type;
    }

    @Override
    public int getCount() {
        return actives.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (ActiveActivity.ACTIVE_TYPE.equals(type)) {
            holder = new ActiveHolder();
        }else{
            holder = new PublicInfoHolder();
        }
        holder.setData(actives.get(position),mActivity);
        return holder.convertView;
    }

    /**
     * Only rows built after this call use the new type; rows already on screen keep their holder
     * until the list is redrawn, for example after notifyDataSetChanged.
     */
    public void setType(String type) {
        this.type=type;
    }
}

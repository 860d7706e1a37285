/*
 * Shows one day of the server-opening calendar: the date as a header and, under it, one
 * OpenServiceSmallItenHolder row per server entry of that day.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.OpenServiceItemBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

/**
 * 描述: 开服日历
 */
public class DetailOpenServiceHolder extends BaseHolder<OpenServiceItemBean> {

    private TextView mOpenServiceDate;
    private LinearLayout mOpenServiceLayout;

    public DetailOpenServiceHolder() {
    }

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.detail_open_service_layout);
        mOpenServiceDate = (TextView) view.findViewById(R.id.open_service_date);
        mOpenServiceLayout = (LinearLayout) view.findViewById(R.id.open_service_layout);
        return view;
    }

    @Override
    public void refreshView() {
        mOpenServiceDate.setText(mData.getDate());
        // Clearing first stops rows from a previous bind piling up when the holder is reused. Rows
        // are then added in the order of the info list.
        mOpenServiceLayout.removeAllViews();
        for (OpenServiceItemBean.ServiceBean serviceDetail : mData.getInfo()) {
            OpenServiceSmallItenHolder holder = new OpenServiceSmallItenHolder();
            holder.setData(serviceDetail);
            mOpenServiceLayout.addView(holder.convertView);
        }
    }
}

/*
 * Shows one server entry as a small detail row. initView inflates detail_open_service_item and
 * finds its two text views, and refreshView copies the entry's opening time and server name into
 * them.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.OpenServiceItemBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class OpenServiceSmallItenHolder extends BaseHolder<OpenServiceItemBean.ServiceBean> {
    private TextView mOpenServiceTime;
    private TextView mServerName;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.detail_open_service_item);
        mOpenServiceTime = (TextView) view.findViewById(R.id.open_service_time);
        mServerName = (TextView) view.findViewById(R.id.server_name);
        return view;
    }

    @Override
    public void refreshView() {
        // Both values are shown as the bean supplies them, with no formatting or null handling
        // here.
        mOpenServiceTime.setText(mData.getTime());
        mServerName.setText(mData.getSername());
    }
}

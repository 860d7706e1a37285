/*
 * Shows one page of the open-server pager for the day string held in mData. refreshView turns off
 * pull-to-refresh and load-more, then requests that day's server list. refreshGetWebSeverListByDay
 * installs a new ListAdapter over the returned list and shows either the data view or a no-data
 * view. The adapter builds one OpenServiceGameListHolder per row.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.R;
import com.xy.game.service.bean.OpenServiceBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.XListView;

import java.util.List;

public class OpenServicePagerHolder extends BaseHolder<String> {

    private XListView mServiceViewPageItem;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_open_service_viewpage);
        mServiceViewPageItem = (XListView) view.findViewById(R.id.openServiceViewPageItem);
        return view;
    }

    @Override
    public void refreshView() {
        // Both pull gestures are disabled, so each page loads exactly once per refreshView call.
        mServiceViewPageItem.setPullRefreshEnable(false);
        mServiceViewPageItem.setPullLoadEnable(false);
        asyncRetrive();
    }

    protected void asyncRetrive() {
        // The request sends the channel id and the day string in mData to the server-list
        // endpoint.
        ProxyUtils.getHttpProxy().getWebSeverListByDay(OpenServicePagerHolder.this,
                "api/member/getWebServerListByDay/nst",
                SessionUtils.getChannelId(), mData
        );

    }

    private void refreshGetWebSeverListByDay(OpenServiceBean result) {
        // The adapter is set before the size check, so an empty list still gets an adapter with
        // zero rows.
        mServiceViewPageItem.setAdapter(new ListAdapter(result.getData().getWebServerList()));
        if (result.getData().getWebServerList().size() > 0) {
            mServiceViewPageItem.showDataView();
        } else {
            // An empty list shows the no-data view with code 700, a "no data" title and a message
            // that more resources are being added.
            mServiceViewPageItem.showNoDataView(700, "暂无数据", "更多资源正在加速补充中");
        }
    }

    /**
     * Wraps the server list for the XListView. getItem returns null and getItemId returns 0, so
     * rows are identified only by position.
     */
    class ListAdapter extends BaseAdapter {
        List<OpenServiceBean.WebServiceList> webServerList;

        public ListAdapter(List<OpenServiceBean.WebServiceList> webServerList) {
            this.webServerList = webServerList;
        }

        @Override
        public int getCount() {
            return webServerList.size();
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
            // The recycled convertView is not reused; each call builds and binds a new holder.
            OpenServiceGameListHolder holder2 = new OpenServiceGameListHolder();
            // The position is set before setData so the row is styled for its index when it binds;
            // row 0 gets the first-row look.
            holder2.setPosition(position);
            holder2.setData(webServerList.get(position), mActivity);
            return holder2.convertView;
        }
    }

}

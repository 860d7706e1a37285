/*
 * Fragment that lists a game's open-server entries on the detail screen. findWidgets pushes the
 * list down by dip2px(90) plus the status bar height. initComponent takes the GameDetailBean from
 * the host GameDetailActivity2020 and sets an adapter that builds one DetailOpenServiceHolder per
 * entry of getServerDate. The host must already hold the detail that DetailAllInfoFragment loaded,
 * because the bean is read once and getCount dereferences it.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.OpenServiceItemBean;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseFragment;
import com.xy.game.ui.holder.DetailOpenServiceHolder;

public class DetailOpenServerFragment extends BaseFragment {

    private ListView mOpenServerList;
    private GameDetailBean mBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.detail_fragment_all_openservice, container, false);
        return super.createView(contentView);
    }

    @Override
    protected void findWidgets() {
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        mOpenServerList = (ListView) findView(R.id.open_server_list);
        // The cast needs the list's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOpenServerList.getLayoutParams();
        // Same offset as DetailGiftsFragment: dip2px(90) plus the status bar height, cut down to
        // an int.
        layoutParams.topMargin = (int) (UiUtils.dip2px(90) + StatusBarCompatOld.getStatusBarHeight(getActivity()));
        mOpenServerList.setLayoutParams(layoutParams);
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // Read once. A later change to the activity's bean does not reach this list.
        mBean = ((GameDetailActivity2020)getActivity()).getGameDetailBean();

        mOpenServerList.setAdapter(new MyAdapetr());
    }

    class MyAdapetr extends BaseAdapter{

        @Override
        public int getCount() {
            // The row count is the size of getServerDate, which must not be null.
            return mBean.getData().getServerDate().size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are known only by their position; getItem and getItemId carry no data.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DetailOpenServiceHolder mDetailOpenServiceHolder = new DetailOpenServiceHolder();
            // The one-argument setData is used, so the holder's mActivity stays unset. In
            // DetailAllInfoFragment the same holder type is given the activity.
            mDetailOpenServiceHolder.setData((OpenServiceItemBean) mBean.getData().getServerDate().get(i));

            return mDetailOpenServiceHolder.convertView;
        }
    }
}

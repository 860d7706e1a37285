/*
 * Fragment that lists all of a game's gifts on the detail screen. findWidgets pushes the list down
 * by a fixed dip2px(90) offset plus the status bar height. initComponent reads the GameDetailBean
 * once from the host GameDetailActivity2020 and sets an adapter that builds one DetailGiftHolder
 * per gift. Because the bean is read only at that point, the host must already have the loaded
 * detail, which DetailAllInfoFragment supplies.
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
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseFragment;
import com.xy.game.ui.holder.DetailGiftHolder;

public class DetailGiftsFragment extends BaseFragment {

    private ListView mGifts;
    private MyAdapter mAdapter;
    private GameDetailBean mBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.detail_fragment_all_gifts, container, false);
        return super.createView(contentView);
    }

    @Override
    protected void findWidgets() {
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        mGifts = (ListView) findView(R.id.gifts);
        // The cast needs the list's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGifts.getLayoutParams();
        // The offset is dip2px(90) plus the status bar height in pixels, cut down to an int.
        layoutParams.topMargin = (int) (UiUtils.dip2px(90) + StatusBarCompatOld.getStatusBarHeight(getActivity()));
        mGifts.setLayoutParams(layoutParams);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // getCount later dereferences this bean, so a host without a loaded detail fails when the
        // list is laid out.
        mBean = ((GameDetailActivity2020)getActivity()).getGameDetailBean();
        mAdapter = new MyAdapter();
        mGifts.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows the gift list of the bean taken in initComponent. Changes to
            // the activity's bean after that are not picked up.
            return mBean.getData().getGameGiftsList().size();
        }

        @Override
        public Object getItem(int i) {
            // There are no item objects or ids; rows are known only by their position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Every call builds a new holder and ignores the recycled view passed in. The activity
            // is passed so the holder's error helper can run the login check.
            DetailGiftHolder mDetailGiftHolder = new DetailGiftHolder();
            mDetailGiftHolder.setData((GameDetailBean.GameGift) mBean.getData().getGameGiftsList().get(i), getActivity());

            return mDetailGiftHolder.convertView;
        }
    }
}

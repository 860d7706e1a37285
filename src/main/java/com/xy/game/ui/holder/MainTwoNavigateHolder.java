/*
 * Builds one row of second-level navigation items. Each refresh empties the root LinearLayout and
 * adds one MainTowNavigateItemHolder view per TwoNavigate in mData.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.xy.game.service.bean.TwoNavigate;
import com.xy.game.ui.base.ReyBaseHolder;

import java.util.List;

public class MainTwoNavigateHolder extends ReyBaseHolder<List<TwoNavigate>> {

    public MainTwoNavigateHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        ((LinearLayout) convertView).removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            MainTowNavigateItemHolder mainTowNavigateItemHolder = new MainTowNavigateItemHolder();
            // Every item receives the list size rather than its own index. For four entries, each
            // item gets 4.
            mainTowNavigateItemHolder.setPosition(mData.size());
            mainTowNavigateItemHolder.setData(mData.get(i), mActivity);
            ((LinearLayout) convertView).addView(mainTowNavigateItemHolder.convertView);
        }
    }

    @Override
    public void initView() {

    }
}

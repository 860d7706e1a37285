/*
 * Fills one page of a paged list with up to three game rows, taken from a shared game list by the
 * page number set through setPosition.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.zalbetro.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

import java.util.List;

public class RemPageHolder extends BaseHolder<List<GameInfoBean>> {

    private LinearLayout mItemLayout;
    public View mView;
    private int position;

    @Override
    public View initView() {
        // Inflated with no parent; the returned view becomes this holder's root, and rows go into
        // the inner linear layout.
        mView = View.inflate(UiUtils.getContext(), R.layout.item_viewpage_list_item, null);
        mItemLayout = (LinearLayout) mView.findViewById(R.id.item_ll_my_recomment_viewpage);
        return mView;
    }

    @Override
    public void refreshView() {
        int count = 0;
        // With 7 games, pages 1 and 2 take three each because 7-3 and 7-6 are not negative. Page 3
        // gives 7-9 < 0, so count is 7-6 = 1 and only item 6 is shown.
        if ((mData.size() - position * 3) >= 0) {
            count = 3;
        } else {
            count = (mData.size() - (position * 3 - 3));
        }

        // position is 1-based; each page shows up to three items
        for (int i = 0; i < count; i++) {
            BaseHolder recommentPageItemHolder = new RecommentPageItemHolder();
            recommentPageItemHolder.setData(mData.get(position * 3 - 3 + i), mActivity);
            mItemLayout.addView(recommentPageItemHolder.convertView);
        }
    }

    /**
     * Must be given a page of 1 or more before refreshView runs; with the default 0, the first
     * index would be -3.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}

/*
 * Shows one time block of the open-server timeline. It styles the timeline dot and time header by
 * row position, adds one OpenServiceGameHolder view per game inline, and sizes a vertical
 * connector line to the number of games. position must be set before setData, so refreshView sees
 * the row index; OpenServicePagerHolder does this in that order.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.OpenServiceBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class OpenServiceGameListHolder extends BaseHolder<OpenServiceBean.WebServiceList> {
    private LinearLayout mOpenServiceGameItem;
    private LinearLayout mTimeLayout;
    private TextView mOpenServiceTime;
    private ImageView mOpenServicePoint;
    private View mOpenServiceLine;
    private View mOpenServiceLine2;
    /**
     * The row index in the list. 0 selects the first-row style and every other value selects the
     * shared style.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View initView() {

        View view = UiUtils.inflateView(R.layout.item_open_service_oneday);
        mOpenServicePoint = (ImageView) view.findViewById(R.id.open_service_point);
        mOpenServiceTime = (TextView) view.findViewById(R.id.open_service_time);
        mOpenServiceGameItem = (LinearLayout) view.findViewById(R.id.open_service_game_item);
        mOpenServiceLine = view.findViewById(R.id.open_service_line);
        mOpenServiceLine2 = view.findViewById(R.id.open_service_line2);
        mTimeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
        return view;
    }

    @Override
    public void refreshView() {
        // The first row hides the upper line and uses the first dot and background images. All
        // other rows show the line and use the second set.
        if (position == 0) {
            mOpenServiceLine.setVisibility(View.INVISIBLE);
            mOpenServicePoint.setImageResource(R.mipmap.kaifu_time_point1);
            mTimeLayout.setBackgroundResource(R.mipmap.kaifu_time_part1);
        } else {
            mOpenServiceLine.setVisibility(View.VISIBLE);
            mOpenServicePoint.setImageResource(R.mipmap.kaifu_time_point2);
            mTimeLayout.setBackgroundResource(R.mipmap.kaifu_time_part2);
        }
        mOpenServiceTime.setText(mData.getTime());
        // Old game views are removed before adding, so rebinding this holder does not duplicate
        // games.
        mOpenServiceGameItem.removeAllViews();
        for (int i = 0; i < mData.getGameList().size(); i++) {
            OpenServiceGameHolder openServiceGameHolder = new OpenServiceGameHolder();
            openServiceGameHolder.setData(mData.getGameList().get(i), mActivity);
            mOpenServiceGameItem.addView(openServiceGameHolder.convertView);
        }
        // The cast requires mOpenServiceLine2's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOpenServiceLine2.getLayoutParams();
        layoutParams.width = UiUtils.dip2px(1);
        // The line is 1dp wide and its height grows with the game count: 7dp plus 71dp per game.
        // For three games that is dip2px(7) + dip2px(213).
        layoutParams.height = UiUtils.dip2px(7) + UiUtils.dip2px(mData.getGameList().size() * 71);
        mOpenServiceLine2.setLayoutParams(layoutParams);

    }

}

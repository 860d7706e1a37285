/*
 * Shows one tab label with an indicator line on the game detail page. The owner sets the tab's
 * page index with setPagePosition. resetView then highlights this tab only when the given index
 * matches, and a tap reports the index and a section key to the hosting activity.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseHolder;

/**
 * 描述: 游戏详情中的标签
 */
public class DetailTabItemHolder extends BaseHolder<String> implements View.OnClickListener {

    private View mIndicatorLine;
    private TextView mTabText;
    private int position;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.detail_tab_item);
        mTabText = (TextView) view.findViewById(R.id.tab_text);
        mIndicatorLine = view.findViewById(R.id.indicator_line);
        return view;
    }

    @Override
    public void refreshView() {
        convertView.setOnClickListener(this);
        mTabText.setText(mData);
    }

    /**
     * The matching tab gets the title color and a visible line; every other tab gets the auxiliary
     * color and no line.
     */
    public void resetView(int pos){
        if(pos==position){
            mTabText.setTextColor(UiUtils.getColor(R.color.title_color));
            mIndicatorLine.setVisibility(View.VISIBLE);
        }else{
            mTabText.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mIndicatorLine.setVisibility(View.GONE);
        }
    }

    public void setPagePosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Maps the label to a key: "礼包" gives "gift", "开服" gives "server", and anything else gives
        // "all". The cast below requires the hosting activity to be a GameDetailActivity2020.
        String gotoLoc;
        if("礼包".equals(mData))
            gotoLoc = "gift";
        else if("开服".equals(mData))
            gotoLoc = "server";
        else
            gotoLoc = "all";
        ((GameDetailActivity2020)mActivity).refreshTabview(position,gotoLoc);
    }
}

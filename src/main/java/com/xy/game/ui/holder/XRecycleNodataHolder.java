/*
 * Sizes the placeholder row shown when there is no content. The bound Integer is the pixel height
 * that refreshView sets on no_data_layout, which initView must have found first.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xy.game.R;
import com.xy.game.ui.base.ReyBaseHolder;

/**
 * 当内容为空时显示的占位条目
 */
public class XRecycleNodataHolder extends ReyBaseHolder<Integer> {
    private RelativeLayout noData;
    private ImageView noContentImg;
    public XRecycleNodataHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void refreshView() {

        RelativeLayout.LayoutParams paragas = (RelativeLayout.LayoutParams)noData.getLayoutParams();
        // mData unboxes here, so it must not be null. Its value is used as pixels; for example,
        // 600 makes the placeholder 600px tall.
        paragas.height = mData;
        noData.setLayoutParams(paragas);
    }

    @Override
    public void initView() {

        noData = (RelativeLayout)convertView.findViewById(R.id.no_data_layout);
        noContentImg = (ImageView)convertView.findViewById(R.id.no_content_img);
    }
}

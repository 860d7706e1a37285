/*
 * Shows one activity entry, with its image, title and creation time, and opens it in a web screen
 * when tapped. initView inflates item_active_game and wires the active_click view once.
 * refreshView repaints the row from mData.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.ActiveBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class PublicInfoHolder extends BaseHolder<ActiveBean.Active> implements View.OnClickListener {

    private ImageView mGameIcon;
    private TextView mActive_title;
    private TextView mCrate_time;

    @Override
    public View initView() {

        View view = UiUtils.inflateView(R.layout.item_active_game);
        mGameIcon = (ImageView) view.findViewById(R.id.game_icon);
        mActive_title = (TextView) view.findViewById(R.id.active_title);
        mCrate_time = (TextView) view.findViewById(R.id.crate_time);
        view.findViewById(R.id.active_click).setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getImgPath(), mGameIcon);
        mActive_title.setText(mData.getAtTitle());
        mCrate_time.setText(mData.getCreateTime());
    }

    @Override
    public void onClick(View v) {
        // mData is read when the tap happens, so a reused row opens the item bound most recently,
        // not the one bound when the listener was set.
        OpenWebUtils.startWebActivity(mActivity, mData.getActivityId(), mData.getAtTitle(), mData.getAtType());
    }
}

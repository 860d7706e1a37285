/*
 * Binds one activity entry to a list row and opens that activity's web page when its image is
 * tapped. initView inflates the row and caches the image and title views. refreshView must run
 * after it, because it fills those cached views from mData and registers this holder as the
 * image's click listener.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.ActiveBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.RoundImageView;

/**
 * 活动Holder
 */

public class ActiveHolder extends BaseHolder<ActiveBean.Active> implements View.OnClickListener {

    private RoundImageView mImageView;
    private TextView mActiveTitle;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_active_public);
        mImageView = (RoundImageView) view.findViewById(R.id.active_image);
        mActiveTitle = (TextView) view.findViewById(R.id.active_title);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getImgPath(), mImageView);
        mActiveTitle.setText(mData.getAtTitle());
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the image has this listener, but checking the id keeps taps from other views from
        // opening the page if they are wired up later.
        if (v.getId() == R.id.active_image) {
            OpenWebUtils.startWebActivity(mActivity, mData.getActivityId(), mData.getAtTitle(),mData.getAtType());
        }

    }


}

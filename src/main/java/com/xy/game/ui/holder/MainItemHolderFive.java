/*
 * Shows one advert image for a MainRecommend row and opens its link when tapped. initView finds
 * the image view. refreshView loads the picture from the image info and attaches the click
 * listener. onClick passes the link, title and forward type to OpenWebUtils.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;

import com.xy.game.R;
import com.xy.game.service.bean.MainRecommend;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.ui.base.ReyBaseHolder;

public class MainItemHolderFive extends ReyBaseHolder<MainRecommend> implements View.OnClickListener {
    private ImageView mAdvertImageview;

    public MainItemHolderFive(View convertView) {
        super(convertView);
    }

    @Override
    public void refreshView() {
        // Without image info nothing is loaded, so the view keeps whatever image it already had.
        if (null != mData.getImgInfo()) {
            ImageUtils.setNormalImage(mData.getImgInfo().getImgPath(), mAdvertImageview);
        }

        mAdvertImageview.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mAdvertImageview = convertView.findViewById(R.id.advert_imageview);
    }

    @Override
    public void onClick(View v) {
        // A row bound without image info has no link to open, so the tap is ignored.
        if (null == mData.getImgInfo()) {
            return;
        }
        OpenWebUtils.startWebActivity(mActivity, mData.getImgInfo().getLinkUrl(), mData.getImgInfo().getAdTitle(), mData.getImgInfo().getForwardType());
    }
}

/*
 * Shows one secondary navigation entry as an icon with a title, and sizes the icon block as a
 * fraction of the phone width. refreshView divides that width by the value last passed to
 * setPosition, so that call must come first with a non-zero value. Tapping the icon opens a screen
 * chosen by the entry's recommend style.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.TwoNavigate;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ScreenUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.ActiveActivity;
import com.xy.game.ui.activity.OpenServiceActivity;
import com.xy.game.ui.activity.TwoNavigateGameActivity;
import com.xy.game.ui.base.BaseHolder;

public class MainTowNavigateItemHolder extends BaseHolder<TwoNavigate>  implements View.OnClickListener {
    private LinearLayout mIconLayout;
    private ImageView mTwoNavigateImage;
    private TextView mImageTitle;
    /**
     * Divisor for the icon block width, set only through setPosition. While it is 0, refreshView
     * throws ArithmeticException.
     */
    private int  mSize;

    @Override
    public View initView() {

        View layout = UiUtils.inflateView(R.layout.main_twonavigate_item);
        mIconLayout = layout.findViewById(R.id.icon_layout);
        mTwoNavigateImage = layout.findViewById(R.id.two_navigate_image);
        mImageTitle = layout.findViewById(R.id.image_title);

        return layout;
    }

    public void setPosition(int position) {
        mSize = position;
    }

    @Override
    public void refreshView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIconLayout.getLayoutParams();
        // Uses integer division: a 1080-pixel-wide phone with mSize 4 gives 270 pixels, and any
        // remainder is dropped.
        layoutParams.width = ScreenUtils.getPhoneWidth(mActivity) / mSize;
        mIconLayout.setLayoutParams(layoutParams);
        ImageUtils.setNormalImage(mData.getIconUrl(),mTwoNavigateImage);
        mImageTitle.setText(mData.getNavigateName());

        // Only the image is clickable; the title is not.
        mTwoNavigateImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only three styles navigate: list_activity opens ActiveActivity, two_navigate passes
        // title and navigateId to TwoNavigateGameActivity, and list_server opens
        // OpenServiceActivity. Any other style, or a null one, does nothing.
        if ("list_activity".equals(mData.getRecommendStyle())) {
            IntentUtils.startAty(mActivity, ActiveActivity.class);

        } else if ("two_navigate".equals(mData.getRecommendStyle())) {
            IntentUtils.startAty(mActivity, TwoNavigateGameActivity.class,"title",mData.getNavigateName(),"navigateId", mData.getNavigateId());

        } else if ("list_server".equals(mData.getRecommendStyle())) {
            IntentUtils.startAty(mActivity, OpenServiceActivity.class);
        }
    }
}

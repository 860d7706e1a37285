/*
 * Shows a game's gift list on the detail page, with at most three gift rows always visible and any
 * further rows in a collapsible container. refreshView rebuilds both containers from the bean's
 * gift list, or hides the whole card when the list is null or empty. Tapping the "more" area
 * toggles the hidden container by animating its height between 0 and 65dp per extra gift. At the
 * same time the arrow icon rotates 180 degrees open and back.
 */
package com.xy.game.ui.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class GameDetailGiftCardHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener {

    private LinearLayout mGiftListLayout;
    private LinearLayout mGiftLinearHidden;
    private RelativeLayout mGiftMoreLayout;
    private ImageView mGiftMoreButton;
    private LinearLayout mLayout;


    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.detail_holder_gift_card, null);
        mGiftListLayout = (LinearLayout) view.findViewById(R.id.gift_list_layout);
        mGiftLinearHidden = (LinearLayout) view.findViewById(R.id.gift_linear_hidden);
        mLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
        mGiftMoreLayout = (RelativeLayout) view.findViewById(R.id.gift_more_layout);
        mGiftMoreButton = (ImageView) view.findViewById(R.id.gift_more_button);
        mGiftMoreLayout.setOnClickListener(this);
        //初始化Layout的高度
        animateClose(mGiftLinearHidden);
        return view;
    }

    @Override
    public void refreshView() {
        // Both containers are cleared before rows are added, so a rebind does not stack rows from
        // an earlier call.
        if (mData.getGameGiftsList() != null && mData.getGameGiftsList().size() > 0) {
            mGiftListLayout.removeAllViews();
            mGiftLinearHidden.removeAllViews();
            // With three or fewer gifts nothing is hidden, so the more button is not shown.
            if (mData.getGameGiftsList().size() <= 3) {
                mGiftMoreLayout.setVisibility(View.GONE);
                for (int i = 0; i < mData.getGameGiftsList().size(); i++) {
                    DetailGiftHolder detailGiftHolder = new DetailGiftHolder();
                    mGiftListLayout.addView(detailGiftHolder.convertView);
                    detailGiftHolder.setData(mData.getGameGiftsList().get(i), mActivity);
                }
            } else {
                mGiftMoreLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < mData.getGameGiftsList().size(); i++) {
                    DetailGiftHolder detailGiftHolder = new DetailGiftHolder();
                    detailGiftHolder.setData(mData.getGameGiftsList().get(i), mActivity);
                    // Indexes 0 to 2 go to the visible list and later ones go to the hidden
                    // container. For example, 5 gifts give 3 visible and 2 hidden.
                    if (i < 3) {
                        mGiftListLayout.addView(detailGiftHolder.convertView);
                    } else {
                        mGiftLinearHidden.addView(detailGiftHolder.convertView);
                    }
                }
            }
        } else {
            mLayout.setVisibility(View.GONE);
        }

    }

    //移动按钮动画
    private void animationIvOpen(View view) {
        RotateAnimation animation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        // fillAfter keeps the icon at its final angle after the 100ms rotation, so it stays turned
        // until the reverse animation runs.
        animation.setFillAfter(true);

        animation.setDuration(100);
        view.startAnimation(animation);
    }
    private void animationIvClose(View view){
        RotateAnimation animation = new RotateAnimation(180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setFillAfter(true);
        animation.setDuration(100);
        view.startAnimation(animation);
    }
    private void animateClose(final View view) {
        // Closing starts from the current height, so it shrinks from wherever the open animation
        // left it; GONE is set only when the animator ends.
        ValueAnimator va = createDropAnimator(view, view.getHeight(), 0);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        va.start();
    }

    /**
     * On each frame, the animated int is written into the view's layout height and the params are
     * set again, so the parent lays the view out at the new height.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void animateOpen(View view, int height) {
        // The view is made visible before the animator starts, so the growing height is drawn from
        // the first frame.
        view.setVisibility(View.VISIBLE);
        ValueAnimator va = createDropAnimator(view, 0, height);
        va.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_more_layout:
                if (mGiftLinearHidden.getVisibility() == View.GONE) {
                    // The open height allows 65dp per hidden gift row. For example, 5 gifts give 2
                    // × dip2px(65) pixels.
                    animateOpen(mGiftLinearHidden, UiUtils.dip2px(65) * (mData.getGameGiftsList().size() - 3));
                    animationIvOpen(mGiftMoreButton);
                } else {
                    animateClose(mGiftLinearHidden);
                    animationIvClose(mGiftMoreButton);
                }
                break;
        }
    }

}

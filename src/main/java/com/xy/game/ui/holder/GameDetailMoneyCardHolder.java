/*
 * Builds a card that lists a game's coupons by creating one DetailCouponHolder per coupon and
 * adding its view to a container. When the coupon list is null or empty, it hides a divider
 * instead. The class also holds helpers that rotate an arrow view and animate a view's height open
 * or closed. createDropAnimator supplies the height animation for both animateOpen and
 * animateClose. onClick does nothing.
 */
package com.xy.game.ui.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.zalbetro.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class GameDetailMoneyCardHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener {
    private LinearLayout mListLayout;
    private View mCutLineTwo;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.detail_holder_money_card, null);
        mListLayout = view.findViewById(R.id.coupon_list_layout);
        mCutLineTwo = view.findViewById(R.id.cut_line_two);
        return view;
    }

    @Override
    public void refreshView() {
        if (mData.getGameCouponsList() != null && mData.getGameCouponsList().size() > 0) {
            // Clearing the container first keeps a repeated refresh from appending a second copy
            // of every coupon row.
            mListLayout.removeAllViews();
            for (int i = 0; i < mData.getGameCouponsList().size(); i++) {
                DetailCouponHolder mHodler = new DetailCouponHolder();
                // The child's view is added before its data is bound. Each child gets this card's
                // activity, which it needs to start screens and requests from its own clicks.
                mListLayout.addView(mHodler.convertView);
                mHodler.setData(mData.getGameCouponsList().get(i), mActivity);
            }

        } else {
            // Nothing in this class sets the divider visible again, so it stays hidden if the
            // holder is later refreshed with coupons.
            mCutLineTwo.setVisibility(View.GONE);

        }
    }



    /**
     * Turns the view from 0 to 180 degrees around its center in 100 ms. setFillAfter keeps the
     * final angle, so the view stays flipped after the animation ends.
     */
    private void animationIvOpen(View mgfitMoreIv) {
        RotateAnimation animation1 = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setFillAfter(true);
        animation1.setDuration(100);
        mgfitMoreIv.startAnimation(animation1);
    }

    /**
     * Reverses animationIvOpen, turning from 180 back to 0 degrees around the center in 100 ms,
     * and holds the final angle.
     */
    private void animationIvClose(View mgfitMoreIv) {
        RotateAnimation animation1 = new RotateAnimation(180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setFillAfter(true);
        animation1.setDuration(100);
        mgfitMoreIv.startAnimation(animation1);
    }

    /**
     * Shrinks the view from its current laid-out height to 0 and sets it GONE at the end, so it
     * stops taking layout space. A view that has not been laid out reports height 0, so nothing
     * visible happens.
     */
    private void animateClose(final View v) {
        int origHeight = v.getHeight();
        ValueAnimator animator = createDropAnimator(v, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        });
        animator.start();

    }

    /**
     * Each frame writes the animated int into layoutParams.height and applies it again. For
     * example, a range of 0 to 300 grows the view through heights from 0 up to 300 pixels. The
     * view must already have layout params.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * The view is made visible before growing so the frames are drawn. The caller passes the
     * target height because it cannot be measured while the view is GONE.
     */
    private void animateOpen(View v, int hegiht) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, hegiht);
        animator.start();

    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Animates a view's layout height between 0 and its content height, choosing the direction from
 * the view's visibility at construction: a hidden view expands, a visible one collapses. For an
 * expand the constructor already sets the height to 0 and makes the view visible, so the animation
 * should be created just before it starts. On the last frame the original layout height is put
 * back, and a collapsed view is set to GONE.
 */
package com.xy.game.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：目标View隐藏时展开，显示时收起(高度在0与内容高度之间变化)
 */
public class ViewExpandAnimation extends Animation {

    private static final long DURATION = 300;

    private final View mTarget;
    private final ViewGroup.LayoutParams mParams;
    /**
     * 布局中原来的高度，动画结束后恢复
     */
    private final int mOriginalHeight;
    private final int mContentHeight;
    private final boolean mExpand;

    public ViewExpandAnimation(View target) {
        mTarget = target;
        mParams = target.getLayoutParams();
        mOriginalHeight = mParams.height;
        // INVISIBLE counts as hidden as well as GONE, so both expand.
        mExpand = target.getVisibility() != View.VISIBLE;

        if (mExpand) {
            // Measures against the parent's current width with unbounded height to find the
            // content's natural height; the parent must already be laid out, or the width is 0.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    ((View) target.getParent()).getWidth(), View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            target.measure(widthSpec, heightSpec);
            mContentHeight = target.getMeasuredHeight();
            mParams.height = 0;
            target.setVisibility(View.VISIBLE);
        } else {
            mContentHeight = target.getHeight();
        }
        setDuration(DURATION);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With a content height of 200px, time 0.25 gives an expanding view 50px and a collapsing
        // one 150px.
        if (interpolatedTime < 1.0f) {
            float fraction = mExpand ? interpolatedTime : 1.0f - interpolatedTime;
            mParams.height = (int) (mContentHeight * fraction);
        } else {
            // 动画结束：恢复原来的高度，收起时隐藏
            mParams.height = mOriginalHeight;
            if (!mExpand) {
                mTarget.setVisibility(View.GONE);
            }
        }
        mTarget.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change on every frame, because each
        // frame rewrites the height in the layout params.
        return true;
    }
}

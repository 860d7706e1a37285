/*
 * Clips the image to a circle or a rounded rectangle. Each onDraw rebuilds one reused Path from
 * the current size and type, clips the canvas to it, lets ImageView draw, then restores the
 * canvas. Both setters call invalidate only when the value actually changes, so repeated calls
 * with the same value cause no redraw.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角或圆形的ImageView
 * type：TYPE_CIRCLE 圆形，TYPE_ROUND 圆角矩形(半径mBorderRadius，单位px)
 */
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * 默认圆角5dp
     */
    private static final int BORDER_RADIUS_DEFAULT = 5;

    private int type = TYPE_ROUND;
    private int mBorderRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 5dp default is turned into pixels once; at density 3 it becomes 15px. Later values
        // passed to setmBorderRadius are taken as pixels, not dp.
        mBorderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_RADIUS_DEFAULT,
                getResources().getDisplayMetrics());
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    public void setmBorderRadius(int borderRadius) {
        if (mBorderRadius != borderRadius) {
            mBorderRadius = borderRadius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mClipPath.reset();
        // Any type value other than TYPE_CIRCLE, not only TYPE_ROUND, draws the rounded rectangle.
        if (type == TYPE_CIRCLE) {
            // The circle's diameter is the shorter side, centred: a 200x100 view gets a radius-50
            // circle at (100,50), and the parts to its left and right are cut off.
            mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, width, height);
            mClipPath.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
        }
        // Saving before the clip and restoring to this count afterwards limits the clip to the
        // image drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

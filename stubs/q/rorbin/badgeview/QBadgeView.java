/*
 * Stand-in for QBadgeView of the BadgeView library (q.rorbin.badgeview), which no package registry
 * serves. Written for this project from its callers (UserCenterFragment): bindTarget(view) puts a
 * red round badge in the target's top-right corner (drawn in the target's overlay, so the layout is
 * left as it is); setBadgeNumber shows the number ("99+" above 99) and 0 hides it; hide hides it.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws the badge as a drawable in the bound target's overlay, and the drawable follows the
 * target's size through a layout listener, whereas the library's QBadgeView puts itself into a
 * container view that wraps the target.
 */
public class QBadgeView extends View implements Badge {

    private final BadgeDrawable mDrawable = new BadgeDrawable();
    private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            mDrawable.setBounds(0, 0, right - left, bottom - top);
        }
    };
    private View mTarget;
    private int mBadgeNumber;
    private boolean mHidden = true;

    public QBadgeView(Context context) {
        super(context);
    }

    public Badge bindTarget(View target) {
        if (mTarget != target) {
            if (mTarget != null) {
                mTarget.getOverlay().remove(mDrawable);
                mTarget.removeOnLayoutChangeListener(mLayoutListener);
            }
            mTarget = target;
            if (target != null) {
                mDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
                target.getOverlay().add(mDrawable);
                target.addOnLayoutChangeListener(mLayoutListener);
            }
        }
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        // Only zero hides the badge here; a negative number is drawn as its text, where the
        // library shows a plain dot with no number.
        mHidden = badgeNumber == 0;
        refresh();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        mHidden = true;
        refresh();
    }

    private void refresh() {
        mDrawable.invalidateSelf();
        if (mTarget != null) {
            mTarget.invalidate();
        }
    }

    /** The red circle with the number, drawn at the top-right corner of its bounds (the target). */
    private class BadgeDrawable extends Drawable {
        private final Paint mBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable() {
            float density = getResources().getDisplayMetrics().density;
            mBackground.setColor(Color.RED);
            mText.setColor(Color.WHITE);
            mText.setTextAlign(Paint.Align.CENTER);
            mText.setTextSize(10 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            if (mHidden) {
                return;
            }
            String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
            Rect bounds = getBounds();
            float density = getResources().getDisplayMetrics().density;
            float radius = Math.max(8 * density, mText.measureText(text) / 2 + 4 * density);
            float cx = bounds.right - radius;
            float cy = bounds.top + radius;
            canvas.drawCircle(cx, cy, radius, mBackground);
            canvas.drawText(text, cx, cy - (mText.descent() + mText.ascent()) / 2, mText);
        }

        @Override
        public void setAlpha(int alpha) {
            mBackground.setAlpha(alpha);
            mText.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mBackground.setColorFilter(colorFilter);
            mText.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

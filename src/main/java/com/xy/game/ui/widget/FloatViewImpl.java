/*
 * Shows a draggable floating button over the host activity, built from two inflated copies of one
 * layout that are added as application windows sharing a single LayoutParams object. The first
 * copy takes touches; the second is added GONE and only becomes visible when expanding. Touch
 * events and a delayed handler message drive a small state machine through transit(), which calls
 * one method per allowed pair of states and ignores every other request. After the button settles
 * in STANDBY, an AUTO_TRANSIT message sent 3000 ms later greys it into WAIT, and a tap brings it
 * back. Dragging moves the window directly, and release snaps it to the nearer screen edge;
 * showFloat must run before any of this, and hideFloat tears both windows down.
 */
package com.xy.game.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xy.game.R;
import com.xy.game.service.utils.WangyiQiyuUtils;

/**
 * Singleton holding an Activity; getInstance only uses its argument when no instance exists,
 * either before the first call or after removeFloat.
 */
public class FloatViewImpl implements IFloatView {
    protected static final String TAG = FloatViewImpl.class.getSimpleName();
    /**
     * Milliseconds between reaching STANDBY (or EXPANDED) and the handler's automatic transition.
     */
    private static final long AUTO_TRANSIT_DELAY = 3000;
    /**
     * Message code, the only one handled by mHandler.
     */
    private final static int AUTO_TRANSIT = 1;
    private static FloatViewImpl instance = null;
    private Activity mContext;

    /**
     * Target of the transition in progress; in the methods that start an animator, the end
     * listener copies it into mCurState, and _HIDE_to_STANDBY copies it at once.
     */
    private FloatViewState mDstState;
    private FrameLayout mFloatLayout;
    private FrameLayout mFloatLayout2;
    private ImageView mFloatView;
    private ImageView mFloatView2;
    /**
     * Button size in px: first read from a dimension resource, then replaced in initUI by the
     * measured height of the collapsed layout; used as the tap height, the half-hidden offset and
     * the width in the snap arithmetic.
     */
    private int mFloatViewBarHeight;

    /**
     * Display size filled by initUI; only x is read, to choose the snap edge and to mirror x.
     */
    private Point mWinSize;
    private WindowLayoutAnimator mFLAnimator;
    private MarginLayoutAnimator mFVAnimator;

    /**
     * Shared by both windows and by mFLAnimator; x counts from the edge named by gravity, so with
     * right gravity a larger x moves the window left.
     */
    private WindowManager.LayoutParams mFLParams;
    private WindowManager mWindowManager;

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, recorded only in STANDBY.
     */
    private float mDragStartX;
    private float mDragStartY;
    /**
     * Window offset at that same ACTION_DOWN, added to the finger delta while dragging.
     */
    private int mDragStartLayoutX;
    private int mDragStartLayoutY;

    /**
     * Edge the button is docked to; selects gravity, icon images and the sign of the horizontal
     * drag delta.
     */
    private boolean mLeft = true;
    private boolean mHideIdentify = false;

    private FloatViewState mCurState = FloatViewState.HIDE;
    /**
     * Measured width of the touchable copy; bounds the tap area checked on ACTION_UP.
     */
    private int mCollapsedWidth;
    /**
     * While true, transit ignores every request and ACTION_DOWN returns false so the whole gesture
     * is dropped; only _DRAG_to_STANDBY sets it true and its animator end clears it.
     */
    private boolean mTransitting = false;
    /**
     * Kept so hideFloat can cancel a running snap before the windows are removed.
     */
    private ObjectAnimator mSnapAnimator;

    /**
     * Natural width of the second copy, measured in initUI.
     */
    private int mExpandedWidth;

    /**
     * HIDE before the first show, STANDBY docked in full colour, WAIT greyed after idling,
     * EXPANDED with the second window shown, DRAG while the finger moves the window.
     */
    private enum FloatViewState {
        HIDE,
        WAIT,
        STANDBY,
        EXPANDED,
        DRAG
    }

    private FloatViewImpl(Activity context) {
        mContext = context;
        mWinSize = new Point();
        // The float dimension is truncated to int by the cast.
        mFloatViewBarHeight = (int) context.getResources().getDimension(R.dimen.distance_48_size);
    }

    /**
     * Synchronized so concurrent first calls still build one instance.
     */
    public synchronized static FloatViewImpl getInstance(Activity activity) {
        if (null == instance) {
            instance = new FloatViewImpl(activity);
        }
        return instance;
    }

    @Override
    public void hideIdentify() {
        mHideIdentify = true;
    }

    /**
     * Does nothing while mFloatLayout exists; mFLParams is built once per instance and survives
     * hideFloat, so a later show reuses the last docked side and y.
     */
    private void createFloatView() {
        if (mFloatLayout == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            // 设置LayoutParam
            if (mFLParams == null) {
                mFLParams = new WindowManager.LayoutParams();
                mFLParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                mFLParams.format = PixelFormat.RGBA_8888;
                // FLAG_NOT_FOCUSABLE keeps key input with the activity underneath.
                mFLParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mFLParams.gravity = (mLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
                mFLParams.x = 0;
                // Initial offset of 1200 px from the top of the screen.
                mFLParams.y = 1200;
                mFLParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mFLParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mFloatLayout = (FrameLayout) inflater.inflate(R.layout.jf_sdk_float_layout, null);
            mFloatLayout2 = (FrameLayout) inflater.inflate(R.layout.jf_sdk_float_layout, null);

            mWindowManager.addView(mFloatLayout2, mFLParams);
            // Hidden right after adding; only _STANDBY_to_EXPANDED makes it visible again.
            mFloatLayout2.setVisibility(View.GONE);
            mWindowManager.addView(mFloatLayout, mFLParams);

            // 查找响应控件
            initUI();

            // Starts as HIDE with the view GONE; showFloat's transit then runs _HIDE_to_STANDBY,
            // which makes it visible.
            mCurState = FloatViewState.HIDE;
            mFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Measures both copies with UNSPECIFIED specs to get their natural sizes before the windows
     * have been laid out.
     */
    private void initUI() {
        mWindowManager.getDefaultDisplay().getSize(mWinSize);
        mFloatView = (ImageView) mFloatLayout.findViewById(R.id.jf_sdk_iv_float);
        mFloatView2 = (ImageView) mFloatLayout2.findViewById(R.id.jf_sdk_iv_float);
        mFLAnimator = new WindowLayoutAnimator(mFloatLayout, mFLParams);
        mFVAnimator = new MarginLayoutAnimator(mFloatView);

        // Aligns the second copy's image to the docked edge, matching what _DRAG_to_STANDBY does
        // when the edge changes.
        FrameLayout.LayoutParams fvParams = (FrameLayout.LayoutParams) mFloatView2.getLayoutParams();
        fvParams.gravity = mLeft ? Gravity.LEFT : Gravity.RIGHT;
        mFloatView2.setLayoutParams(fvParams);

        mFloatLayout2.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mExpandedWidth = mFloatLayout2.getMeasuredWidth();
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mCollapsedWidth = mFloatLayout.getMeasuredWidth();

        mFloatViewBarHeight = mFloatLayout.getMeasuredHeight();

        // 设置监听浮动窗口的触摸移动
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true claims the gesture so MOVE and UP follow; the start point is
                    // stored only in STANDBY, and only STANDBY can enter DRAG, so values left over
                    // from an earlier gesture are never used for a drag.
                    case MotionEvent.ACTION_DOWN: {
                        if (!mTransitting) {
                            if (mCurState == FloatViewState.STANDBY) {
                                mDragStartX = event.getRawX();
                                mDragStartY = event.getRawY();
                                mDragStartLayoutX = mFLParams.x;
                                mDragStartLayoutY = mFLParams.y;
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                    // A cancelled drag snaps to an edge exactly like a release.
                    case MotionEvent.ACTION_CANCEL: {
                        if (mCurState == FloatViewState.DRAG) {
                            transit(FloatViewState.STANDBY);
                            return true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final float curX = event.getRawX();
                        final float curY = event.getRawY();
                        float dx = curX - mDragStartX;
                        float dy = curY - mDragStartY;
                        // The condition reduces to STANDBY; a 6 px slop separates taps from drags,
                        // e.g. a move of 4 px across and 5 px down stays STANDBY, while 7 px
                        // across enters DRAG.
                        if (mCurState != FloatViewState.DRAG && mCurState == FloatViewState.STANDBY) {
                            if (Math.abs(dx) > 6 || Math.abs(dy) > 6) {
                                mCurState = FloatViewState.DRAG;
                            }
                        }
                        if (mCurState == FloatViewState.DRAG) {
                            // With right gravity x grows leftward, so a finger moving 50 px right
                            // must lower x by 50.
                            if (!mLeft) {
                                dx = -dx;
                            }
                            // Moves only mFloatLayout; the second window gets the shared params at
                            // the end of the snap.
                            mFLAnimator.setTranslation(mDragStartLayoutX + dx, mDragStartLayoutY + dy);
                            return true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (mCurState == FloatViewState.DRAG) {
                            transit(FloatViewState.STANDBY);
                            return true;
                        }

                        // getX/getY are relative to the touched view, so the release must land
                        // inside the collapsed width and bar height; anything else falls through
                        // to return false.
                        if (event.getX() >= 0 && event.getX() <= mCollapsedWidth && event.getY() >= 0
                                && event.getY() <= mFloatViewBarHeight) {
                            switch (mCurState) {
                                case WAIT: {
                                    transit(FloatViewState.STANDBY);
                                    return true;
                                }

                                case STANDBY: {

                                    // transit has no STANDBY-to-STANDBY case, so only the openQiyu
                                    // call acts here, passing the activity's local class name and
                                    // a title string.
                                    transit(FloatViewState.STANDBY);
                                    WangyiQiyuUtils.openQiyu(mContext, mContext.getLocalClassName(),"客服中心");
                                    return true;
                                }

                                // Tapping an expanded button collapses it.
                                case EXPANDED: {
                                    transit(FloatViewState.STANDBY);
                                    return true;
                                }
                                default:
                                    break;
                            }
                        }

                        break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Both entry points only remove the button; showFloat brings it back.
     */
    @Override
    public void openUCenter() {
        hideFloat();
    }

    public void openIdentify() {
        hideFloat();
    }

    /**
     * Clearing the singleton makes the next getInstance build a fresh object bound to its Activity
     * argument.
     */
    @Override
    public void removeFloat() {
        hideFloat();
        instance = null;
    }


    @Override
    public void showFloat() {
        // False after removeFloat, so a removed object never re-adds its windows.
        if (instance != null) {
            createFloatView();
            transit(FloatViewState.STANDBY);
        }
    }

    @Override
    public void hideFloat() {
        // Cancelling a running animator also fires its onAnimationEnd, which updates both windows
        // and queues AUTO_TRANSIT; that is why it runs before the message purge and before the
        // windows are removed.
        if (mSnapAnimator != null) {
            mSnapAnimator.cancel();
            mSnapAnimator = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mFloatLayout != null) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            }
            mWindowManager.removeView(mFloatLayout);
            mWindowManager.removeView(mFloatLayout2);
            // Nulling both layouts lets createFloatView rebuild them, and it resets mCurState to
            // HIDE.
            mFloatLayout = null;
            mFloatLayout2 = null;
        }
    }

    /**
     * Handled pairs: STANDBY to EXPANDED, EXPANDED/DRAG/WAIT/HIDE to STANDBY, and STANDBY to WAIT.
     */
    private void transit(FloatViewState state) {
        // 状态切换中，拒绝其他转换请求
        if (mTransitting) {
            return;
        }

        // 切换
        switch (state) {
            case EXPANDED: {
                switch (mCurState) {
                    case STANDBY:
                        _STANDBY_to_EXPANDED();
                        break;
                    default:
                        break;
                }
                break;
            }

            case STANDBY: {
                switch (mCurState) {
                    case EXPANDED:
                        _EXPANDED_to_STANDBY();
                        break;
                    case DRAG:
                        _DRAG_to_STANDBY();
                        break;
                    case WAIT:
                        _WAIT_to_STANDBY();
                        break;
                    case HIDE:
                        _HIDE_to_STANDBY();
                        break;
                    default:
                        break;
                }
                break;
            }

            case WAIT: {
                switch (mCurState) {
                    case STANDBY:
                        _STANDBY_to_WAIT();
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the second window and cancels the pending auto message; it sets only mDstState and
     * starts no animator.
     */
    private void _STANDBY_to_EXPANDED() {
        mFloatLayout2.setVisibility(View.VISIBLE);
        mTransitting = false;
        mDstState = FloatViewState.EXPANDED;
        mHandler.removeMessages(AUTO_TRANSIT);
    }

    private void _EXPANDED_to_STANDBY() {
        mTransitting = false;
        mDstState = FloatViewState.STANDBY;
        mHandler.removeMessages(AUTO_TRANSIT);
    }

    /**
     * Switches both copies to the side-specific image but greys only the first through a
     * zero-saturation filter; this end listener sends no AUTO_TRANSIT, so WAIT lasts until a tap.
     */
    private void _STANDBY_to_WAIT() {
        mTransitting = false;
        mDstState = FloatViewState.WAIT;
        mHandler.removeMessages(AUTO_TRANSIT);

        mFloatView.setImageResource(mLeft ? R.mipmap.service_left : R.mipmap.service_right);
        mFloatView2.setImageResource(mLeft ? R.mipmap.service_left : R.mipmap.service_right);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(matrix);
        mFloatView.setColorFilter(colorMatrixColorFilter);
        ObjectAnimator animator = null;
        // Below API 21 the margin of the image is animated through MarginLayoutAnimator, whose
        // setLeftMargin/setRightMargin ObjectAnimator finds from the property name; from 21 on the
        // layout's translationX is used.
        if (Build.VERSION.SDK_INT < 21) {
            animator = ObjectAnimator.ofFloat(mFVAnimator, mLeft ? "leftMargin" : "rightMargin", new float[]{0, 0});
        } else {
            animator = ObjectAnimator.ofFloat(mFloatLayout, "translationX", new float[]{0, mLeft ? 0 : 0});
        }
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTransitting = false;
                mCurState = mDstState;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * Restores the normal icon, clears the grey filter and slides the button back in from half its
     * size.
     */
    private void _WAIT_to_STANDBY() {
        mTransitting = false;
        mDstState = FloatViewState.STANDBY;
        mHandler.removeMessages(AUTO_TRANSIT);

        mFloatView.setImageResource(R.mipmap.service_icon);
        mFloatView2.setImageResource(R.mipmap.service_icon);
        mFloatView.setColorFilter(null);
        ObjectAnimator animator = null;
        if (Build.VERSION.SDK_INT < 21) {
            // Integer half of the bar: with a 96 px bar the start is -48 on the left or +48 on the
            // right, ending at 0.
            animator = ObjectAnimator.ofFloat(mFVAnimator, mLeft ? "leftMargin" : "rightMargin",
                    new float[]{-mFloatViewBarHeight / 2, 0});
        } else {
            animator = ObjectAnimator.ofFloat(mFloatLayout, "translationX",
                    new float[]{mLeft ? -mFloatViewBarHeight / 2 : mFloatViewBarHeight / 2, 0});
        }
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTransitting = false;
                mCurState = mDstState;
                // Restarts the idle countdown, so 3000 ms without a tap moves STANDBY to WAIT.
                Message msg = mHandler.obtainMessage(AUTO_TRANSIT);
                mHandler.sendMessageDelayed(msg, AUTO_TRANSIT_DELAY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void _DRAG_to_STANDBY() {
        // The only transition that blocks touches and transit until its animator ends.
        mTransitting = true;
        mDstState = FloatViewState.STANDBY;
        mHandler.removeMessages(AUTO_TRANSIT);

        final boolean wasLeft = mLeft;
        final int toX = 0;
        // Centre measured from the docked edge; left docked on a 1080 px screen with x = 600 and a
        // 96 px bar gives 648 > 540, so it flips right, while right docked with x = 100 gives 148
        // < 540 and stays right.
        final int centerX = mFLParams.x + mFloatViewBarHeight / 2;
        if ((mLeft && centerX > mWinSize.x / 2) || (!mLeft && centerX < mWinSize.x / 2)) {
            mLeft = false;
        } else {
            mLeft = true;
        }

        // 贴边方向改变时，镜像 x 坐标并切换 gravity
        if (wasLeft != mLeft) {
            FrameLayout.LayoutParams fvParams = (FrameLayout.LayoutParams) mFloatView2.getLayoutParams();
            fvParams.gravity = mLeft ? Gravity.LEFT : Gravity.RIGHT;
            mFloatView2.setLayoutParams(fvParams);
            mFLParams.gravity = (mLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
            // Mirrors x so the window keeps its place on screen; the example above gives 1080 -
            // 600 - 96 = 384 from the right edge.
            mFLParams.x = mWinSize.x - mFLParams.x - mFloatViewBarHeight;
        }

        // Slides x from the current offset to 0, flush with the chosen edge; each frame goes
        // through mFLAnimator.setTranslationX.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFLAnimator, "translationX", new float[]{mFLParams.x, toX});
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTransitting = false;
                mCurState = mDstState;
                // The second window only receives the final shared params here, so it lines up
                // after the snap.
                mWindowManager.updateViewLayout(mFloatLayout, mFLParams);
                mWindowManager.updateViewLayout(mFloatLayout2, mFLParams);
                _resetFVMargin();
                Message msg = mHandler.obtainMessage(AUTO_TRANSIT);
                mHandler.sendMessageDelayed(msg, AUTO_TRANSIT_DELAY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mSnapAnimator = animator;
        animator.start();
    }

    /**
     * Finishes synchronously: docks at the current edge with x = 0, keeps y, commits STANDBY,
     * pushes the params to both windows and starts the idle countdown.
     */
    private void _HIDE_to_STANDBY() {
        mTransitting =false;
        mDstState = FloatViewState.STANDBY;
        mHandler.removeMessages(AUTO_TRANSIT);

        mFloatLayout.setVisibility(View.VISIBLE);

        mFLParams.x = 0;
        mWindowManager.updateViewLayout(mFloatLayout, mFLParams);
        mTransitting = false;
        mCurState = mDstState;
        if (mFloatLayout != null) {
            mWindowManager.updateViewLayout(mFloatLayout, mFLParams);
        }
        if (mFloatLayout2 != null) {
            mWindowManager.updateViewLayout(mFloatLayout2, mFLParams);
        }
        _resetFVMargin();

        Message msg = mHandler.obtainMessage(AUTO_TRANSIT);
        mHandler.sendMessageDelayed(msg, AUTO_TRANSIT_DELAY);
    }


    /**
     * Only pre-21 devices animate margins, so only they need them zeroed; from 21 on translationX
     * ends at 0 on its own.
     */
    private void _resetFVMargin() {
        if (Build.VERSION.SDK_INT < 21) {
            ViewGroup.MarginLayoutParams fvParam = (ViewGroup.MarginLayoutParams) mFloatView.getLayoutParams();
            fvParam.leftMargin = 0;
            fvParam.rightMargin = 0;
            mFloatView.setLayoutParams(fvParam);
        }
    }


    /**
     * ObjectAnimator target whose setter names match property names such as translationX; each
     * setter writes into the shared params and pushes them to mView only while it is attached, so
     * later calls just change the params.
     */
    private class WindowLayoutAnimator {
        private WindowManager.LayoutParams mParams;
        private View mView;

        public WindowLayoutAnimator(View v, WindowManager.LayoutParams params) {
            mView = v;
            mParams = params;
        }

        public void setTranslationX(float x) {
            mParams.x = (int) x;
            if (mView != null && mView.getParent() != null && mParams != null) {
                mWindowManager.updateViewLayout(mView, mParams);
            }
        }

        public void setTranslationY(float y) {
            mParams.y = (int) y;
            if (mView != null && mView.getParent() != null && mParams != null) {
                mWindowManager.updateViewLayout(mView, mParams);
            }
        }

        public void setTranslation(float x, float y) {
            mParams.x = (int) x;
            mParams.y = (int) y;
            if (mView != null && mView.getParent() != null && mParams != null) {
                mWindowManager.updateViewLayout(mView, mParams);
            }
        }

        public void setWidth(float x) {
            mParams.width = (int) x;
            if (mView != null && mView.getParent() != null && mParams != null) {
                mWindowManager.updateViewLayout(mView, mParams);
            }
        }

        public void setHeight(float y) {
            mParams.height = (int) y;
            if (mView != null && mView.getParent() != null && mParams != null) {
                mWindowManager.updateViewLayout(mView, mParams);
            }
        }
    }

    ;

    /**
     * Margin target for pre-21 animation; each setter reads, changes and writes back the image's
     * own layout params.
     */
    private class MarginLayoutAnimator {
        private View mView;

        public MarginLayoutAnimator(View v) {
            mView = v;
        }

        public void setLeftMargin(float x) {
            ViewGroup.MarginLayoutParams fvParam = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            fvParam.leftMargin = (int) x;
            if (mView != null) {
                mView.setLayoutParams(fvParam);
            }
        }

        public void setRightMargin(float x) {
            ViewGroup.MarginLayoutParams fvParam = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
            fvParam.rightMargin = (int) x;
            if (mView != null) {
                mView.setLayoutParams(fvParam);
            }
        }
    }

    ;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the instance; on
     * AUTO_TRANSIT, EXPANDED collapses to STANDBY, STANDBY greys to WAIT, and any other state
     * ignores it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_TRANSIT: {
                    switch (mCurState) {
                        case EXPANDED:
                            transit(FloatViewState.STANDBY);
                            break;
                        case STANDBY:
                            transit(FloatViewState.WAIT);
                            break;
                        default:
                            break;
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    private View.OnClickListener mFloatItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

}

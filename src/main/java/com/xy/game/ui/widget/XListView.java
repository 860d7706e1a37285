/*
 * A ListView with a pull-down refresh header and a footer that loads more on pull-up or tap, all
 * built in code. onTouchEvent turns vertical drags into header height or footer bottom padding; a
 * release past a threshold calls startRefresh or startLoadMore, which show progress and call the
 * IXListViewListener. The busy states end through stopRefresh and stopLoadMore, which the
 * adapter's DataSetObserver also calls on each data change. The header also holds a no-data panel
 * that showNoDataView fills to the list's height.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xy.game.service.utils.UiUtils;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView
 * 列表第0项固定是头部(刷新提示和无数据提示)，所以条目的position从1开始
 * 适配器数据变化(notifyDataSetChanged)时自动结束刷新/加载状态
 */
public class XListView extends ListView {

    /**
     * 拖动距离与头部/底部拉伸距离的比例
     */
    private static final float OFFSET_RADIO = 1.8f;

    private static final String HEADER_HINT_NORMAL = "下拉刷新";
    private static final String HEADER_HINT_READY = "松开刷新数据";
    private static final String HINT_LOADING = "正在加载...";
    private static final String FOOTER_HINT_NORMAL = "查看更多";
    private static final String FOOTER_HINT_READY = "松开载入更多";

    /**
     * -1 means no drag is being tracked; any action other than down or move sets it back, and the
     * next event starts tracking again.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;
    private ListAdapter mAdapter;

    // 头部：刷新区域(高度随下拉变化) + 无数据提示
    private LinearLayout mHeaderContainer;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    /**
     * Full height of the refresh area (60dp); the header must be pulled taller than this before a
     * release starts a refresh.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private LinearLayout mNoDataView;
    private TextView mNoDataTitle;
    private TextView mNoDataSubTitle;

    // 底部：加载更多
    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    /**
     * Footer stretch in pixels (50dp) that a release must exceed before it loads more.
     */
    private int mPullLoadDelta;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Ensures the footer view is added once, on the first setAdapter call.
     */
    private boolean mIsFooterReady = false;
    /**
     * setFootText设置的底部文字，为空时显示默认文字
     */
    private String mFootText;

    /**
     * Any data change, even one that adds no rows, ends both busy states, so a listener that
     * updates the adapter needs no explicit stop call; a request that changes no data must call
     * stopRefresh or stopLoadMore itself, or the progress stays shown.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            stopRefresh();
            stopLoadMore();
        }

        @Override
        public void onInvalidated() {
            stopRefresh();
            stopLoadMore();
        }
    };

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderHeight = UiUtils.dip2px(60);
        mPullLoadDelta = UiUtils.dip2px(50);

        // 头部
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);

        mHeaderContainer = new LinearLayout(context);
        // The container starts at height 0 and grows with the drag; bottom gravity keeps the
        // fixed-height refresh content on its lower edge, so the hint appears from above as it is
        // pulled.
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        LinearLayout refreshContent = new LinearLayout(context);
        refreshContent.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        refreshContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(UiUtils.dip2px(24), UiUtils.dip2px(24)));
        mHeaderHint = newHintText(context);
        mHeaderHint.setText(HEADER_HINT_NORMAL);
        refreshContent.addView(mHeaderHint);
        mHeaderContainer.addView(refreshContent,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
        header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

        mNoDataView = new LinearLayout(context);
        mNoDataView.setOrientation(LinearLayout.VERTICAL);
        mNoDataView.setGravity(Gravity.CENTER);
        mNoDataTitle = new TextView(context);
        mNoDataTitle.setTextColor(0xFF333333);
        mNoDataTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mNoDataView.addView(mNoDataTitle);
        mNoDataSubTitle = newHintText(context);
        mNoDataView.addView(mNoDataSubTitle);
        mNoDataView.setVisibility(GONE);
        header.addView(mNoDataView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Added as a non-selectable header; as list position 0 it shifts every item position up by
        // one.
        addHeaderView(header, null, false);

        // 底部
        mFooterView = new LinearLayout(context);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setGravity(Gravity.CENTER);
        int padding = UiUtils.dip2px(12);
        mFooterContent.setPadding(0, padding, 0, padding);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(GONE);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(UiUtils.dip2px(24), UiUtils.dip2px(24)));
        mFooterHint = newHintText(context);
        mFooterHint.setText(FOOTER_HINT_NORMAL);
        mFooterContent.addView(mFooterHint);
        // The footer content starts hidden; setPullLoadEnable(true), setNoPullLoad or setFootText
        // makes it visible.
        mFooterContent.setVisibility(GONE);
        mFooterView.addView(mFooterContent,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A tap loads more just as a pull does, but only while loading is enabled and none is
        // running.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnablePullLoad && !mPullLoading) {
                    startLoadMore();
                }
            }
        });
    }

    private TextView newHintText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(UiUtils.dip2px(8), 0, 0, 0);
        return textView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部在第一次设置适配器前加入，保证位于最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        // The observer moves to the new adapter, so only the current adapter's changes end refresh
        // or loading.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    /**
     * 是否可以加载更多，不可以时隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also clears a running load and any custom foot text, so a later stopLoadMore falls back
        // to the default hint.
        mPullLoading = false;
        mFootText = null;
        mFooterProgress.setVisibility(GONE);
        mFooterHint.setText(FOOTER_HINT_NORMAL);
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 设置是否可以加载更多，底部保持显示(用于显示setFootText的文字)
     */
    public void setNoPullLoad(boolean enable) {
        setPullLoadEnable(enable);
        if (!enable) {
            // Empty text leaves the footer shown but blank until setFootText fills it.
            mFooterHint.setText("");
        }
        mFooterContent.setVisibility(VISIBLE);
    }

    /**
     * 底部显示的文字(如"已经到底了")
     */
    public void setFootText(String text) {
        mFootText = text;
        mFooterProgress.setVisibility(GONE);
        mFooterHint.setText(text);
        mFooterContent.setVisibility(VISIBLE);
    }

    /**
     * 底部文字改为白色(深色背景的列表)
     */
    public void setFootTextColor() {
        mFooterHint.setTextColor(Color.WHITE);
    }

    /**
     * 显示列表数据，隐藏无数据提示
     */
    public void showDataView() {
        mNoDataView.setVisibility(GONE);
    }

    public void showNoDataView(int code, String title) {
        showNoDataView(code, title, "");
    }

    /**
     * 隐藏列表数据，显示无数据提示
     */
    public void showNoDataView(int code, String title, String subTitle) {
        mNoDataTitle.setText(title);
        mNoDataSubTitle.setText(subTitle);
        // getHeight is 0 before the list is laid out; in that case the panel only wraps its text.
        mNoDataView.setMinimumHeight(getHeight());
        mNoDataView.setVisibility(VISIBLE);
    }

    /**
     * 结束刷新
     */
    public void stopRefresh() {
        // The header height is reset to 0 even when no refresh is running, which also drops a
        // partly pulled header.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(GONE);
            mHeaderHint.setText(HEADER_HINT_NORMAL);
        }
        setHeaderVisibleHeight(0);
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        // Only the hint and progress change here; the footer stretch is reset by the touch
        // handling when the finger is lifted.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(GONE);
            mFooterHint.setText(mFootText == null ? FOOTER_HINT_NORMAL : mFootText);
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderHint.setText(HINT_LOADING);
        // Holds the header at exactly its full height while refreshing, so any pull beyond it
        // springs back.
        setHeaderVisibleHeight(mHeaderHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mPullLoading = true;
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText(HINT_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        // The container's layout height doubles as the current pull distance.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Upward drags can make the sum negative; clamping keeps the header height at 0 or more.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Params are reapplied only when the height changes, avoiding a relayout for moves that
        // leave it unchanged.
        if (lp.height != height) {
            lp.height = height;
            mHeaderContainer.setLayoutParams(lp);
        }
    }

    private void updateHeaderHeight(float delta) {
        // The delta is truncated to int on each move, so a 1.5px move (0.83 after dividing by 1.8)
        // adds nothing.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            // The ready hint shows once the pull exceeds mHeaderHeight; at density 3 that is
            // 180px, so a 200px pull shows it.
            mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight ? HEADER_HINT_READY : HEADER_HINT_NORMAL);
        }
        // Jumps back to position 0 so the growing header stays in view instead of scrolling off.
        setSelection(0);
    }

    private int getFooterStretch() {
        // The footer's bottom padding holds the stretch, so no separate field is kept.
        return mFooterView.getPaddingBottom();
    }

    private void setFooterStretch(int stretch) {
        if (stretch < 0) {
            stretch = 0;
        }
        mFooterView.setPadding(0, 0, 0, stretch);
        if (!mPullLoading) {
            mFooterHint.setText(stretch > mPullLoadDelta ? FOOTER_HINT_READY
                    : (mFootText == null ? FOOTER_HINT_NORMAL : mFootText));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts tracking when no down event was seen, so that first event's delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta independent of the list's own scrolling.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch takes precedence over the footer branch. Once the header is
                // partly shown, moves in either direction resize it, so pushing up shrinks it; a
                // 90px downward move grows it by 50px. For the footer, getCount includes the
                // header and footer, so the last visible position being getCount() - 1 means the
                // footer itself is on screen.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉：拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterStretch() > 0 || deltaY < 0)) {
                    // 在底部继续上拉：拉伸底部
                    setFooterStretch(getFooterStretch() + (int) (-deltaY / OFFSET_RADIO));
                }
                break;
            default:
                // Up, cancel and every other action end the drag here.
                mLastY = -1;
                // A release past full height starts a refresh and a shorter pull collapses the
                // header; during a refresh the header is left at its held height.
                if (getHeaderVisibleHeight() > 0 && !mPullRefreshing) {
                    if (mEnablePullRefresh && getHeaderVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                if (getFooterStretch() > 0) {
                    // The stretch is reset on every release, whether or not loading starts; at
                    // density 3 the threshold is 150px, so a 160px stretch loads more.
                    if (mEnablePullLoad && !mPullLoading && getFooterStretch() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    setFooterStretch(0);
                }
                break;
        }
        // The base ListView still receives every event, so normal scrolling and item clicks keep
        // working alongside the pull handling.
        return super.onTouchEvent(ev);
    }
}

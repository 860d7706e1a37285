/*
 * Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview), which no package registry
 * serves. Written for this project from its callers: an AndroidX RecyclerView that wraps the given
 * adapter so that a refresh header (an empty row: position 0, the callers' rows start at 1 as
 * XYXuanDouRechargeItemHolder expects) and the header views come first and a LoadingMoreFooter comes last, calls
 * LoadingListener.onLoadMore when a scroll stops with the footer in view, calls onRefresh when the
 * list is pulled down at its top (or refresh() is called), and reports the scroll distance as an
 * alpha of 0..255 to a ScrollAlphaChangeListener.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = -10001;
    private static final int TYPE_REFRESH_HEADER = -10002;
    private static final int TYPE_HEADER_BASE = -20000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final LoadingMoreFooter mFootView;
    private final View mRefreshHeader;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private ScrollAlphaChangeListener mScrollAlphaChangeListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private boolean isRefreshing;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private int mArrowImageResId;
    private int mScrolledY;
    private int mLastAlpha = -1;
    private float mDownY;
    private boolean mDownAtTop;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFootView = new LoadingMoreFooter(context);
        mRefreshHeader = new View(context);
        // 1px, not 0: a row of no height never counts as visible, so the list would never be at its top
        // (canScrollVertically(-1)) and a pull could not refresh.
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener listener) {
        mScrollAlphaChangeListener = listener;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return mFootView;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Only recorded: this stand-in draws one plain spinner whatever the style. */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /** Only recorded: this stand-in draws one plain spinner whatever the style. */
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    /** Only recorded: this stand-in has no pull-down arrow. */
    public void setArrowImageView(int resId) {
        mArrowImageResId = resId;
    }

    /** Starts a refresh as a pull at the top does: calls onRefresh unless one is running. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.setState(isNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /** Shows the footer's no-data hint (true) or hides it (false). */
    public void setNoData(boolean noData) {
        isLoadingData = false;
        mFootView.setState(noData ? LoadingMoreFooter.STATE_NODATA : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mWrapAdapter == null
                || !loadingMoreEnabled || isLoadingData || isNoMore || isRefreshing) {
            return;
        }
        // The footer is the last adapter position: load more once it is laid out on screen.
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        if (last >= 0 && last >= mWrapAdapter.getItemCount() - 1) {
            isLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mScrollAlphaChangeListener == null) {
            return;
        }
        mScrolledY = canScrollVertically(-1) ? Math.max(0, mScrolledY + dy) : 0;
        int limit = mScrollAlphaChangeListener.setLimitHeight();
        int alpha = limit <= 0 || mScrolledY >= limit ? 255 : mScrolledY * 255 / limit;
        if (alpha != mLastAlpha) {
            mLastAlpha = alpha;
            mScrollAlphaChangeListener.onAlphaChange(alpha);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                // A downward pull of 50dp that starts and ends at the top of the list refreshes it.
                float pull = ev.getY() - mDownY;
                if (mDownAtTop && !canScrollVertically(-1)
                        && pull > 50 * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Puts the refresh header and the header views before the caller's rows and the footer after them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1 + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1 + mHeaderViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1 + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1 + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isOwnType(int viewType) {
            return viewType == TYPE_FOOTER || viewType == TYPE_REFRESH_HEADER
                    || (viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - mHeaderViews.size());
        }

        @Override
        public int getItemCount() {
            return 1 + mHeaderViews.size() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position - 1 < mHeaderViews.size()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            int inner = position - 1 - mHeaderViews.size();
            if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View own = null;
            if (viewType == TYPE_FOOTER) {
                own = mFootView;
            } else if (viewType == TYPE_REFRESH_HEADER) {
                own = mRefreshHeader;
            } else if (isOwnType(viewType)) {
                own = mHeaderViews.get(TYPE_HEADER_BASE - viewType);
            }
            if (own == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (own.getParent() instanceof ViewGroup) {
                ((ViewGroup) own.getParent()).removeView(own);
            }
            if (own.getLayoutParams() == null) {
                own.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = new ViewHolder(own) {
            };
            // Each header and the footer is one view, so its holder is never pooled for reuse.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isOwnType(holder.getItemViewType())) {
                adapter.onBindViewHolder(holder, position - 1 - mHeaderViews.size());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isOwnType(holder.getItemViewType())) {
                adapter.onBindViewHolder(holder, position - 1 - mHeaderViews.size(), payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollAlphaChangeListener {
        /** alpha runs from 0 (at the top) to 255 (scrolled setLimitHeight() pixels or more). */
        void onAlphaChange(int alpha);

        int setLimitHeight();
    }
}

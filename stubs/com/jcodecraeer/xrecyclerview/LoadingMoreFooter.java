/*
 * Stand-in for the footer view of the XRecyclerView library (com.jcodecraeer.xrecyclerview), which no
 * package registry serves. Written for this project from its callers: a row with a progress spinner
 * and a hint text that shows "loading", "no more" or "no data", or nothing when loading is complete.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;
    public static final int STATE_NODATA = 3;

    private final ProgressBar mProgressBar;
    private final TextView mText;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private String noDataHint = "暂无数据";
    private int mState = STATE_COMPLETE;

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mText = new TextView(context);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText);
        setState(STATE_COMPLETE);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
        setState(mState);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
        setState(mState);
    }

    public void setNoData(String hint) {
        noDataHint = hint;
        setState(mState);
    }

    public int getState() {
        return mState;
    }

    /** Shows the spinner and loading hint, the no-more or no-data hint, or nothing (complete). */
    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(loadingHint);
                break;
            case STATE_NOMORE:
                mProgressBar.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(noMoreHint);
                break;
            case STATE_NODATA:
                mProgressBar.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(noDataHint);
                break;
            default:
                // Complete: every child is gone, so the footer takes no height.
                mProgressBar.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                break;
        }
    }
}

/*
 * Vertical layout with a text view and a toggle below it that folds long text to three lines.
 * setText resets to the unfolded state and flags a recheck. The next onMeasure counts the laid-out
 * lines and, if there are more than three, limits the text and shows the toggle. Clicking the
 * toggle then switches between all lines and three lines and flips its label.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.service.utils.UiUtils;

/**
 * 可折叠的文本：超过COLLAPSED_LINES行时只显示前几行，点击"展开"显示全部，点击"收起"折叠
 * 布局中写在本控件里的子View(如游戏标签)排在文本下方
 */
public class FoldTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private TextView mContent;
    private TextView mFoldButton;
    private boolean mExpanded = false;
    /**
     * 设置新文本后需要重新判断是否折叠
     */
    private boolean mRelayout = false;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContent = new TextView(context);
        mContent.setTextColor(0xFF666666);
        mContent.setLineSpacing(UiUtils.dip2px(3), 1.0f);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFoldButton = new TextView(context);
        mFoldButton.setTextColor(0xFF4A90E2);
        mFoldButton.setText("展开");
        mFoldButton.setVisibility(GONE);
        mFoldButton.setOnClickListener(this);
        addView(mFoldButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        mExpanded = false;
        // 先完整排版，在onMeasure中得到总行数后再决定是否折叠
        mRelayout = true;
        // Unlimited lines come first, so the following measure reports the full line count rather
        // than a count already capped at three.
        mContent.setMaxLines(Integer.MAX_VALUE);
        mContent.setText(text);
        mFoldButton.setText("展开");
        mFoldButton.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRelayout) {
            // Cleared at once so that later measures, such as after a toggle click, do not
            // collapse the text again.
            mRelayout = false;
            if (mContent.getLineCount() > COLLAPSED_LINES) {
                mContent.setMaxLines(COLLAPSED_LINES);
                mFoldButton.setVisibility(VISIBLE);
                // Measured a second time because capping the lines changes the text height, and
                // the toggle now takes up space.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setTextSize(float size) {
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mFoldButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mFoldButton.setText(mExpanded ? "收起" : "展开");
    }
}

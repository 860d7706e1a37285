/*
 * Horizontal tab strip tied to a ViewPager. setViewPager registers a page listener and rebuilds
 * one clickable tab per page, choosing the tab view from the adapter's interface. During paging,
 * the listener records the scroll position and fraction, scrolls the strip to keep the current tab
 * centred and redraws. onDraw paints the sliding indicator, a bottom line and dividers from that
 * state. Selection changes only recolour the tab texts.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xy.game.service.bean.OpenServiceDateBean;
import com.xy.game.service.bean.PagerSlidingBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.UiUtils;

/**
 * 与ViewPager联动的可横向滚动的tab栏
 * tab内容由ViewPager的适配器决定：
 * ViewTextTabProvider 图片+标题，OpenServiceDate 日期+星期两行，其它取getPageTitle
 */
public class MyPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * tab为图片+标题(分类)
     */
    public interface ViewTextTabProvider {
        /**
         * Queried once per page index whenever tabs are rebuilt; it is checked before
         * OpenServiceDate, so an adapter implementing both gets image tabs.
         */
        PagerSlidingBean getPageViewTextResId(int position);
    }

    /**
     * tab为日期+星期(开服表)
     */
    public interface OpenServiceDate {
        OpenServiceDateBean getPageViewTextResId(int position);
    }

    private final LinearLayout mTabsContainer;
    private final PageListener mPageListener = new PageListener();
    private ViewPager mPager;
    /**
     * Page count at the last rebuild; it bounds the tab loops and the empty checks made before
     * getChildAt.
     */
    private int mTabCount;

    /**
     * Page at the left of the current scroll and the fraction (0 up to but below 1) toward the
     * next page, both taken from onPageScrolled.
     */
    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;
    /**
     * Selected page, used only for text colours; it can differ from mCurrentPosition while a swipe
     * is in progress.
     */
    private int mSelectedPosition = 0;

    private final Paint mRectPaint;
    private final Paint mDividerPaint;

    private int mIndicatorColor = 0xFFFE4299;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mDividerPadding;
    private int mDividerWidth;
    private int mTabPadding;
    private int mTextSize;
    private int mTextColor = 0xFF666666;
    private int mTextSelectColor = 0xFF333333;
    private boolean mShouldExpand = false;

    public MyPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the container stretch when the tabs are narrower than the strip,
        // which equal-width tabs need.
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw by default, and the indicator, line and dividers are
        // all drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorHeight = UiUtils.dip2px(2);
        mUnderlineHeight = UiUtils.dip2px(1);
        mDividerPadding = UiUtils.dip2px(12);
        mDividerWidth = UiUtils.dip2px(1);
        mTabPadding = UiUtils.dip2px(12);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        mDividerPaint = new Paint();
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setStrokeWidth(mDividerWidth);
    }

    /**
     * 绑定ViewPager，按其适配器生成tab
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Removed first so that calling setViewPager again does not register the listener twice.
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // The pager must already have its adapter; otherwise getCount fails on null.
        PagerAdapter adapter = mPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            View tab;
            if (adapter instanceof ViewTextTabProvider) {
                tab = createImageTextTab(((ViewTextTabProvider) adapter).getPageViewTextResId(i));
            } else if (adapter instanceof OpenServiceDate) {
                tab = createDateTab(((OpenServiceDate) adapter).getPageViewTextResId(i));
            } else {
                CharSequence title = adapter.getPageTitle(i);
                // A null title gives an empty tab.
                tab = createTextView(title == null ? "" : title.toString());
            }
            addTab(i, tab);
        }
        // The indicator and the selection both start at the pager's current page.
        mCurrentPosition = mPager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        updateTabStyles();
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the captured loop index, so each tab opens its own page.
                mPager.setCurrentItem(position);
            }
        });
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        // With expand on, width 0 and weight 1 give every tab an equal share of the strip.
        LinearLayout.LayoutParams params = mShouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, position, params);
    }

    private TextView createTextView(String text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        return tab;
    }

    private View createImageTextTab(PagerSlidingBean bean) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // The icon is added only when an image URL is present; otherwise the tab is text only.
        if (!StringUtils.isEmpty(bean.getImageUrl())) {
            ImageView image = new ImageView(getContext());
            int size = UiUtils.dip2px(24);
            tab.addView(image, new LinearLayout.LayoutParams(size, size));
            ImageUtils.setNormalImage(bean.getImageUrl(), image);
        }
        tab.addView(createTextView(bean.getTitle()),
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tab;
    }

    private View createDateTab(OpenServiceDateBean bean) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.addView(createTextView(bean.getDateNumber()));
        tab.addView(createTextView(bean.getWeekNumber()));
        return tab;
    }

    /**
     * 选中的tab文字用mTextSelectColor，其它用mTextColor
     */
    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            applyTextStyle(mTabsContainer.getChildAt(i), i == mSelectedPosition);
        }
    }

    /**
     * Recurses into LinearLayout tabs so that image-and-text and date tabs are styled too; images
     * and other views are left alone, and the size is in pixels.
     */
    private void applyTextStyle(View view, boolean selected) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            text.setTextColor(selected ? mTextSelectColor : mTextColor);
        } else if (view instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextStyle(group.getChildAt(i), selected);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0) {
            return;
        }
        // Worked case: strip width 400, tab 3 at left 300 and width 100, offset 0 gives 300 - (200
        // - 50) = 150, which puts the tab's middle at the strip's middle.
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest keeps its left edge at the strip's start instead of being
        // centred.
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - mTabsContainer.getChildAt(position).getWidth() / 2;
        }
        // HorizontalScrollView.scrollTo clamps to the scrollable range, so negative or too large
        // values stop at the ends.
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        final int height = getHeight();

        // 指示器：当前tab下方，滑动时向下一个tab过渡
        mRectPaint.setColor(mIndicatorColor);
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Blends toward the next tab by the scroll fraction: offset 0.25 with the current tab at
        // 0..100 and the next at 100..220 gives an indicator from 25 to 130.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
            lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);

        // 底线
        mRectPaint.setColor(mUnderlineColor);
        // The underline spans the whole tab container, which can be wider than the visible strip.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

        // 分隔线
        mDividerPaint.setColor(mDividerColor);
        // Dividers sit at the right edge of every tab except the last, inset by mDividerPadding at
        // top and bottom.
        for (int i = 0; i < mTabCount - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            if (mTabCount > 0) {
                // The scroll offset in pixels is the fraction times the current tab's width, so
                // the strip moves in step with the pager.
                scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When paging settles, the strip snaps to the current item with no offset.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            updateTabStyles();
        }
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        // Drawing values take effect on the next onDraw, hence the invalidate.
        mIndicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        mUnderlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    /**
     * tab左右的内边距(px)
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        // Read only in addTab, so it affects only tabs built by a later setViewPager.
        mTabPadding = paddingPx;
    }

    /**
     * 文字大小(px)
     */
    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        // Text setters restyle the existing tabs right away through updateTabStyles.
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    /**
     * tab是否平分宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        // Like the padding, this is read only when tabs are built.
        mShouldExpand = shouldExpand;
    }
}

/*
 * Subclass that adds no behaviour of its own and keeps MyPagerSlidingTabStrip's default styling
 * and tab creation.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页顶部的导航tab栏，标题取自ViewPager适配器的getPageTitle
 */
public class MianSlidingTabStrip extends MyPagerSlidingTabStrip {

    public MianSlidingTabStrip(Context context) {
        super(context);
    }

    public MianSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

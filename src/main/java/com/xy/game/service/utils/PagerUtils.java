/*
 * Slows the banner ViewPager's page-change animation. It uses reflection to replace the pager's
 * private scroller with one that uses a decelerating curve and always uses a fixed duration.
 */
package com.xy.game.service.utils;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 轮播图 ViewPager：放慢翻页动画
 */
public class PagerUtils {

    /** 翻页动画时长（毫秒） */
    private static final int SCROLL_DURATION = 800;

    public static void setViewPager(ViewPager viewPager) {
        try {
            // Depends on ViewPager's private field being named "mScroller". If the lookup or the
            // set fails, the error is printed and the pager keeps its default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedSpeedScroller(viewPager.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class FixedSpeedScroller extends Scroller {

        FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager passes is ignored and replaced by 800 ms.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The overload with no duration would otherwise use Scroller's default.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}

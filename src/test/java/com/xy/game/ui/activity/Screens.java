package com.xy.game.ui.activity;

import static com.xy.game.JobTestBase.advance;
import static com.xy.game.JobTestBase.idle;
import static com.xy.game.JobTestBase.texts;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View helpers of the job tests (lists scrolled row by row, a pull, lookups by type and text). */
final class Screens {
    private Screens() {
    }

    /** Texts of every row of a RecyclerView, each row scrolled into view in turn. */
    static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(0);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null) {
                sb.append(texts(h.itemView)).append("|\n");
            }
        }
        list.scrollToPosition(0);
        idle(0);
        return sb.toString();
    }

    /** Texts of every row of a ListView (headers and footers included), each row scrolled into view in turn. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            idle(0);
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null) {
                sb.append(texts(row)).append("|\n");
            }
        }
        list.setSelection(0);
        idle(0);
        return sb.toString();
    }

    /** The row view of a ListView position, scrolled into view. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        idle(0);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Scrolls to the end, then swipes up once more as a user does at the end of a list, and lets the
     * list come to rest (a list that is already at its end does not move for the scroll alone).
     */
    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        advance(3000);
        swipeUp(list);
        advance(3000);
    }

    /** A finger drawn from 80% to 20% of the view's height. */
    static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.8f;
        float to = view.getHeight() * 0.2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Flings to the end (again, as a user does while nothing comes) until the condition holds. */
    static void scrollToEndUntil(RecyclerView list, java.util.function.BooleanSupplier condition) {
        com.xy.game.JobTestBase.waitFor(() -> {
            scrollToEnd(list);
            return condition.getAsBoolean();
        });
    }

    /** A 100dp downward pull at the top of a list. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        float dy = 100 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    /** The first view of the type in the tree (depth first). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible TextView showing exactly this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the click goes to the nearest view (the text or a parent) that handles clicks. */
    static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text + " in\n" + texts(root));
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The page view of the ViewPager's current item (pages are laid out side by side, one width apart). */
    static View currentPage(androidx.viewpager.widget.ViewPager pager) {
        idle(0);
        int left = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + left);
    }
}

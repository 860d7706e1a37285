/*
 * Styles TextViews as two-colour "type: title" labels on a shared background, and splits a version
 * string across two TextViews. Both setTextView variants build the same spans and return the view
 * they were given. setTextView2 also fixes the view's width and margins with LinearLayout params.
 */
package com.xy.game.service.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.R;

public class TextViewUtils {
    public static TextView setTextView(String type, String title, TextView mGameInfoContent) {
        String text = type + ": " + title;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(UiUtils.getContext().getResources().getColor(R.color.orange_text));
        // The first span covers type plus the colon and the second span covers the rest; for type
        // "Size" and title "2MB" the text "Size: 2MB" has length 9, split into 0..5 and 5..9.
        builder.setSpan(redSpan, 0, type.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(UiUtils.getContext().getResources().getColor(R.color.title_color));
        builder.setSpan(blackSpan, type.length() + 1, type.length() + title.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGameInfoContent.setText(builder);
        // These padding values are raw pixels, not dp.
        mGameInfoContent.setPadding(16, 15, 24, 15);
        mGameInfoContent.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.game_detail_coment_reply_bg));
        mGameInfoContent.setLineSpacing(4, (float) 1.0);
       return mGameInfoContent;
    }

    public static TextView setTextView2(String type, String title, TextView mGameInfoContent) {
        String text = type + ": " + title;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(UiUtils.getContext().getResources().getColor(R.color.orange_text));
        builder.setSpan(redSpan, 0, type.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(UiUtils.getContext().getResources().getColor(R.color.title_color));
        builder.setSpan(blackSpan, type.length() + 1, type.length() + title.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGameInfoContent.setText(builder);
        mGameInfoContent.setPadding(16, 15, 24, 15);
        mGameInfoContent.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.game_detail_coment_reply_bg));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is the screen width less 86dp, which equals the 70dp left and 16dp right
        // margins set next, so the view fills the rest of the row.
        layoutParams.width = ScreenUtils.getPhoneWidth(UiUtils.getContext()) - UiUtils.dip2px(86);
        layoutParams.setMargins(UiUtils.dip2px(70), 0, UiUtils.dip2px(16), 0);
        mGameInfoContent.setLayoutParams(layoutParams);
        mGameInfoContent.setLineSpacing(4, (float) 1.0);
        return mGameInfoContent;
    }

    public static void setTextViewData(String version, TextView mDetailVersionFirst, TextView mDetailVersionSecond) {
        // split takes a regex, so the dot is escaped; trailing empty parts are dropped, so "2."
        // gives one part.
        String[] split = version.split("\\.");
        // Only a version with exactly two parts is split, so "3.5" becomes "3" and ".5"; "1.2.3"
        // or "4" goes whole into the first view and the second is cleared.
        if (split != null && split.length == 2) {
            mDetailVersionFirst.setText(split[0]);
            mDetailVersionSecond.setText("." + split[1]);
        } else {
            mDetailVersionFirst.setText(version);
            mDetailVersionSecond.setText("");
        }
    }
}

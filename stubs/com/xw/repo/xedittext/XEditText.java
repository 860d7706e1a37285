/*
 * Stand-in for XEditText (com.xw.repo.xedittext), which no package registry serves. Written for this
 * project from its callers: they only inflate it from layouts and use the EditText members, so it is
 * a plain EditText.
 */
package com.xw.repo.xedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class XEditText extends EditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

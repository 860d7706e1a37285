/*
 * Holds only a transaction type, which getType reports as "IN" by default, and sets up no widgets.
 */
package com.xy.game.ui.activity;

import com.xy.game.ui.base.BaseActivity;

/**
 * 平台币收支记录的宿主类型：PtbOutInHolder按getType()("IN"收入/"OUT"支出)显示正负号
 * 程序中没有界面打开它(平台币记录由ActivityPtbConsumerDetail显示)，因此没有布局，也未在清单中声明
 */
public class MyPtbActivity extends BaseActivity {

    /**
     * 收支类型，"IN"或"OUT"
     */
    private String type = "IN";

    public String getType() {
        // Returns "" rather than null, so callers can compare the result without a null check.
        return type == null ? "" : type;
    }

    @Override
    protected void findWidgets() {

    }
}

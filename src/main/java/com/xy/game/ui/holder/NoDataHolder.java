/*
 * Placeholder row holder with no view setup and no data binding; its item view is shown as given.
 */
package com.xy.game.ui.holder;

import android.view.View;

import com.xy.game.ui.base.ReyBaseHolder;

public class NoDataHolder extends ReyBaseHolder<String> {
    public NoDataHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void refreshView() {

    }
}

/*
 * Shows one game name per list row. initView inflates the row and caches its text view, and
 * refreshView writes the bound bean's getGameName8 value into it.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class AssociationHolder extends BaseHolder<GameInfoBean> {


    private TextView mGameName;

    @Override
    public View initView() {
        // With a null parent, the layout's root layout parameters are not applied at inflation
        // time.
        View view = View.inflate(UiUtils.getContext(), R.layout.item_association_other, null);
        mGameName = view.findViewById(R.id.game_name);
        return view;
    }

    @Override
    public void refreshView() {
        mGameName.setText(mData.getGameName8());
    }
}

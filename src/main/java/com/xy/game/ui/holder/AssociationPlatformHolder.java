/*
 * Shows a game name and its platform name in one list row. initView inflates the layout and caches
 * both text views, and refreshView then fills them from the bound PlatfromGame.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class AssociationPlatformHolder extends BaseHolder<PlatfromGame> {


    private TextView mGameName;
    private TextView mPaltformName;

    @Override
    public View initView() {
        // Inflated with no parent, so the root's layout parameters are not applied here.
        View view = View.inflate(UiUtils.getContext(), R.layout.item_association_platform_other, null);
        mGameName =  view.findViewById(R.id.game_name);
        mPaltformName =  view.findViewById(R.id.paltform_name);
        return view;
    }

    @Override
    public void refreshView() {
        mGameName.setText(mData.getGameName());
        mPaltformName.setText(mData.getPlatfromName());
    }
}

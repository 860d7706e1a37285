/*
 * Shows one game in the search grid as an icon and a name. initView inflates
 * item_search_gridview_item and finds the two views. refreshView loads mData's icon into
 * game_card_bg and sets the game name.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class SearchGirdItemHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener {

    private ImageView mGameIcon;
    private TextView mGameName;

    @Override
    public View initView() {
        // With a null root, layout attributes on the item's root view are not resolved against a
        // parent during this inflate.
        View view = View.inflate(UiUtils.getContext(), R.layout.item_search_gridview_item, null);
        mGameIcon = (ImageView)view.findViewById(R.id.game_card_bg);
        mGameName = (TextView) view.findViewById(R.id.game_name);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(),mGameIcon);
        mGameName.setText(mData.getGameName());
    }

    @Override
    public void onClick(View v) {

    }
}

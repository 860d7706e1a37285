/*
 * Shows one game tile in a category's horizontal strip. initView caches the icon, name and
 * short-info views, and refreshView fills them from the bound game and makes the icon clickable.
 * Tapping the icon opens GameDetailActivity2020 with the game's id as the gameId extra.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.ReyBaseHolder;

public class ClassifySmallItemHolder extends ReyBaseHolder<GameInfoBean> implements View.OnClickListener {
    private ImageView mGameIcon;
    private TextView mGameName;
    private TextView mGameShotInfo;

    public ClassifySmallItemHolder(View convertView) {
        super(convertView);
    }


    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(), mGameIcon);
        mGameName.setText(mData.getGameName());
        mGameShotInfo.setText(mData.getGameShotInfo());
        mGameIcon.setOnClickListener(this);
    }


    @Override
    public void initView() {
        mGameIcon = convertView.findViewById(R.id.game_icon);
        mGameName = convertView.findViewById(R.id.game_name);
        mGameShotInfo = convertView.findViewById(R.id.game_shot_info);
    }


    @Override
    public void onClick(View v) {
        // No id check is needed because the icon is the only view registered with this listener.
        IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());

    }


}

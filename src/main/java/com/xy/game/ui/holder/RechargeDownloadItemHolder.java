/*
 * Shows one platform game as a pickable row and returns the choice to the calling screen.
 * refreshView fills the game icon, platform icon, name, discount and platform name from mData.
 * Tapping the row hands the platform game id and third-party type back as an activity result, then
 * closes the screen.
 */
package com.xy.game.ui.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.SearchActivityNew;
import com.xy.game.ui.base.BaseHolder;

public class RechargeDownloadItemHolder extends BaseHolder<PlatfromGame> implements View.OnClickListener {
	private ImageView mIconGame;
	private ImageView mQudaoIcon;
	private TextView mGameName;
	private TextView mGameZhekou;
	private TextView mQudaoName;


	@Override
	public View initView() {
		View view = UiUtils.inflateView(R.layout.item_recharge_download_game);

		mIconGame = (ImageView) view.findViewById(R.id.icon_game);
		mQudaoIcon = (ImageView) view.findViewById(R.id.qudao_icon);
		mGameName = (TextView) view.findViewById(R.id.game_name);
		mGameZhekou = (TextView) view.findViewById(R.id.game_zhekou);
		mQudaoName = (TextView) view.findViewById(R.id.qudao_name);
		return view;
	}

	@Override
	public void refreshView() {

		ImageUtils.setNormalImage(mData.getGameIcon(),mIconGame);
		ImageUtils.setNormalImage(mData.getPlatfromIcon(),mQudaoIcon);
		mGameName.setText(mData.getGameName());
		// The discount value is followed by 折; for example, a discount of 8.5 shows as "8.5折".
		mGameZhekou.setText(mData.getGameDiscount()+"折");
		mQudaoName.setText(mData.getPlatfromName());
		convertView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("platformGameId", mData.getPlatfromGameId());
		intent.putExtra("platfromThirdType", mData.getPlatfromThirdType());
		// The calling screen receives result code 168 together with these two extras. The cast on
		// the next line requires the hosting activity to be a SearchActivityNew; any other host
		// throws ClassCastException there.
		mActivity.setResult(168, intent);
		((SearchActivityNew) mActivity).finish();

	}

}

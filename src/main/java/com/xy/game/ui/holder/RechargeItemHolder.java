/*
 * Shows one recharge channel for a game, with its first and repeat discounts, and starts a
 * recharge when its button is tapped. initView inflates detail_recharge_qudao_item and registers
 * the download button once. refreshView fills the row from mData and adjusts how it looks. onClick
 * checks login, then either shows a message or opens RechargeActivity with the channel's type and
 * platform game id. Third-party type 250 is handled apart in both methods: it gets a gray button,
 * and a toast instead of navigation.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.RechargeActivity;
import com.xy.game.ui.base.BaseHolder;

public class RechargeItemHolder extends BaseHolder<PlatfromGame> implements View.OnClickListener {

	private ImageView mQudaoIcon;
	private TextView mFirstDiscount;
	private TextView mAgainDiscount;
	private TextView mRechargeGameName;
	private TextView mPlatformName;
	private TextView mRechargeBt;


	@Override
	public View initView() {

		View view = UiUtils.inflateView(R.layout.detail_recharge_qudao_item);

		mQudaoIcon = (ImageView) view.findViewById(R.id.qudao_icon);
		mFirstDiscount = (TextView) view.findViewById(R.id.first_discount);
		mAgainDiscount = (TextView) view.findViewById(R.id.again_discount);
		mRechargeGameName = (TextView) view.findViewById(R.id.recharge_game_name);
		mPlatformName = (TextView) view.findViewById(R.id.platform_name);
		mRechargeBt = (TextView) view.findViewById(R.id.download);
		view.findViewById(R.id.download).setOnClickListener(this);

		return view;
	}

	public void setGameName(String name, String gameName, String baseGameId){
		mRechargeGameName.setText(name);

	}

	@Override
	public void refreshView() {
		ImageUtils.setNormalImage(mData.getPlatfromIcon(),mQudaoIcon);
		mFirstDiscount.setText(mData.getFirstDiscount()+"折");
		mAgainDiscount.setText(mData.getDefaultDiscount()+"折");
		mPlatformName.setText(mData.getPlatfromName());
        // Unless the low-discount flag is set, any compound drawables on the game name are
        // removed.
        if (!mData.isLowDiscountFlag()) {
            mRechargeGameName.setCompoundDrawablesRelative(null, null, null, null);
        }

        if (mData.getPlatfromThirdType() == 250) {
			mRechargeBt.setBackgroundResource(R.drawable.deatil_paymoney_bg_gray);
		}
	}

	@Override
	public void onClick(View v) {
		try{
			if (v.getId() == R.id.download) {
				RuleUtils.checkLogin(mActivity);

				if(mData.getPlatfromThirdType() == 250){
					ToastUtils.custom("皮皮玩渠道请到游戏内直接充值");
				}else {
					// Extras are passed as alternating keys and values: platfromThirdType, then
					// platfromGameId.
					IntentUtils.startAty(mActivity, RechargeActivity.class, "platfromThirdType", mData.getPlatfromThirdType(), "platfromGameId", mData.getPlatfromGameId());
				}
			}
		}catch (Exception e){

		}

	}

}

/*
 * Shows the recharge and download buttons at the top of a game detail page, with a discount hint
 * and the package size of the first platform game. Both buttons share one click handler that first
 * runs the login check. If the session's real-name flag is "1", it opens a bottom dialog for
 * choosing a channel; otherwise it shows the real-name prompt.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.DetailDownloadQudaoChooseDialog;
import com.xy.game.ui.widget.DetailRechargeQudaoChooseDialog;

/**
 * 描述: 游戏详情中 充值下载 顶部内容
 */
public class DetailRechargeDownloadHolder extends BaseHolder<GameDetailBean> implements View.OnClickListener {
    private TextView mGameDiscount;
    private TextView mGameSize;
    private RelativeLayout mDownloadFl;
    private RelativeLayout mViewById;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.detail_recharge_download);
        mDownloadFl = (RelativeLayout) view.findViewById(R.id.download_fl);
        mViewById = (RelativeLayout) view.findViewById(R.id.recharge);
        mGameDiscount = (TextView) view.findViewById(R.id.game_discount);
        mGameSize = (TextView) view.findViewById(R.id.game_size);
        return view;
    }

    @Override
    public void refreshView() {
        mDownloadFl.setOnClickListener(this);
        mViewById.setOnClickListener(this);
        String discountStr = mData.getData().getGameDiscount();
        // A discount of 10 or more, or text that fails to parse, hides the hint. For example,
        // "8.5" shows "(8.5折起)" and "10" hides it. Non-numeric text such as "abc" throws, falls
        // back to 10 and also hides it.
        double discount;
        try {
            discount = Double.parseDouble(discountStr);
        } catch (Exception e) {
            e.printStackTrace();
            discount = 10;
        }
        mGameDiscount.setVisibility(discount < 10 ? View.VISIBLE : View.GONE);
        if (mGameDiscount.getVisibility() == View.VISIBLE) {
            // The raw string is shown rather than the parsed number, so "8.50" appears exactly as
            // typed.
            mGameDiscount.setText(String.format("(%s折起)", discountStr));
        }
        // Shows the first platform game's size in parentheses, or "()" when there are no platform
        // games.
        mGameSize.setText("("+ (mData.getData().getPlatfromGameList().size() > 0 ? ((PlatfromGame) mData.getData().getPlatfromGameList().get(0)).getPlatfromGameSizeVal() : "") + ")");
    }

    @Override
    public void onClick(View v) {
        // Exceptions from either branch, such as one from the login check, end as a toast with
        // their message.
        try {
            switch (v.getId()){
                case R.id.download_fl:
                    RuleUtils.checkLogin(mActivity);
                    if ("1".equals(SessionUtils.getProveFlag())) {
                        new DetailDownloadQudaoChooseDialog(mActivity, mData).showBottomView(true);
                    } else {
                        DialogUtils.showRealNameTipDialog(mActivity);
                    }

                    break;
                case R.id.recharge:
                    RuleUtils.checkLogin(mActivity);
                    if ("1".equals(SessionUtils.getProveFlag())) {
                        new DetailRechargeQudaoChooseDialog(mActivity, mData).showBottomView(true);
                    } else {
                        DialogUtils.showRealNameTipDialog(mActivity);
                    }
                    break;

            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }
}

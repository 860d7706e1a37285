/*
 * Shows one purchased discounted account: game icon, game name with platform, account name, ID or
 * mail, game password and mail password, plus recharge and copy buttons. The view is passed in
 * through the constructor, and initView looks up its children. refreshView binds the data and
 * registers onClick on both buttons. The recharge button opens either the game detail page or the
 * recharge screen with the account's credentials, and the copy button puts the account name on the
 * clipboard.
 */
package com.xy.game.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.DiscountNumBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.activity.RechargeActivity;
import com.xy.game.ui.base.ReyBaseHolder;

import java.util.List;

public class DiscountNumItemHolder extends ReyBaseHolder<DiscountNumBean> implements View.OnClickListener{

    private ImageView gameIcon;
    private ImageView recharge;
    private TextView gameName;
    private TextView gameAccount;
    private TextView copyAccount;
    private TextView accountId;
    private TextView accountPwd;
    private TextView emailPwd;

    public DiscountNumItemHolder(View convertView) {
        super(convertView);
    }



    @Override
    public void initView() {
        gameIcon = (ImageView) convertView.findViewById(R.id.game_icon);
        recharge = (ImageView) convertView.findViewById(R.id.recharge);
        gameName = (TextView) convertView.findViewById(R.id.game_name);
        gameAccount = (TextView) convertView.findViewById(R.id.game_account);
        copyAccount = (TextView) convertView.findViewById(R.id.copy_account);
        accountId = (TextView) convertView.findViewById(R.id.account_id);
        accountPwd = (TextView) convertView.findViewById(R.id.account_pwd);
        emailPwd = (TextView) convertView.findViewById(R.id.email_pwd);

    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.gameIcon,gameIcon);
        // Method references to onClick, so both buttons share the switch below.
        recharge.setOnClickListener(this::onClick);
        copyAccount.setOnClickListener(this::onClick);
        // Reads as the base game name followed by the platform in parentheses, for example "A
        // (B)".
        gameName.setText(mData.baseGameName+" ("+mData.getPlatfromName()+")");
        gameAccount.setText("游戏账号："+mData.getAccountName());
        accountId.setText("ID/邮箱："+mData.accountId);
        accountPwd.setText("游戏密码："+mData.accountPwd);
        emailPwd.setText("邮箱密码："+mData.accountMailPwd);
        // Rows for an empty ID or mail password are hidden; each bind sets them from its own values.
        accountId.setVisibility(TextUtils.isEmpty(mData.accountId) ? View.GONE : View.VISIBLE);
        emailPwd.setVisibility(TextUtils.isEmpty(mData.accountMailPwd) ? View.GONE : View.VISIBLE);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.recharge: {
                // An account with whitelist flag "no" and control grade "1" is sent to the game
                // detail page by base game id instead of to recharge. Every other combination goes
                // to recharge.
                if ("no".equals(mData.getWhiteListFlag()) && "1".equals(mData.getControl_grade())){
                    //打开详情页
                    IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getBaseGameId());
                } else{
                    // The recharge screen receives the platform game id, account password and
                    // account name as named parameters.
                    List<ParamUtils.NameValue> list = ParamUtils
                            .build()
                            .put("platfromGameId", mData.platfromGameId)
                            .put("accountPwd", mData.accountPwd)
                            .put("accountName", mData.accountName)
                            .create();
                    IntentUtils.startAty(mActivity,RechargeActivity.class,list);
                }
            }
            break;
            case R.id.copy_account:
                // Copies the account name only, not the password.
                SystemUtils.copyToClipboard(mActivity,mData.getAccountName());
                break;

        }
    }
}

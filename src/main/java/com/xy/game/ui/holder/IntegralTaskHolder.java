/*
 * Binds one points-task row, filling the name, the description, the reward text, the image and an
 * action button. The button's label, background and clickability are picked from the task's
 * completion flag on each refreshView. A click on the active button either sends a claim request
 * through the HTTP proxy or opens the task's URL in a web activity. refreshReceiveJfByTask moves
 * the button to the claimed look when given a response whose code is "1".
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfCenterBean;
import com.xy.game.service.bean.JfTaskBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.WebH5Avtivity;
import com.xy.game.ui.base.BaseHolder;

/**
 * Row views are looked up once in initView and then filled from mData (the bound JfTaskBean) in
 * refreshView.
 */
public class IntegralTaskHolder extends BaseHolder<JfTaskBean> implements View.OnClickListener{
    private TextView mTaskName;
    private TextView mTaskDescribe;
    private TextView mTaskIntegral;
    private TextView mTvbtItemIntegral;
    private ImageView mGiftImgTag;
    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_integral_task);
        mTaskName = (TextView) view.findViewById(R.id.task_name);
        mTaskDescribe = (TextView) view.findViewById(R.id.task_describe);
        mTaskIntegral = (TextView) view.findViewById(R.id.task_integral);
        mTvbtItemIntegral = (TextView) view.findViewById(R.id.tvbt_item_integral);
        mGiftImgTag = (ImageView) view.findViewById(R.id.gift_img_tag);
        return view;
    }

    @Override
    public void refreshView() {
        mTaskName.setText(mData.getTaskName());
        mTaskDescribe.setText(mData.getTaskDesc());
        // The reward is shown as plus, the points, then the unit; for example, a taskJf of 20
        // shows "+20积分".
        mTaskIntegral.setText("+"+mData.getTaskJf()+"积分");
        ImageUtils.setNormalImage(mData.getTaskImg(),mGiftImgTag);

        // Flag "1" means not yet done. A repeatable task shows progress, so completeNum 2 with
        // taskGetNum 5 shows "2/5", while a one-time task shows "未完成". parseInt throws on a
        // non-numeric taskGetNum.
        if ("1".equals(mData.getCompleteFlag())){
            if (Integer.parseInt(mData.getTaskGetNum())>1){
                mTvbtItemIntegral.setText(mData.getCompleteNum()+"/"+mData.getTaskGetNum());
            }else {
                mTvbtItemIntegral.setText("未完成");
            }
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_not_complete);
            // The listener is cleared because a reused view may still hold the listener from an
            // earlier claimable binding.
            mTvbtItemIntegral.setOnClickListener(null);
        }else if ("2".equals(mData.getCompleteFlag())){
            mTvbtItemIntegral.setText("领取");
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_complete);
            mTvbtItemIntegral.setOnClickListener(this);
        }else {
            mTvbtItemIntegral.setText("已领取");
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_not_complete);
            mTvbtItemIntegral.setOnClickListener(null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvbt_item_integral:
                // With no openUrl, the claim goes to the server with the session, the task's row
                // id and the app version, and this holder is passed as the first argument.
                if (StringUtils.isEmpty(mData.getOpenUrl())) {
                    ProxyUtils.getHttpProxy().receiveJfByTask(this, "api/memberJf/receiveJfByTask",
                            SessionUtils.getSession(), mData.getRowId(), SystemUtils.getAppVersionName(mActivity));
                }else {
                    // A task with a URL opens it in WebH5Avtivity under the extra key "url"
                    // instead of claiming.
                    IntentUtils.startAty(mActivity, WebH5Avtivity.class, "url", mData.getOpenUrl());
                }
                break;

        }
    }

    private void refreshReceiveJfByTask(JfCenterBean bean) {
        // Any other code leaves the button as it was, so it stays clickable for another attempt.
        if ("1".equals(bean.getCode())) {
            mTvbtItemIntegral.setText("已领取");
            mTvbtItemIntegral.setBackgroundResource(R.drawable.shape_task_button_not_complete);
            mTvbtItemIntegral.setOnClickListener(null);
        }
    }


}

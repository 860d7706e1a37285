/*
 * Shows the comment at the head of a reply thread and lets the user like it. refreshView fills the
 * name, content, time, reply count, like count and avatar from mData.getData(), and turns the icon
 * and count orange when the comment is already liked. Tapping the like area checks login and sends
 * a praise request with this holder as the callback target. On errors, showErrorMessage shows the
 * message and opens login for code 501. refreshPraiseComment, given a response with code "1",
 * raises the local like count and repaints. appPraiseNum adds one to the reply count and shows it.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CommentReplyListBean;
import com.xy.game.service.bean.PraiseCommentBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.LoginActivityNew;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.widget.CircleImageView;

public class ReplyHeaderHolder extends ReyBaseHolder<CommentReplyListBean> implements View.OnClickListener{
    private CircleImageView mCommentItemLogo;
    private TextView mCommentItemUserName;
    private TextView mCommentItemContent;
    private TextView mCommentItemTime;
    private TextView mCommentReplyNumber;
    private TextView mCommentItemLikeNumber;
    private ImageView mLike;

    public ReplyHeaderHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
        mCommentItemLogo = (CircleImageView) convertView.findViewById(R.id.comment_item_logo);
        mCommentItemUserName = (TextView) convertView.findViewById(R.id.comment_item_userName);
        mCommentItemContent = (TextView) convertView.findViewById(R.id.comment_item_content);
        mCommentItemTime = (TextView) convertView.findViewById(R.id.comment_item_time);
        mCommentReplyNumber = (TextView) convertView.findViewById(R.id.comment_reply_number);
        mCommentItemLikeNumber =(TextView)convertView.findViewById(R.id.comment_item_like_number);
        mLike = (ImageView)convertView.findViewById(R.id.comment_item_like);
        convertView.findViewById(R.id.comment_dian_zan).setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        mCommentItemUserName.setText(mData.getData().getMemName());
        mCommentItemContent.setText(mData.getData().getContent());
        mCommentItemTime.setText(mData.getData().getCreateTime());
        // The reply count is numeric and becomes text by concatenation; the like count is kept as
        // a string and set directly.
        mCommentReplyNumber.setText(""+mData.getData().getReplyNum());
        mCommentItemLikeNumber.setText(mData.getData().getPraiseNum());
        ImageUtils.setNormalImage(mData.getData().getPortrait(),mCommentItemLogo);
        // Only a value of exactly "1" counts as liked; any other value, null included, leaves the
        // icon and colour as they are.
        if("1".equals(mData.getData().getIsPraise())){

            mLike.setImageResource(R.mipmap.xqy_icon_like1);
        mCommentItemLikeNumber.setTextColor (UiUtils.getColor(R.color.orange_text));
        }

    }

    @Override
    public void onClick(View v) {

        try {


            if (v.getId() == R.id.comment_dian_zan) {
                RuleUtils.checkLogin(mActivity);
                // Sends the endpoint path, channel id, the literal "1", this comment's id, the
                // device IMEI and the session; the response comes back to this holder.
                ProxyUtils.getHttpProxy().praiseComment(this, "api/comment/praiseComment", SessionUtils.getChannelId(), "1", mData.getData().getCommentId(), SystemUtils.getImei(mActivity), SessionUtils.getSession());

            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void showErrorMessage(Integer code, String msg) {
        ToastUtils.custom(msg);
        // Every error message is toasted; only code 501 also opens the login screen. Comparing
        // with 501 unboxes code, so code must not be null.
        if (code == 501) {
            IntentUtils.startAty(mActivity, LoginActivityNew.class);
        }
    }
    private void refreshPraiseComment(PraiseCommentBean praiseCommentBean){
        if("1".equals(praiseCommentBean.getCode())){
            // Because the like count is stored as a string, it is parsed, incremented and stored
            // back; for example, "12" becomes "13". A count that isn't numeric makes parseInt
            // throw NumberFormatException.
            mData.getData().setPraiseNum(""+(Integer.parseInt(mData.getData().getPraiseNum())+1));
            mCommentItemLikeNumber.setText(mData.getData().getPraiseNum());
            mLike.setImageResource(R.mipmap.xqy_icon_like1);
            mCommentItemLikeNumber.setTextColor (UiUtils.getColor(R.color.orange_text));
            ToastUtils.custom("点赞成功");
        }
    }

    public void appPraiseNum(){

        mData.getData().setReplyNum(mData.getData().getReplyNum()+1);
        mCommentReplyNumber.setText(""+mData.getData().getReplyNum());
    }

}

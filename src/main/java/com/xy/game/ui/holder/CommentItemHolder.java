/*
 * Binds one comment record to a list row that shows the author's avatar, name, text, time and like
 * count, with the like icon picked from the record's praise flag. initView inflates the row and
 * caches its child views, so it must run before refreshView, which copies mData into them. Tapping
 * the like icon sends a praise request for the comment's id together with the channel id, device
 * IMEI and session, passing this holder as the first argument. refreshPraiseComment bumps the
 * shown count and switches the icon when a response carries code "1".
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CommentDetailBean;
import com.xy.game.service.bean.PraiseCommentBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.CircleImageView;

public class CommentItemHolder extends BaseHolder<CommentDetailBean> implements View.OnClickListener {

    private TextView mCommentItemUserName;
    private TextView mCommentItemTime;
    private TextView mCommentItemContent;
    private TextView mCommentItemLikeNumber;
    private CircleImageView mCommentItemLogo;
    private ImageView mCommentItemLike;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.comment_item_layout, null);
        mCommentItemLogo = (CircleImageView) view.findViewById(R.id.comment_item_logo);
        mCommentItemUserName = (TextView) view.findViewById(R.id.comment_item_userName);
        mCommentItemContent = (TextView) view.findViewById(R.id.comment_item_content);
        mCommentItemTime = (TextView) view.findViewById(R.id.comment_item_time);
        mCommentItemLikeNumber = (TextView) view.findViewById(R.id.comment_item_likeNumber);
        mCommentItemLike = (ImageView) view.findViewById(R.id.comment_item_like);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getPortrait(), mCommentItemLogo);
        // The listener is set again on every refresh, but it is always this holder, so repeated
        // binds just replace it with itself.
        mCommentItemLike.setOnClickListener(this);
        mCommentItemUserName.setText(mData.getMemName());
        mCommentItemContent.setText(mData.getContent());
        mCommentItemTime.setText(mData.getCreateTime());
        mCommentItemLikeNumber.setText(mData.getPraiseNum());
        // Only the exact string "1" counts as praised; "0", null or any other value shows the
        // unpraised icon, because "1".equals accepts null.
        if ("1".equals(mData.getIsPraise())){
            mCommentItemLike.setImageResource(R.mipmap.xqy_icon_like1);
        }else {
            mCommentItemLike.setImageResource(R.mipmap.xqy_icon_like_2);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.comment_item_like){
            ProxyUtils.getHttpProxy().praiseComment(this, "api/comment/praiseComment", SessionUtils.getChannelId(), "1", mData.getCommentId(), SystemUtils.getImei(mActivity), SessionUtils.getSession());
        }
    }
    private void refreshPraiseComment(PraiseCommentBean praiseCommentBean) {
        if ("1".equals(praiseCommentBean.getCode())){
            // The count is held as a string, so it is parsed, incremented and turned back into
            // text: "12" becomes "13". A value that is not a decimal integer makes parseInt throw
            // NumberFormatException.
            mData.setPraiseNum(""+(Integer.parseInt(mData.getPraiseNum())+1));
            mCommentItemLikeNumber.setText(mData.getPraiseNum());
            mCommentItemLike.setImageResource(R.mipmap.xqy_icon_like1);
            ToastUtils.custom("点赞成功");
        }
    }


}

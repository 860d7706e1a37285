/*
 * Binds one game-detail comment to a row with the author, text, time, like count and up to three
 * reply previews, and handles the row's like and reply clicks. initView inflates the row plus a
 * separate "more replies" view kept in mMoreReply; refreshView fills the row from mData and
 * rebuilds the reply list each time. Liking calls RuleUtils.checkLogin and then sends a praise
 * request with this holder as the first argument. Both the reply-count area and the "more" link
 * open a CommentReplyListPopView for the comment id and gameId, which setGameId must supply
 * beforehand.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CommentDetailBean;
import com.xy.game.service.bean.CommentReplyDetailBean;
import com.xy.game.service.bean.PraiseCommentBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.TextViewUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.LoginActivityNew;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.CommentReplyListPopView;

public class DetailCommentHolder extends BaseHolder<CommentDetailBean> implements View.OnClickListener {

    public TextView mPlayerName;
    public TextView mComment;
    public TextView mLikeNum;
    public TextView mCommentTime;
    public ImageView mLike;
    public View mView;
    public ImageView mPalayerIcon;
    private RelativeLayout mCommentDianZan;
    private TextView mCommentReplyNumber;
    private LinearLayout mUserReply;
    private View mMoreReply;
    private String gameId;
    private LinearLayout mReplyNumberLayout;

    @Override
    public View initView() {
        mView = UiUtils.inflateView(R.layout.deatil_comment_item_layout);
        // Inflated once per holder and reused by every refreshView, which appends it below the
        // previews when there are three or more replies.
        mMoreReply = UiUtils.inflateView(R.layout.item_more_comment_reply);
        mPalayerIcon = (ImageView) mView.findViewById(R.id.comment_item_logo);
        mPlayerName = (TextView) mView.findViewById(R.id.comment_item_userName);
        mCommentTime = (TextView) mView.findViewById(R.id.comment_item_time);
        mComment = (TextView) mView.findViewById(R.id.comment_item_content);
        mLike = (ImageView) mView.findViewById(R.id.comment_item_like);
        mLikeNum = (TextView) mView.findViewById(R.id.comment_item_like_number);
        mCommentReplyNumber = (TextView) mView.findViewById(R.id.comment_reply_number);
        mCommentDianZan = (RelativeLayout) mView.findViewById(R.id.comment_dian_zan);
        mUserReply = (LinearLayout) mView.findViewById(R.id.user_reply);
        mReplyNumberLayout = (LinearLayout) mView.findViewById(R.id.comment_reply_number_layout);
        return mView;

    }

    @Override
    public void refreshView() {
        mCommentDianZan.setOnClickListener(this);
        mReplyNumberLayout.setOnClickListener(this);
        mMoreReply.findViewById(R.id.tv_more_reply).setOnClickListener(this);
        mPlayerName.setText(mData.getMemName());
        mComment.setText(mData.getContent());
        mCommentTime.setText(mData.getCreateTime());
        // Appending an empty string turns the reply count into text, so the String overload of
        // setText is used.
        mCommentReplyNumber.setText(mData.getReplyNum() + "");
        mLikeNum.setText(mData.getPraiseNum());
        // "1" marks the comment as praised and selects the orange count colour; any other value,
        // including null, gets the unpraised icon and auxiliary colour.
        if ("1".equals(mData.getIsPraise())) {
            mLike.setImageResource(R.mipmap.xqy_icon_like1);
            mLikeNum.setTextColor(UiUtils.getColor(R.color.orange_text));
        } else {
            mLike.setImageResource(R.mipmap.xqy_icon_like_2);
            mLikeNum.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        }
        ImageUtils.setNormalImage(mData.getPortrait(), mPalayerIcon);

        // Clearing first keeps previews from piling up across refreshes and detaches mMoreReply,
        // since Android refuses to add a view that still has a parent.
        mUserReply.removeAllViews();

        // getReplyComments must return a non-null list; an empty one hides the reply area.
        if (mData.getReplyComments().size() == 0) {
            mUserReply.setVisibility(View.GONE);

        } else {
            mUserReply.setVisibility(View.VISIBLE);
        }
        // With three or more replies the loop runs four times: indexes 0 to 2 add the first three
        // replies and index 3 adds the "more" link, so five replies show three previews plus the
        // link, and exactly three replies also get it.
        if (mData.getReplyComments().size() >= 3) {
            for (int i = 0; i < 4; i++) {
                if (i < 3) {
                    TextView tv = new TextView(UiUtils.getContext());
                    mUserReply.addView(TextViewUtils.setTextView(mData.getReplyComments().get(i).getReplyName(), mData.getReplyComments().get(i).getReplyContent(), tv));

                } else {
                    mUserReply.addView(mMoreReply);
                }
            }

        } else {

            for (int i = 0; i < mData.getReplyComments().size(); i++) {
                TextView tv = new TextView(UiUtils.getContext());
                mUserReply.addView(TextViewUtils.setTextView(mData.getReplyComments().get(i).getReplyName(), mData.getReplyComments().get(i).getReplyContent(), tv));
            }
        }

    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        // Any exception from the login check, the request or the pop-up is caught and printed, so
        // it never leaves the click handler.
        try {
            switch (v.getId()) {
                case R.id.comment_dian_zan:
                    RuleUtils.checkLogin(mActivity);
                    ProxyUtils.getHttpProxy().praiseComment(this, "api/comment/praiseComment", SessionUtils.getChannelId(), "1", mData.getCommentId(), SystemUtils.getImei(mActivity), SessionUtils.getSession());

                    break;
                case R.id.tv_more_reply:      //更多评论
                    CommentReplyListPopView mCommentReplyListPopView = new CommentReplyListPopView(mActivity, mData.getCommentId(), gameId);
                    mCommentReplyListPopView.showBottomView(true);
                    break;

                case R.id.comment_reply_number_layout:
                    CommentReplyListPopView mCommentReplyListPopView2 = new CommentReplyListPopView(mActivity, mData.getCommentId(), gameId);
                    mCommentReplyListPopView2.showBottomView(true);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showErrorMessage(Integer _flag, String message) {
        ToastUtils.custom(message);

        // Flag 501 also opens the login screen after the toast.
        if (_flag == 501) {
            IntentUtils.startAty(mActivity, LoginActivityNew.class);
        }
    }

    private void refreshPraiseComment(PraiseCommentBean praiseCommentBean) {
        if ("1".equals(praiseCommentBean.getCode())) {
            // Setting isPraise to "1" along with the count keeps the praised look when the row is
            // bound again; a count of "7" becomes "8".
            mData.setPraiseNum("" + (Integer.parseInt(mData.getPraiseNum()) + 1));
            mData.setIsPraise("1");
            mLikeNum.setText(mData.getPraiseNum());
            mLike.setImageResource(R.mipmap.xqy_icon_like1);
            mLikeNum.setTextColor(UiUtils.getColor(R.color.orange_text));
        }
    }

}

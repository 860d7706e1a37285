/*
 * Builds the featured-comments block of a game detail page from a GameDetailBean. refreshView
 * shows the total comment count and adds a DetailCommentHolder row for each of the first three
 * comments. When there are no comments, it instead inflates an empty-state view with a button for
 * writing one. Both the "more" link and that button open CommentActivity for a result, passing the
 * game id and name.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CommentDetailBean;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.CommentActivity;
import com.xy.game.ui.base.BaseHolder;

import java.util.List;

public class JXCommentHolder extends BaseHolder<GameDetailBean> implements View.OnClickListener{


    private TextView mCommentTitleNumber;

    private TextView mCommentMore;

    private LinearLayout mJingxuanComment;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.detail_all_comment_layout, null);
        mCommentTitleNumber = (TextView) view.findViewById(R.id.comment_title_number);
        mCommentMore = (TextView) view.findViewById(R.id.comment_more);

        mJingxuanComment = (LinearLayout) view.findViewById(R.id.jingxuan_comment);
        return view;
    }

    @Override
    public void refreshView() {
        // The count comes from getCommentNums, not from the size of the comment list, so it can be
        // larger than the number of rows shown.
        mCommentTitleNumber.setText(mData.getData().getCommentNums()+"条");
        mCommentMore.setOnClickListener(this);
        // The container is cleared on every refresh, so repeated binds do not add duplicate rows
        // or empty-state views.
        mJingxuanComment.removeAllViews();
        if (mData.getData().getGameCommentsList() != null && mData.getData().getGameCommentsList().size() > 0){
            mCommentMore.setVisibility(View.VISIBLE);
            mCommentTitleNumber.setVisibility(View.VISIBLE);
            // Fewer than three comments are all shown, while three or more show exactly the first
            // three; for example, 10 comments give 3 rows.
            if (mData.getData().getGameCommentsList().size() < 3){
                for (CommentDetailBean commentDetailBean : mData.getData().getGameCommentsList()){
                    DetailCommentHolder detailCommentHolder = new DetailCommentHolder();
                    mJingxuanComment.addView(detailCommentHolder.convertView);
                    detailCommentHolder.setData(commentDetailBean,mActivity);
                    // Each row also receives the game id, set after its data.
                    detailCommentHolder.setGameId(mData.getData().getGameId());
                }
            }else {
                for (int i = 0; i < 3;i++){
                    DetailCommentHolder detailCommentHolder = new DetailCommentHolder();
                    mJingxuanComment.addView(detailCommentHolder.convertView);
                    detailCommentHolder.setData(mData.getData().getGameCommentsList().get(i),mActivity);
                    detailCommentHolder.setGameId(mData.getData().getGameId());
                }
            }
        }else {
            // In the empty state the count and the more link are hidden, and the only way into
            // comments is the goto_comment button wired to this holder.
            View view = View.inflate(mActivity, R.layout.no_comment_layout, null);
            view.findViewById(R.id.goto_comment).setOnClickListener(this);
            mJingxuanComment.addView(view);
            mCommentMore.setVisibility(View.GONE);
            mCommentTitleNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goto_comment:
                List<ParamUtils.NameValue> list = ParamUtils.build()
                        .put("gameId",mData.getData().getGameId())
                        .put("gameName",mData.getData().getGameName())
                        .create();
                // Request code 303 is how the hosting activity can tell this result apart; both
                // branches send the same extras.
                IntentUtils.startAtyForResult(mActivity, CommentActivity.class,list,303);
                break;
            case R.id.comment_more:
                List<ParamUtils.NameValue> list1 = ParamUtils.build()
                        .put("gameId",mData.getData().getGameId())
                        .put("gameName",mData.getData().getGameName())
                        .create();
                IntentUtils.startAtyForResult(mActivity, CommentActivity.class,list1,303);
                break;
        }
    }
}

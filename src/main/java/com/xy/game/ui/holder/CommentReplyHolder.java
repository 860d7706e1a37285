/*
 * Shows one reply as a single TextView whose text TextViewUtils builds from the replier's name and
 * the reply content. initView looks that view up in convertView, so it must run before
 * refreshView.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CommentReplyDetailBean;
import com.xy.game.service.utils.TextViewUtils;
import com.xy.game.ui.base.ReyBaseHolder;

public class CommentReplyHolder extends ReyBaseHolder<CommentReplyDetailBean> {

    private TextView mTvReply;

    public CommentReplyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {

        TextViewUtils.setTextView2(mData.getReplyName(), mData.getReplyContent(), mTvReply);

    }

    @Override
    public void initView() {
        mTvReply = (TextView) convertView.findViewById(R.id.tv_reply);
    }
}

/*
 * Adapter for game comments that does the shared row binding of HolderListAdapter and also gives
 * every bound DetailCommentHolder the game id passed at construction.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;

import com.xy.game.service.bean.CommentDetailBean;
import com.xy.game.ui.holder.DetailCommentHolder;

import java.util.List;

/**
 * 游戏评论列表的适配器，每行一个DetailCommentHolder(回复弹窗需要gameId)
 */
public class CommentAdapter extends HolderListAdapter<CommentDetailBean, DetailCommentHolder> {
    private String mGameId;

    public CommentAdapter(List<CommentDetailBean> list, Activity activity, String gameId) {
        super(list, activity);
        this.mGameId = gameId;
    }

    @Override
    protected DetailCommentHolder newHolder() {
        return new DetailCommentHolder();
    }

    @Override
    protected void bind(DetailCommentHolder holder, int position) {
        super.bind(holder, position);
        // Set on every bind, after the comment data, so a reused holder always carries this
        // adapter's id.
        holder.setGameId(mGameId);
    }
}

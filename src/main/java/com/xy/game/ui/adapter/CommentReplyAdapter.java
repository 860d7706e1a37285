/*
 * Binds each CommentReplyDetailBean to a CommentReplyHolder inflated from item_comment_reply, with
 * one RecyclerView row per entry and a single view type. The adapter holds a reference to the
 * caller's list, so changes to that list appear once the RecyclerView is notified.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.CommentReplyDetailBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.CommentReplyHolder;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter<ReyBaseHolder>  {
    List<CommentReplyDetailBean> replyComments;
    Activity context;
    public CommentReplyAdapter(List<CommentReplyDetailBean>  replyComments, Activity context) {
        this.replyComments=replyComments;
        this.context=context;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiUtils.inflateView(R.layout.item_comment_reply);
        ReyBaseHolder holder = new CommentReplyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReyBaseHolder holder, int position) {
            // The bean and activity are handed over before refreshView is called, the same order
            // the other RecyclerView adapters here use.
            holder.setData(replyComments.get(position),context);

        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return replyComments.size();
    }
}

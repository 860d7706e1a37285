/*
 * Feeds a RecyclerView of invite entries. Each row inflates item_invite_friend and is wrapped in
 * an InviteFriendHolderNew. On bind, the holder gets the entry at that position and the activity,
 * then redraws. The list is kept by reference, so changes the caller makes appear after a notify
 * call.
 */
package com.xy.game.ui.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalbetro.game.R;
import com.xy.game.service.bean.InviteBeanNew;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.InviteFriendHolderNew;

import java.util.List;

public class InviteFriendAdapterNew extends RecyclerView.Adapter<ReyBaseHolder> {
    List<InviteBeanNew.inviteInfo> memInfo;
    FragmentActivity activity;

    public InviteFriendAdapterNew(List<InviteBeanNew.inviteInfo> memInfo, FragmentActivity activity) {

        this.memInfo = memInfo;
        this.activity = activity;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflateView(R.layout.item_invite_friend);
        ReyBaseHolder<InviteBeanNew.inviteInfo> holder = new InviteFriendHolderNew(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder holder, int position) {
        // setData must come before refreshView, because the holder draws from the data it was just
        // given.
        holder.setData(memInfo.get(position), activity);
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return memInfo.size();
    }
}

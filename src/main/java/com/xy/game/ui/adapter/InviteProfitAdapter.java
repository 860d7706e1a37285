/*
 * Shows invite entries as profit rows in a RecyclerView, one item_invite_profit layout wrapped in
 * an InviteProfitHolder per row. Binding hands the holder the entry at the position together with
 * the activity and then asks it to redraw. The item count is the size of the list passed in, read
 * live on each call.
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
import com.xy.game.ui.holder.InviteProfitHolder;

import java.util.List;

public class InviteProfitAdapter extends RecyclerView.Adapter<ReyBaseHolder> {
    List<InviteBeanNew.inviteInfo> memInfo;
    FragmentActivity activity;

    public InviteProfitAdapter(List<InviteBeanNew.inviteInfo> memInfo, FragmentActivity activity) {

        this.memInfo = memInfo;
        this.activity = activity;
    }

    @Override
    public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflateView(R.layout.item_invite_profit);
        ReyBaseHolder<InviteBeanNew.inviteInfo> holder = new InviteProfitHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReyBaseHolder holder, int position) {
        // The order matters: refreshView renders whatever setData stored, so swapping these lines
        // would draw the previous entry.
        holder.setData(memInfo.get(position), activity);
        holder.refreshView();
    }

    @Override
    public int getItemCount() {
        return memInfo.size();
    }
}

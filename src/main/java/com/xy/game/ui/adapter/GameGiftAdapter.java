/*
 * Backs a list of game gifts. getView binds each gift's title and effective time into a reused
 * row, then sets the claim button's text, colour and click handling from the gift's button-name
 * code, "1" to "4". Tapping an active button checks login and reads the row position from the
 * button's tag into mPosition. It then sends a receiveGift request with that gift's id, the
 * channel id and the session. refreshReceiveGift takes a response, redraws the list and shows a
 * dialog with the returned code; showErrorMessage turns a failure into a toast.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.GetGiftSuccessBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;

import java.util.List;

public class GameGiftAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Gift list shared with the caller; getCount and every bind index straight into it, so it must
     * not be null.
     */
    List<GameDetailBean.GameGift> mDataLists;
    Activity mContext;
    /**
     * Position of the most recently tapped button, stored in onClick before the request is sent.
     */
    private int mPosition;

    public GameGiftAdapter(Activity context, List<GameDetailBean.GameGift> data) {
        mDataLists = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(UiUtils.getContext(), R.layout.item_gamedetail_gift, null);
            holder.game_gift_title = (TextView) convertView.findViewById(R.id.game_gift_name);
            holder.gift_introduce = (TextView) convertView.findViewById(R.id.game_base_info);
            holder.get_gift = (TextView) convertView.findViewById(R.id.get_gift);
            // The button's layout-defined colours are captured once per inflated view, so code "4"
            // can restore them after the view was greyed for another row.
            holder.get_gift_colors = holder.get_gift.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.game_gift_title.setText(mDataLists.get(position).getGiftTitle());
        holder.gift_introduce.setText(mDataLists.get(position).getGiftEffectTime());
        // The row position travels on the button itself and onClick reads it back, so a reused
        // button carries the row it was last bound to.
        holder.get_gift.setTag(position);
        // Codes "1", "2" and "3" all give grey text and no click listener, and only "4" makes the
        // button tappable. Any other code leaves the text, colour and listener the reused view
        // already had.
        if ("1".equals(mDataLists.get(position).getGiftButtonName())) {
            holder.get_gift.setText("\u5df2\u8fc7\u671f");
            holder.get_gift.setOnClickListener(null);
            holder.get_gift.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        } else if ("2".equals(mDataLists.get(position).getGiftButtonName())) {
            holder.get_gift.setText("\u5df2\u9886\u53d6");
            holder.get_gift.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            holder.get_gift.setOnClickListener(null);

        } else if ("3".equals(mDataLists.get(position).getGiftButtonName())) {
            holder.get_gift.setText("\u5df2\u9886\u5b8c");
            holder.get_gift.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            holder.get_gift.setOnClickListener(null);
        } else if ("4".equals(mDataLists.get(position).getGiftButtonName())) {
            // This restores the layout's own colour, so a recycled view does not keep a grey
            // colour set for a different row.
            holder.get_gift.setText("\u9886\u53d6");
            holder.get_gift.setTextColor(holder.get_gift_colors);
            holder.get_gift.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.get_gift:
                    // Login is checked first; if checkLogin throws, the catch toasts its message
                    // and no request is sent.
                    RuleUtils.checkLogin(mContext);
                    // getView stored the tag as an Integer, so this cast unboxes it; tapping the
                    // third row's button gives mPosition 2.
                    mPosition = (int) v.getTag();
                    ProxyUtils.getHttpProxy().receiveGift(this, "api/member/receiveGift",
                            SessionUtils.getChannelId(), "1", (mDataLists.get(mPosition).getGiftId()),
                            SessionUtils.getSession(), System.currentTimeMillis() + "");
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshReceiveGift(GetGiftSuccessBean bean) {
        // Only code "1" counts as success; any other code leaves the screen unchanged.
        if ("1".equals(bean.getCode())) {
            notifyDataSetChanged();
            DialogUtils.showGiftId(mContext, bean.getData().getCode());
        }
    }

    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);
    }

    /**
     * Cached child views of one row, kept as the row view's tag so findViewById runs only when a
     * row is first inflated.
     */
    class ViewHolder {
        public TextView game_gift_title;
        public TextView gift_introduce;
        public TextView get_gift;
        public TextView game_gift_date;
        public ColorStateList get_gift_colors;
    }

}

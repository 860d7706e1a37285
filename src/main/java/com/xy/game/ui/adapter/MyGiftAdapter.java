/*
 * Lists gift entries in a list view, each showing a validity time, game name, gift code and game
 * icon, with a copy button that puts that entry's code on the clipboard. Rows are recycled through
 * a ViewHolder stored as the view's tag. The adapter itself is the click listener for every copy
 * button and finds the entry from the position saved in the button's tag.
 */
package com.xy.game.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GiftDataBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;

import java.util.List;

public class MyGiftAdapter extends BaseAdapter implements View.OnClickListener {


    List<GiftDataBean.GiftInfoBean> giftBeanList;

    public MyGiftAdapter( List<GiftDataBean.GiftInfoBean> giftBeanList) {
        this.giftBeanList = giftBeanList;
    }

    @Override
    public int getCount() {
        return giftBeanList.size();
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
        ViewHolder viewHolder;
        // Only a new row looks up its child views; a recycled row takes them from its tag, so
        // findViewById runs once per row view.
        if(convertView==null){
            convertView = View.inflate(UiUtils.getContext(), R.layout.item_my_gift, null);
            viewHolder = new ViewHolder();
            viewHolder.gift_effective_time = (TextView) convertView.findViewById(R.id.gift_effective_time);
            viewHolder.gift_title = (TextView) convertView.findViewById(R.id.gift_title);
            viewHolder.gift_number = (TextView) convertView.findViewById(R.id.gift_number);
            viewHolder.tv_copy_gift_number = (TextView) convertView.findViewById(R.id.tv_copy_gift_number);
            viewHolder.game_background_titile_icon = (ImageView) convertView.findViewById(R.id.game_background_titile_icon);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.gift_effective_time.setText("有效时间 "+giftBeanList.get(position).getGiftEffectTime());
        viewHolder.gift_title.setText(giftBeanList.get(position).getGameName());
        viewHolder.gift_number.setText("礼包码 "+giftBeanList.get(position).getGiftCode());
        // The position is rewritten on every bind because a recycled button may last have shown a
        // different entry.
        viewHolder.tv_copy_gift_number.setTag(position);
        viewHolder.tv_copy_gift_number.setOnClickListener(this);

        ImageUtils.setNormalImage(giftBeanList.get(position).getGameIcon(),viewHolder.game_background_titile_icon);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Reads the tag set in getView, an Integer unboxed to the index into giftBeanList.
        int index = (int) v.getTag();
        SystemUtils.copyToClipboard(UiUtils.getContext(),giftBeanList.get(index).getGiftCode());
        ToastUtils.custom("复制文本成功");


    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView gift_effective_time;
        TextView gift_title;
        TextView gift_number;
        TextView tv_copy_gift_number;
        ImageView game_background_titile_icon;
    }

}

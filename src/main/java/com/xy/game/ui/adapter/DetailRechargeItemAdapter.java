/*
 * Builds one RechargeItemHolder row for each entry in the GameDetailBean's non-control platform
 * game list. Game name, icon and package size come from the shared detail data and are the same on
 * every row, while each row gets its own platform entry.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.ui.holder.RechargeItemHolder;

public class DetailRechargeItemAdapter extends BaseAdapter{

    private GameDetailBean gameInfo;
    Activity context;

    public DetailRechargeItemAdapter(Activity context, GameDetailBean gameInfo) {
        this.context = context;
        this.gameInfo = gameInfo;
    }

    @Override
    public int getCount() {
        return  gameInfo.getData().getNonControlPlatformGameList().size();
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
        RechargeItemHolder holder=new RechargeItemHolder();
        // Here the shared game details are set before the row's own data, the reverse of the order
        // in DetailDownloadItemAdapter.
        holder.setGameName(gameInfo.getData().getGameName(),gameInfo.getData().getGameIcon(),gameInfo.getData().getPackageSize());
        holder.setData((PlatfromGame) gameInfo.getData().getNonControlPlatformGameList().get(position),context);
        return holder.convertView;
    }
}

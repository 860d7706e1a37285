/*
 * Lists one download row for each entry in a GameDetailBean's non-control platform game list, each
 * drawn by a new DetailDownloadItemHolder. Every row gets the same game name and icon from the
 * detail data, with an empty string as the third value where DetailRechargeItemAdapter passes the
 * package size.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.ui.holder.DetailDownloadItemHolder;

public class DetailDownloadItemAdapter extends BaseAdapter{
    private GameDetailBean gameInfo;
    Activity context;
    public DetailDownloadItemAdapter(Activity context, GameDetailBean gameInfo) {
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
        DetailDownloadItemHolder holder=new DetailDownloadItemHolder();
        // Each element is cast to PlatfromGame, so the list must hold only that type.
        holder.setData((PlatfromGame) gameInfo.getData().getNonControlPlatformGameList().get(position), context);
        holder.setGameName(gameInfo.getData().getGameName(),gameInfo.getData().getGameIcon(),"");
        return holder.convertView;
    }
}

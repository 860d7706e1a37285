/*
 * Shows the saved DownloadInfo list in a list view through DownloadHolder rows, reusing a recycled
 * row when the list view passes one in. Each bind also hands the holder this adapter and the
 * activity's mHandler, so row code can reach back to the list; removeHolder and setLists change
 * the backing list but leave notifying the view to the caller.
 */
package com.xy.game.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.ui.activity.DownloadManagerActivity;
import com.xy.game.ui.holder.DownloadHolder;

import java.util.List;

public class DownLoadAdapter extends BaseAdapter implements View.OnClickListener {
    List<DownloadInfo> mSavedDownloadInfo;
    DownloadManagerActivity gameManagerActivity;

    public DownLoadAdapter(List<DownloadInfo> mSavedDownloadInfo, DownloadManagerActivity gameManagerActivity) {
        this.mSavedDownloadInfo = mSavedDownloadInfo;
        this.gameManagerActivity = gameManagerActivity;
    }

    public void setLists(List<DownloadInfo> mSavedDownloadInfo) {
        this.mSavedDownloadInfo = mSavedDownloadInfo;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getCount() {
        return mSavedDownloadInfo.size();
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
        DownloadHolder downloadHolder;
        if (convertView == null) {
            downloadHolder = new DownloadHolder();
            convertView = downloadHolder.convertView;
        } else {
            // Reuse expects the recycled row view's tag to hold its DownloadHolder.
            downloadHolder = (DownloadHolder) convertView.getTag();
        }
        downloadHolder.setData(mSavedDownloadInfo.get(position), gameManagerActivity);
        downloadHolder.setDowcloadAdapter(this,gameManagerActivity.mHandler);
        return convertView;
    }

    public void removeHolder(DownloadInfo downloadInfo) {
        // Removal matches by DownloadInfo equals, and the row stays on screen until
        // notifyDataSetChanged is called.
        mSavedDownloadInfo.remove(downloadInfo);
    }
}

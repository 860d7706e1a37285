/*
 * Shows one game in an open-server list: icon, name, server name, discount and plus-member tag.
 * refreshView registers the holder as click listener on game_all_layout, and a tap there opens
 * GameDetailActivity2020 with the game id under "gameId". onClick also handles a download view id.
 * In that case it looks up the game's download state and picks the matching DownloadManager
 * action. It also logs install and download events through SaveLogUtils.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.HolderUtils;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.SaveLogUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseHolder;

public class OpenServiceGameHolder extends BaseHolder<GameInfoBean> implements DownloadManager.DownloadObserver, View.OnClickListener {
    private ImageView mGameIcon;
    private TextView mGameName;
    private TextView service_name;
    private TextView mGameZhekou;
    private TextView mPlusDiscount;
    private LinearLayout mPlusLayout;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_open_service_game_info);
        mGameName = (TextView) view.findViewById(R.id.game_name);
        service_name = (TextView) view.findViewById(R.id.service_name);
        mGameZhekou = (TextView) view.findViewById(R.id.game_zhekou);
        mGameIcon = (ImageView) view.findViewById(R.id.icon_game);
        mPlusLayout = (LinearLayout) view.findViewById(R.id.plus_layout);
        mPlusDiscount = (TextView) view.findViewById(R.id.plus_discount);
        return view;
    }

    @Override
    public void refreshView() {
        ImageUtils.setNormalImage(mData.getGameIcon(), mGameIcon);
        mGameName.setText((mData.getGameName2()));
        // The name's width is capped only when either plus discount is present, leaving room for
        // the plus tag. For example, on a 1080-pixel-wide screen where dip2px(275) yields 825, the
        // name gets at most 255 pixels.
        if (!StringUtils.isEmpty(mData.getPlusFirstDiscount()) || !StringUtils.isEmpty(mData.getPlusDefaultDiscount())) {
            mGameName.setMaxWidth(SystemUtils.getScreenWidth(mActivity) - UiUtils.dip2px(275));
        }
        service_name.setText((mData.getSername()));
        mGameZhekou.setText(mData.getGameDiscount());
        HolderUtils.plusTagUtils(mData, mPlusDiscount, mPlusLayout);
        convertView.findViewById(R.id.game_all_layout).setOnClickListener(this);
        DownloadInfo downloadInfo = (DownloadInfo) DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
        if (downloadInfo == null) {
            DownloadInfo.createFromAppInfo(mData);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than the two cases are ignored.
        switch (v.getId()) {
            case R.id.download:
                // Saved download state is keyed by package name. When none is saved, a fresh
                // DownloadInfo is built from the game data, and its currentState decides the
                // action below.
                DownloadInfo downloadInfo = (DownloadInfo) DownloadManager.getInstance().mSavedDownloadInfo.get(mData.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(mData);
                }
                // Each download state picks one download action.
                switch (downloadInfo.currentState) {
                    // An installed game is launched by package name, and an install event is
                    // logged under the download id.
                    case DownloadManager.STATE_INSTALLED:
                        SystemUtils.launchApp(mActivity, mData.getPackageName());
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "main_activity", "game_install");
                        break;
                    case DownloadManager.STATE_PAUSE:
                        // STATE_PAUSE and STATE_DOWNLOADING act only while isOnclik is 0; it is set to 1 after any
                        // download click.
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().startDownload(mData, mActivity);
                        }
                        break;
                    case DownloadManager.STATE_DOWNLOADING:
                        if (isOnclik == 0) {
                            DownloadManager.getInstance().pauseDownload(mData);
                        }
                        break;
                    // A queued download is paused.
                    case DownloadManager.STATE_WAITING:
                        DownloadManager.getInstance().pauseDownload(mData);
                        break;
                    // A failed download is started again.
                    case DownloadManager.STATE_ERROR:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        break;
                    // A completed download is installed from the file path stored in the download
                    // info.
                    case DownloadManager.STATE_SUCCESS:
                        DownloadManager.getInstance().installApk(downloadInfo.filePath);
                        break;
                    // A game with no download yet starts downloading, and a download event tagged
                    // "fragment_openservice" is logged.
                    case DownloadManager.STATE_NONE:
                        DownloadManager.getInstance().startDownload(mData, mActivity);
                        SaveLogUtils.getInstance().saveLog(downloadInfo.id, "fragment_openservice", "game_download");
                        break;
                }
                isOnclik = 1;
                break;
            case R.id.game_all_layout:
                // Opening the detail screen passes only the game id, so the detail screen must
                // load everything else itself.
                IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
                break;
        }

    }

    @Override
    public void onDownloadStateChanged(DownloadInfo info) {
        if (info.id.equals(mData.getGameId())) {
        }
    }

    @Override
    public void onDownloadProgressChanged(DownloadInfo info) {
        if (info.id.equals(mData.getGameId())) {
        }
    }

}

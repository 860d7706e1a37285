/*
 * Shows the user's downloads as two tabs, one for downloads still in progress and one for finished
 * downloads waiting to be installed. Both lists are built once from DownloadManager's saved
 * entries and are then kept current through the observer callback, which is registered in
 * initComponent and removed in onDestroy. The state field records which list the adapter is
 * showing, and the tab header clicks swap the adapter between the two lists. initListener and
 * initComponent use the widgets looked up in findWidgets, so that lookup must happen first.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.xy.game.R;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.adapter.DownLoadAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ViewExpandAnimation;
import com.xy.game.ui.widget.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives download state changes as a DownloadManager observer and handles clicks on both tab
 * headers.
 */
public class DownloadManagerActivity extends BaseActivity implements DownloadManager.DownloadObserver, View.OnClickListener {
    private XListView mDownloadManagerList;
    private TextView mDownloadingNum, mWaitInstalNum;
    /**
     * Entries shown under the downloading tab. onDownloadStateChanged removes entries from this
     * list but never adds to it, so a download first reported after this screen opened does not
     * appear here.
     */
    private List<DownloadInfo> downloading = new ArrayList<>();
    private List<DownloadInfo> downloaded = new ArrayList<>();
    private View mWaitInstalIndicator, mDonwloadingIndicator;
    private DownLoadAdapter mDownLoadAdapter;
    /**
     * 0 means the adapter shows downloading and 1 means it shows downloaded; it starts at 0 to
     * match the list given to the adapter in initComponent.
     */
    private int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_game_manager, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default icon colour on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mDownloadManagerList = findView(R.id.download_manager_list);
        mDownloadManagerList.setNoPullLoad(false);
        mDownloadManagerList.setPullRefreshEnable(false);
        mDownloadingNum = findView(R.id.downloading_num);
        mWaitInstalNum = findView(R.id.wait_instal_num);
        mWaitInstalIndicator = findView(R.id.wait_instal_indicator);
        mDonwloadingIndicator = findView(R.id.donwloading_indicator);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mDownloadManagerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap builds a new expand animation for the tapped row's content view.
                View mContentView = view.findViewById(R.id.item_content_view);
                ViewExpandAnimation expandAnimation = new ViewExpandAnimation(mContentView);
                mContentView.startAnimation(expandAnimation);
            }
        });
        findViewById(R.id.download_layout).setOnClickListener(this);
        findViewById(R.id.wait_install_layout).setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Must run before the adapter is created so the adapter and both counters start from the
        // filled lists.
        initMyDowcloadList();
        mDownLoadAdapter = new DownLoadAdapter(downloading, this);
        mDownloadManagerList.setAdapter(mDownLoadAdapter);
        // The labels read "waiting to install (n)" and "downloading (n)", with n taken from the
        // current list sizes.
        mWaitInstalNum.setText("待安装(" + downloaded.size() + ")");
        mDownloadingNum.setText("下载中(" + downloading.size() + ")");
        if (downloading.size() > 0) {
            mDownloadManagerList.showDataView();
        } else {
            // With no downloads, the list shows an empty-state view ("no data yet", "go download
            // more fun games") instead of rows.
            mDownloadManagerList.showNoDataView(700, "暂无数据", "去下载更多好玩的游戏");
        }
        // Registered only after both lists exist, because the callback edits them.
        DownloadManager.getInstance().registerObserver(this);
    }

    /**
     * Splits the saved entries by currentState: STATE_SUCCESS goes to the waiting-to-install list,
     * STATE_INSTALLED is left out, and every other state counts as downloading.
     */
    private void initMyDowcloadList() {
        Iterator<String> iterator = DownloadManager.getInstance().mSavedDownloadInfo.keySet().iterator();
        // Example: saved entries in STATE_SUCCESS, STATE_INSTALLED and any other state give one
        // waiting-to-install entry and one downloading entry.
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (DownloadManager.STATE_SUCCESS == DownloadManager.getInstance().mSavedDownloadInfo.get(key).currentState) {
                downloaded.add(DownloadManager.getInstance().mSavedDownloadInfo.get(key));
            } else if (DownloadManager.STATE_INSTALLED == DownloadManager.getInstance().mSavedDownloadInfo.get(key).currentState) {
                // STATE_INSTALLED entries are listed in neither tab
            } else {
                downloading.add(DownloadManager.getInstance().mSavedDownloadInfo.get(key));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the manager would keep calling back into a destroyed activity.
        DownloadManager.getInstance().unregisterObserver(this);
    }

    /**
     * Sizes each tab of the given TabLayout to the width of its text and adds 60dp margins on both
     * sides. It reads each tab view's private mTextView field by reflection.
     */
    public void reflex(final TabLayout tabLayout) {
        // Posting delays the work until the TabLayout has been attached and has laid out its
        // children.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp60 = UiUtils.dip2px(60);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // getDeclaredField only finds fields declared on the tab view's own class,
                        // not on its superclasses, so NoSuchFieldException is possible.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab's width equals the text width set below.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out yet reports width 0. measure(0,
                        // 0) passes UNSPECIFIED specs, which yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: with 120px of text and dp60 = 180, each tab takes 120 + 2 × 180
                        // = 480px of the strip.
                        params.width = width;
                        params.leftMargin = dp60;
                        params.rightMargin = dp60;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDownloadStateChanged(final DownloadInfo downloadInfo) {
        // List and view updates are posted through UiUtils.runOnUiThread instead of running on the
        // thread that delivered the callback.
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // STATE_SUCCESS moves the entry from downloading to waiting-to-install; STATE_INSTALLED drops it
                // from both lists; other states only refresh the counters.
                if (downloadInfo.currentState == DownloadManager.STATE_SUCCESS) {
                    // Removal relies on DownloadInfo equality; add does not check for duplicates,
                    // so a repeated STATE_SUCCESS callback adds the entry twice.
                    downloading.remove(downloadInfo);
                    downloaded.add(downloadInfo);
                    // The adapter is refreshed no matter which of the two lists it currently
                    // shows.
                    mDownLoadAdapter.notifyDataSetChanged();
                } else if (downloadInfo.currentState == DownloadManager.STATE_INSTALLED) {
                    downloading.remove(downloadInfo);
                    downloaded.remove(downloadInfo);
                    mDownLoadAdapter.notifyDataSetChanged();
                }
                // Both counters are rewritten for every state change, including states that leave
                // the lists unchanged.
                mWaitInstalNum.setText("待安装(" + downloaded.size() + ")");
                mDownloadingNum.setText("下载中(" + downloading.size() + ")");
            }
        });
    }

    @Override
    public void onDownloadProgressChanged(DownloadInfo downloadInfo) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_layout:
                // Tapping the tab that is already selected does nothing.
                if (state == 0) return;
                state = 0;
                // The adapter is pointed back at the downloading list. The empty-state view is
                // chosen from that list's size.
                mDownLoadAdapter.setLists(downloading);
                mDownLoadAdapter.notifyDataSetChanged();
                mDownloadingNum.setText("下载中(" + downloading.size() + ")");
                mDonwloadingIndicator.setVisibility(View.VISIBLE);
                mWaitInstalIndicator.setVisibility(View.GONE);
                if (downloading.size() > 0) {
                    mDownloadManagerList.showDataView();
                } else {
                    mDownloadManagerList.showNoDataView(700, "暂无数据", "去下载更多好玩的游戏");
                }
                break;
            case R.id.wait_install_layout:
                // Same early return for the waiting-to-install tab.
                if (state == 1) return;
                state = 1;
                // The adapter now shows the downloaded list, and the indicators are swapped to
                // match.
                mDownLoadAdapter.setLists(downloaded);
                mWaitInstalNum.setText("待安装(" + downloaded.size() + ")");
                mDonwloadingIndicator.setVisibility(View.GONE);
                mWaitInstalIndicator.setVisibility(View.VISIBLE);
                mDownLoadAdapter.notifyDataSetChanged();
                if (downloaded.size() > 0) {
                    mDownloadManagerList.showDataView();
                } else {
                    mDownloadManagerList.showNoDataView(700, "暂无数据", "去下载更多好玩的游戏");
                }
                break;
        }
    }

    /**
     * Any message, whatever its what value, rewrites both counters from the current list sizes.
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mWaitInstalNum.setText("待安装(" + downloaded.size() + ")");
            mDownloadingNum.setText("下载中(" + downloading.size() + ")");
        }
    };
}

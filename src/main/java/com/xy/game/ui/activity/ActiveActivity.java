/*
 * Lists activities in two tabs, sending each tab's key as the request's type parameter and
 * fetching results ten per page. asyncRetrive asks the HTTP proxy for the page in gotoPage.
 * refreshGetActivity appends a successful response to mActives, updates the adapter and decides
 * whether load-more stays on. A tab click resets the list and the page before fetching again, and
 * onLoadMore moves to the next page.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.ActiveBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.adapter.ActiveAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActiveActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    public static String ACTIVE_TYPE = "index";
    public static String GAME_PUBLIC_INFO = "game ";
    /**
     * The current tab key, sent with every request and compared with equals when a tab is clicked.
     */
    private String type = ACTIVE_TYPE;
    private XListView mActiveList;
    private ActiveAdapter mAdapter;
    /**
     * A page number that starts at 1 and is sent as a string.
     */
    private int gotoPage = 1;

    private TextView mNewActiveText;
    private TextView mGamePublicInfoText;
    private View mGamePublicInfoLine;
    private View mNewActiveLine;
    /**
     * Holds every page loaded for the current tab; it is cleared when the tab changes.
     */
    private List<ActiveBean.Active> mActives = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_active, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mNewActiveText = findView(R.id.new_active_text);
        mGamePublicInfoText = findView(R.id.game_public_info_text);
        mGamePublicInfoLine = findView(R.id.game_public_info_line);
        mNewActiveLine = findView(R.id.new_active_line);
        mActiveList = findView(R.id.active_list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.new_active).setOnClickListener(this);
        findViewById(R.id.game_public_info).setOnClickListener(this);
        mActiveList.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new ActiveAdapter(this, mActives, type);
        mActiveList.setAdapter(mAdapter);
        // Only bottom load-more is offered, which is why onRefresh is left empty.
        mActiveList.setPullRefreshEnable(false);
        mActiveList.setPullLoadEnable(true);
    }

    @Override
    protected void showErrorMessage(Integer errorCode,String errorMessage) {
        super.showErrorMessage(errorCode,errorMessage);
        // A failed load-more asks for the same page next time.
        if (gotoPage > 1) {
            gotoPage--;
        }
        mActiveList.stopLoadMore();
        // Code 700 is handled as the empty-result code and shows the placeholder view.
        if(errorCode == 700){
            mActiveList.showNoDataView(errorCode,errorMessage, "更多活动内容正在加速补充中");
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The page size "10" matches the limit refreshGetActivity uses to detect the last page.
        ProxyUtils.getHttpProxy().getActivity(this, "api/activity/list", type, "10", gotoPage + "");
    }

    private void refreshGetActivity(ActiveBean activeBean) {
        // Only code "1" counts as success; any other response leaves the list unchanged.
        if ("1".equals(activeBean.getCode())) {
            // The adapter takes the new tab's type only with the first page.
            if (gotoPage == 1) {
                mAdapter.setType(type);
            }
            mActives.addAll(activeBean.getData());
            mAdapter.notifyDataSetChanged();

            // A short page marks the end: a page of 10 items keeps load-more on, and a page of 7
            // items turns it off.
            if (activeBean.getData().size() < 10) {
                mActiveList.setPullLoadEnable(false);
            } else {
                mActiveList.setPullLoadEnable(true);
            }
            // This is checked after appending, so the placeholder appears only when no page has
            // returned any items.
            if(mActives.isEmpty()){
                mActiveList.showNoDataView(700, "暂无内容", "更多活动正在加速补充中");
            }else{
                mActiveList.showDataView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_active:
                // Tapping the tab that is already shown does nothing, which avoids a duplicate
                // reload.
                if (type.equals(ACTIVE_TYPE)) {
                    return;
                }
                mNewActiveText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mGamePublicInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mNewActiveText.setTextColor(UiUtils.getColor(R.color.title_color));
                mGamePublicInfoText.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
                mNewActiveLine.setVisibility(View.VISIBLE);
                mGamePublicInfoLine.setVisibility(View.GONE);
                type = ACTIVE_TYPE;
                // The list is cleared and the page reset before fetching because responses are
                // appended; load-more is turned back on because the previous tab may have reached
                // its end.
                mActives.clear();
                gotoPage = 1;
                mActiveList.setPullLoadEnable(true);
                asyncRetrive();
                break;
            case R.id.game_public_info:
                if (type.equals(GAME_PUBLIC_INFO)) {
                    return;
                }
                type = GAME_PUBLIC_INFO;
                mNewActiveText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mGamePublicInfoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mNewActiveText.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
                mGamePublicInfoText.setTextColor(UiUtils.getColor(R.color.title_color));
                mNewActiveLine.setVisibility(View.GONE);
                mGamePublicInfoLine.setVisibility(View.VISIBLE);
                mActives.clear();
                gotoPage = 1;
                mActiveList.setPullLoadEnable(true);
                asyncRetrive();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request so that asyncRetrive fetches the next one.
        gotoPage++;
        asyncRetrive();
    }
}

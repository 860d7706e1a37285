/*
 * Shows search results for the game name passed as the gameName extra and lets the user search
 * again from its own field. initComponent puts that name into mName and into the field, and
 * asyncRetrive searches for mName. refreshSearchGameList appends the results to dataList, which is
 * the adapter's list. The search button trims the new text, clears the old results and searches
 * again, and error code 700 shows the list's no-data view.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xw.repo.xedittext.XEditText;
import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.RecomentGamesBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.adapter.SearchGameAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchReslutActivity extends BaseActivity implements View.OnClickListener {

    private XListView mLvSearchResult;
    private XEditText mSearchContent;
    private RelativeLayout mSearch;
    private String mName;
    private SearchGameAdapter mAdapter;

    /**
     * List shared with SearchGameAdapter. It is cleared before each new search and filled by
     * refreshSearchGameList.
     */
    private List<GameInfoBean> dataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.onCreateView(R.layout.activity_search_reslut,true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    @Override
    protected void findWidgets() {
        mLvSearchResult = (XListView) findView(R.id.lv_search_result);
        mSearchContent = (XEditText) findView(R.id.search_content);
        mSearch = (RelativeLayout) findView(R.id.search);
        // Pull-to-load and pull-to-refresh are both off, so each search is a single request with
        // no paging.
        mLvSearchResult.setPullLoadEnable(false);
        mLvSearchResult.setPullRefreshEnable(false);
    }

    @Override
    protected void asyncRetrive() {
        // Searches for mName, so mName must already be set, by initComponent or by the search
        // button, before this runs. Unlike the other screens' versions, it does not call super.
        ProxyUtils.getHttpProxy().searchGameList(this, "api/game/getSearchGameList", mName,
                "1", SessionUtils.getChannelId());
    }

    @Override
    protected void initComponent() {
        mName = getIntent().getStringExtra("gameName");
        mAdapter = new SearchGameAdapter(dataList, this);
        mLvSearchResult.setAdapter(mAdapter);
        mSearchContent.setText(mName);
    }

    @Override
    protected void initListener() {
        mSearch.setOnClickListener(this);

    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        switch (errorCode) {
            case 700:
                // Only code 700 shows the list's no-data view; every other code gets just the base
                // class handling.
                mLvSearchResult.showNoDataView(errorCode, errorMessage);
                break;
            default:
                break;
        }
    }

    private void refreshSearchGameList(RecomentGamesBean bean) {
        if ("1".equals(bean.getCode())) {
            // Results are appended. The search button clears dataList first, so a new search does
            // not mix with the previous one.
            dataList.addAll(bean.getData().getDataList());
            mAdapter.notifyDataSetChanged();
            // The data view is shown only when there is at least one result. An empty success
            // leaves the list showing whatever view it already had.
            if (dataList.size()>0) {
                mLvSearchResult.showDataView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.search:
                    mName = mSearchContent.getText().toString().trim();
                    RuleUtils.checkEmpty(mName, "请输入搜索内容");
                    // Old results are cleared, and the list is redrawn empty, before the new
                    // request is sent.
                    dataList.clear();
                    mAdapter.notifyDataSetChanged();
                    asyncRetrive();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }

    }
}

/*
 * Shows a paged, pull-to-refresh list of subcategories for the string bound as mData. refreshView
 * configures the XRecyclerView, installs the refresh and load-more listeners, and starts the first
 * load. asyncRetrive requests one page through the HTTP proxy, the result handler merges it into
 * mGameInfoBeanList and updates the footer, and showErrorMessage rolls back the page number.
 * gotoPage is the state these steps share.
 */
package com.xy.game.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.ClassifyListBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.adapter.ClassifyAdapter;
import com.xy.game.ui.base.BaseHolder;

import java.util.ArrayList;

public class ClassifyCategoryHolder extends BaseHolder<String> {

    private XRecyclerView mMyClassifyList;
    private ClassifyAdapter mClassifyAdapter;
    /**
     * This single list is handed to the adapter and then cleared or appended in place, so the
     * adapter sees new pages without being recreated.
     */
    private ArrayList<ClassifyListBean.SmallType> mGameInfoBeanList = new ArrayList<>();
    /**
     * One-based number of the page last requested; each request asks for pageSize rows.
     */
    private int gotoPage = 1;
    private int pageSize = 5;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_classify_viewpage, null);
        mMyClassifyList = view.findViewById(R.id.my_classify_list);
        return view;
    }


    @Override
    public void refreshView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyClassifyList.setLayoutManager(linearLayoutManager);

        mMyClassifyList.setRefreshProgressStyle(22);
        mMyClassifyList.setLoadingMoreProgressStyle(7);
        mMyClassifyList.setArrowImageView(R.mipmap.iconfont_downgrey);

        mMyClassifyList.getDefaultFootView().setLoadingHint("加载中..");
        mMyClassifyList.getDefaultFootView().setNoMoreHint("没有更多数据了");
        mMyClassifyList.setPullRefreshEnabled(true);

        mMyClassifyList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the result handler clear the list instead of
                // appending.
                gotoPage = 1;
                ClassifyCategoryHolder.this.asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; showErrorMessage steps it back
                // if the request fails.
                gotoPage = gotoPage + 1;
                ClassifyCategoryHolder.this.asyncRetrive();
            }
        });
        asyncRetrive();
    }


    private void asyncRetrive() {
        ProxyUtils.getHttpProxy().getSmallTypes(this, "api/game/getSmallTypes", "" + pageSize, "" + gotoPage,mData);
    }

    // Result callback for getSmallTypes, invoked through the HTTP proxy
    private void refreshGetSmallTypes(ClassifyListBean data) {
        // Page 1 replaces the whole list, while any later page is appended to it.
        if (gotoPage == 1) {
            mGameInfoBeanList.clear();
        }
        mGameInfoBeanList.addAll(data.getData().getSmallTypeList());
        // The adapter is created on the first result and only notified after that.
        if (mClassifyAdapter == null) {
            mClassifyAdapter = new ClassifyAdapter(mGameInfoBeanList, mActivity);
            mMyClassifyList.setAdapter(mClassifyAdapter);
        } else {
            mClassifyAdapter.notifyDataSetChanged();
        }
        if (gotoPage == 1) {
            // An empty first page turns load-more off so the footer cannot request page 2.
            if (mGameInfoBeanList.isEmpty()) {
                mMyClassifyList.setLoadingMoreEnabled(false);
            } else {
                mMyClassifyList.setLoadingMoreEnabled(true);
            }
            mMyClassifyList.refreshComplete();
        } else if (gotoPage > 1) {
            // For example, with 12 total rows and 5 per page, pages 1 and 2 give 10 rows and just
            // end the load-more spinner. Page 3 brings the count to 12, and the check below then
            // marks the list as having no more.
            if (mGameInfoBeanList.size() < data.getData().getTotalRows()) {
                mMyClassifyList.loadMoreComplete();
            }
        }
        if (mGameInfoBeanList.size() >= data.getData().getTotalRows()) {
            mMyClassifyList.setNoMore(true);
        }
    }

    @Override
    protected void showErrorMessage(Integer requestCode, String errorInfo) {
        super.showErrorMessage(requestCode, errorInfo);
        // Undoing the increment from onLoadMore lets a retry ask for the same page; page 1 never
        // drops below 1.
        if (gotoPage > 1) {
            gotoPage = gotoPage - 1;
        }
        // Both spinners are stopped because the failed request may have been either a refresh or a
        // load-more.
        if (mMyClassifyList != null) {
            mMyClassifyList.refreshComplete();
            mMyClassifyList.loadMoreComplete();
        }
    }


}

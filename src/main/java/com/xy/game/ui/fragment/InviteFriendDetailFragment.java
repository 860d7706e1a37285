/*
 * Shows the signed-in user's invited friends as a paged list that grows as the user scrolls.
 * findWidgets sets up the XRecyclerView, initComponent binds an adapter to memInfo, and
 * initListener registers load callbacks that move gotoPage and call asyncRetrive. asyncRetrive
 * requests that page with the session. refreshInviteFriends merges each response into memInfo and
 * ends the loading state. showErrorMessage rolls the page back on failure. gotoPage is the one
 * counter these methods share, so the page being shown, requested and retried is always read from
 * it.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.xy.game.service.bean.InviteBeanNew;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.ui.adapter.InviteFriendAdapterNew;
import com.xy.game.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *邀请好友明细
 */
public class InviteFriendDetailFragment extends BaseFragment {

    private XRecyclerView mMyInviteProfit;
    /**
     * The page size is sent as text, but refreshInviteFriends checks the returned page against the
     * literal 30, so the two must change together.
     */
    private String pageSize = "30";
    /**
     * The page number is 1-based; page 1 means the list is replaced rather than appended to.
     */
    private int gotoPage = 1;
    private InviteFriendAdapterNew mAdapter;
    /**
     * Handed to the adapter in initComponent and afterwards only cleared and appended to, never
     * reassigned.
     */
    private List<InviteBeanNew.inviteInfo> memInfo = new ArrayList<InviteBeanNew.inviteInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater.inflate(R.layout.fragment_invitefriend_list, container, false));
    }

    @Override
    protected void findWidgets() {
        mMyInviteProfit = (XRecyclerView) findView(R.id.my_invite_friend_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyInviteProfit.setLayoutManager(layoutManager);
        mMyInviteProfit.setRefreshProgressStyle(22);
        mMyInviteProfit.setLoadingMoreProgressStyle(7);
        mMyInviteProfit.setArrowImageView(R.mipmap.iconfont_downgrey);
        mMyInviteProfit.getDefaultFootView().setLoadingHint("加载中..");
        mMyInviteProfit.getDefaultFootView().setNoMoreHint("没有更多数据了");
        // With pull-to-refresh off, the user moves through pages only by loading more at the
        // bottom.
        mMyInviteProfit.setPullRefreshEnabled(false);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new InviteFriendAdapterNew(memInfo, getActivity());
        mMyInviteProfit.setAdapter(mAdapter);

        // These flags let the layout extend under the status bar.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMyInviteProfit.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next response clear the list before adding rows.
                gotoPage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If it fails, showErrorMessage steps it
                // back.
                gotoPage++;
                asyncRetrive();
            }
        });
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // A failed load-more asks for the same page next time.
        if (gotoPage > 1) {
            gotoPage--;
        }
        // Ends the footer's loading state so another load-more can start. For example, if page 3
        // fails, gotoPage returns to 2, and the next scroll asks for 3 again.
        mMyInviteProfit.loadMoreComplete();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The page number goes out as decimal text, for example gotoPage 2 becomes "2".
        ProxyUtils.getHttpProxy().inviteFriends(this, "api/invite/memInfo",
                SessionUtils.getSession(), pageSize, gotoPage + "");
    }

    /**
     * 邀请好友数据展示
     */
    private void refreshInviteFriends(InviteBeanNew initBean) {
        if (gotoPage == 1) {
            memInfo.clear();
        }
        memInfo.addAll(initBean.getData().getMemInfo());
        mAdapter.notifyDataSetChanged();
        // The first page ends the refresh state; later pages end the load-more footer.
        if (gotoPage == 1) {
            if (mMyInviteProfit != null) {
                mMyInviteProfit.refreshComplete();
            }
        } else {
            mMyInviteProfit.loadMoreComplete();
        }
        // A page shorter than 30 rows is taken as the last one. For example, 12 rows on page 2
        // switch the footer to its no-more hint, and further loads stop.
        if (initBean.getData().getMemInfo().size() < 30) {
            mMyInviteProfit.setNoMore(true);
        }
    }
}

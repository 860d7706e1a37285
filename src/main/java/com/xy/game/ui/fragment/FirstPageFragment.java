/*
 * Builds the home tab: a pull-to-refresh list with MainHeadHolder as its header and MianAdapter
 * rows over mDataList. A top bar fades in as the list scrolls, and a floating button slides away
 * on downward scrolls. findWidgets must run before initComponent and initListener, because both
 * use the views it finds. gotopage is the shared paging state: refresh resets it to 1, load-more
 * raises it before asyncRetrive requests that page, and showErrorMessage undoes the raise on
 * failure. refreshGetHomePage treats page 1 as a replacement of the header data and rows, and
 * appends any later page.
 */
package com.xy.game.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.xy.game.service.bean.HomeDataBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.DownloadManagerActivity;
import com.xy.game.ui.activity.MainActivity;
import com.xy.game.ui.activity.IncomeDetailActivity;
import com.xy.game.ui.activity.SearchActivity;
import com.xy.game.ui.adapter.MianAdapter;
import com.xy.game.ui.base.BaseFragment;
import com.xy.game.ui.holder.MainHeadHolder;

import java.util.ArrayList;

public class FirstPageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    private ImageView mTopWhite;

    private XRecyclerView mXRecyclerView;
    private MainHeadHolder mFirstHeadHolder;
    private MianAdapter mMianAdapter;
    /**
     * Page number sent with each home-page request; starts at 1.
     */
    private int gotopage = 1;
    /**
     * Created once and handed to MianAdapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private ArrayList<HomeDataBean.Data.RecommendListBean> mDataList = new ArrayList<>();
    private ImageView mMakeMoneyIn;
    private MainActivity mActivity;
    private TextView mSearchTv;
    private ImageView mFirstDownloadManager;
    private RelativeLayout mTopLayout2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StatusBarCompat.translucentStatusBar(getActivity(), false);

        return super.createView(inflater.inflate(R.layout.fragment_first_page, container, false));
    }


    @Override
    protected void findWidgets() {
        RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        // A top margin equal to the status-bar height keeps the top bar below the status bar while
        // the window is laid out underneath it.
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
        topLayout.setLayoutParams(params);

        mTopLayout2 = (RelativeLayout) findView(R.id.top_layout_2);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(getActivity()), 0, 0);
        mTopLayout2.setLayoutParams(params2);

        mXRecyclerView = (XRecyclerView) findView(R.id.first_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mXRecyclerView.getDefaultFootView().setLoadingHint("加载中..");
        mXRecyclerView.getDefaultFootView().setNoMoreHint("没有更多数据了");
        mFirstHeadHolder = new MainHeadHolder();
        mXRecyclerView.addHeaderView(mFirstHeadHolder.convertView);
        mSearchTv = (TextView) findView(R.id.search_tv);
        mMakeMoneyIn = (ImageView) findView(R.id.make_money_in);
        mFirstDownloadManager = (ImageView) findView(R.id.first_download_manager);
        mTopWhite = (ImageView) findView(R.id.top_white);
        RelativeLayout.LayoutParams topParam = (RelativeLayout.LayoutParams) mTopWhite.getLayoutParams();
        // The white strip is exactly as tall as the status bar; onAlphaChange later drives its
        // opacity.
        topParam.height = StatusBarCompatOld.getStatusBarHeight(getActivity());
        mTopWhite.setLayoutParams(topParam);
    }


    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // Only a load-more has raised the page, so a failure while loading page 3 drops gotopage
        // back to 2, and the next load-more asks for page 3 again. A failed first page stays at 1.
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load-more.
        if (gotopage > 1) {
            gotopage--;
        }
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Arguments are the channel id, two fixed strings, the page number as text and the device
        // IMEI.
        ProxyUtils.getHttpProxy().getHomePage(this, "api/game/getHomePage", SessionUtils.getChannelId(), "1", "2", gotopage + "", SystemUtils.getImei(getActivity()));

    }

    private void refreshGetHomePage(HomeDataBean dataBean) {
        // A first page replaces everything: the header is rebound and the old rows are dropped
        // before the new ones are appended.
        if (gotopage == 1) {
            mFirstHeadHolder.setData(dataBean, getActivity());
            mDataList.clear();
        }
        // On a non-empty page the rows are appended, then the matching indicator is stopped:
        // refresh for page 1, load-more otherwise.
        if (dataBean.getData().getTransverseList() != null && dataBean.getData().getTransverseList().size() > 0) {
            mDataList.addAll(dataBean.getData().getTransverseList());
            mMianAdapter.notifyDataSetChanged();
            if (gotopage == 1) {
                if (mXRecyclerView != null) {
                    mXRecyclerView.refreshComplete();
                }
            } else {
                mXRecyclerView.loadMoreComplete();
            }
        } else {
            if (mXRecyclerView != null) {
                if (dataBean.getData().getTransverseList() != null && dataBean.getData().getTransverseList().size() != 0) {
                    mDataList.addAll(dataBean.getData().getTransverseList());
                    mMianAdapter.notifyDataSetChanged();
                    if (gotopage == 1) {
                        if (mXRecyclerView != null) {
                            mXRecyclerView.refreshComplete();
                        }
                    } else {
                        mXRecyclerView.setNoMore(true);
                    }
                } else {
                    // With a missing or empty list, page 1 stops the refresh indicator, and in
                    // every case the list is marked as having no more data.
                    if (gotopage == 1) {
                        mXRecyclerView.refreshComplete();
                    }
                    mXRecyclerView.setNoMore(true);
                }
            }
        }
    }


    @Override
    protected void initComponent() {
        super.initComponent();
        // The adapter wraps mDataList itself, so later clear and addAll calls followed by
        // notifyDataSetChanged update what is shown.
        mMianAdapter = new MianAdapter(mDataList, getActivity());
        mXRecyclerView.setAdapter(mMianAdapter);
        // The cast requires the host to be MainActivity, whose getData supplies the ad fields.
        mActivity = (MainActivity) getActivity();
        // The ad dialog opens only when the data exists and its image, type and payload are all
        // non-empty.
        if (mActivity.getData() != null && !StringUtils.isEmpty(mActivity.getData().getIndexAdImg()) && !StringUtils.isEmpty(mActivity.getData().getIndexAdType()) && !StringUtils.isEmpty(mActivity.getData().getIndexAdData())) {
            DialogUtils.showAdver(getActivity(), mActivity.getData().getIndexAdImg(), mActivity.getData().getIndexAdType(), mActivity.getData().getIndexAdData());
        }

        // Content is laid out under the status bar from the start; onAlphaChange switches this
        // flag as the bar fades.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void initListener() {
        mSearchTv.setOnClickListener(this);
        mMakeMoneyIn.setOnClickListener(this);
        mFirstDownloadManager.setOnClickListener(this);
        mXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e(TAG, "onScrolled: " + dy + "===" + dx + "====" + recyclerView.getScrollY());
                // Scrolling up (negative dy) slides the button back in, and scrolling down hides
                // it. The visibility checks keep the animation from restarting on every scroll
                // event.
                if (dy < 0 && mMakeMoneyIn.getVisibility() == View.GONE) {
                    visibleImage(mMakeMoneyIn);
                } else if (dy > 0 && mMakeMoneyIn.getVisibility() == View.VISIBLE) {
                    hideImage(mMakeMoneyIn);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        mXRecyclerView.setScrollAlphaChangeListener(new XRecyclerView.ScrollAlphaChangeListener() {
            @Override
            public void onAlphaChange(int alpha) {

                // Alpha is treated as 0 to 255 and scaled to the view range 0 to 1, so 128 gives
                // about 0.5.
                Log.d(TAG, "onAlphaChange() called with: alpha = [" + alpha + "]");
                // 顶部白色部分透明
                mTopWhite.setAlpha(alpha / 255f);
                mTopLayout2.setAlpha(alpha / 255f);
                // Each setSystemUiVisibility call replaces the whole flag set. When fully opaque,
                // the bar gets dark status icons and loses the fullscreen layout flag; any lower
                // alpha restores that flag alone.
                if (alpha == 255) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

            }

            @Override
            public int setLimitHeight() {

                // Scroll distance over which the fade runs: 142dp less the status bar. At density
                // 3 that is 426px, and minus a 72px status bar it gives 354px.
                return UiUtils.dip2px(142) - StatusBarCompatOld.getStatusBarHeight(getActivity());
            }
        });


        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Resetting to 1 makes refreshGetHomePage clear the rows and rebind the header
                // when the data arrives.
                gotopage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is rolled back in showErrorMessage if
                // the request fails.
                gotopage++;
                asyncRetrive();
            }
        });

    }


    private void hideImage(ImageView imageView) {
        // Slides from its own place to one own-width to the right over 500 ms. GONE is set at
        // once, so the view stops taking touches while it animates out.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        imageView.startAnimation(mHiddenAction);
        imageView.setVisibility(View.GONE);
    }

    private void visibleImage(ImageView imageView) {
        // The reverse slide: starts one own-width to the right and returns to its place over 500
        // ms.
        final TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setDuration(500);
        imageView.startAnimation(mHiddenAction);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.make_money_in:
                    // If checkLogin throws, the catch shows its message and IncomeDetailActivity is
                    // not started.
                    RuleUtils.checkLogin(getActivity());
                    // The income screen receives the session's PTB count under the key
                    // "allProfit".
                    IntentUtils.startAty(getActivity(), IncomeDetailActivity.class, "allProfit", SessionUtils.getPtbNum());
                    break;
                case R.id.first_download_manager:
                    IntentUtils.startAty(getActivity(), DownloadManagerActivity.class);
                    break;
                case R.id.search_tv:
                    IntentUtils.startAty(getActivity(), SearchActivity.class);
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

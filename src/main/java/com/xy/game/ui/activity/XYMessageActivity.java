/*
 * Shows the member's messages in a paged list with three tabs that filter one accumulated download
 * by status: unread, read or all. Tab changes and load-more both reset or step goropage and then
 * call asyncRetrive, which sends that page number. refreshNewsList appends each page to mNews2,
 * picks the filter named by switchFlag, and points mNews, the list the adapter reads, at the
 * filtered copy. The button is visible only on the unread tab and sends a view request for the
 * member's messages. goropage is shared by the tab listener, load-more and the error handler,
 * which steps it back after a failed load.
 */
package com.xy.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.xy.game.R;
import com.xy.game.service.bean.News;
import com.xy.game.service.bean.NewsList;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.holder.NewsItemHolder;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class XYMessageActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView mNewsListview;
    private MyAdapter mAdapter;
    /**
     * Every message fetched for the current tab, accumulated across loaded pages; it is cleared on
     * a tab change and again when page 1 arrives.
     */
    private List<News> mNews2 = new ArrayList<>();
    private Button button;
    private TabHost tabhost;
    /**
     * Page number sent with the next list request; set to 1 after a tab change, raised by
     * load-more, and lowered again if that load fails.
     */
    private int goropage = 1;
    private RelativeLayout relativeLayout;
    /**
     * Rows the adapter shows; the filter methods reassign it to unView, view or all, so it shares
     * that list object rather than holding a copy.
     */
    private List<News> mNews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_message, true);
        StatusBarCompat.translucentStatusBar(this, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, content is laid out under the status bar and the status bar is
            // asked to draw dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the channel id and session, with an empty last argument, to the
                // view-message endpoint.
                ProxyUtils.getHttpProxy().viewMemberMsg(XYMessageActivity.this, "api/memberMsg/viewMemberMsg", SessionUtils.getChannelId(), SessionUtils.getSession(), "");
            }
        });

    }

    /**
     * Restarts the unread filter from page 1 with an empty accumulated list and fetches again; any
     * exception is logged and swallowed.
     */
    private void refreshViewMemberMsg(NewsList ewsList) {
        try {
            Log.d("xxx", "refreshViewMemberMsg: " + "=");
            goropage = 1;
            mNews2.clear();
            switchFlag = "one";
            asyncRetrive();
        }catch (Exception ex){
            Log.d("xxx", "Exception: " + "="+ex.getMessage());
        }


    }

    @Override
    protected void findWidgets() {
        mNewsListview = (XListView) findView(R.id.news_listview);
        // Pull-to-refresh is off, so the list only grows through load-more, and onRefresh is left
        // empty.
        mNewsListview.setPullRefreshEnable(false);
        mNewsListview.setPullLoadEnable(true);
        mNewsListview.setXListViewListener(this);
        button = (Button) findView(R.id.button);
        relativeLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        // The empty-state layout starts hidden; refreshNewsList shows it when there is nothing to
        // list.
        relativeLayout.setVisibility(View.INVISIBLE);

    }


    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new MyAdapter();
        mNewsListview.setAdapter(mAdapter);

        tabhost = findViewById(R.id.tabMenu);
        tabhost.setCurrentTab(0);
        tabhost.setup();
        // The tags "one", "two" and "three" are the strings the change listener and switchFlag
        // compare against; the labels read unread, read and all.
        tabhost.addTab(tabhost.newTabSpec("one").setIndicator("未读").setContent(R.id.tab1));
        tabhost.addTab(tabhost.newTabSpec("two").setIndicator("已读").setContent(R.id.tab2));
        tabhost.addTab(tabhost.newTabSpec("three").setIndicator("全部").setContent(R.id.tab3));
        TabWidget tw = tabhost.getTabWidget();
        for (int i = 0; i < tw.getChildCount(); i++) {
            View tabV = tw.getChildAt(i);
            tabV.setBackgroundResource(R.drawable.menu_selector);

        }

        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                Log.d("xxx", "onTabChanged: " + "=" + s);
                // Switching tabs restarts paging with page 1 and an empty mNews2, so the next
                // response fills the list with that tab's first page only.
                goropage = 1;
                mNews2.clear();
                if (s.equals("one")) {
                    switchFlag = "one";
                    asyncRetrive();
                    button.setVisibility(View.VISIBLE);
                } else if (s.equals("two")) {
                    switchFlag = "two";
                    asyncRetrive();
                    button.setVisibility(View.INVISIBLE);
                } else {
                    switchFlag = "three";
                    asyncRetrive();
                    button.setVisibility(View.INVISIBLE);
                }
                Log.d("xxx", "sssmNews: " + "=" + mNews.size());

            }
        });

    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // A failed load-more asks for the same page next time.
        if (goropage > 1) {
            goropage--;
        }
        // Stops the footer's loading state whether or not the failed request was a load-more.
        mNewsListview.stopLoadMore();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Sends the session, the fixed value "1000" and goropage as a string, so callers must set
        // goropage before calling.
        ProxyUtils.getHttpProxy().getMemberMsgList(this, "api/memberMsg/getMemberMsgList", SessionUtils.getSession(), "1000", goropage + "");
    }

    private void refreshNewsList(NewsList newsList) {
        Log.d("xxx", "newsList222: " + "=" + newsList.getDataList().size());
        Log.d("xxx", "TotalRows: " + "=" + newsList.getTotalRows());
        // A page-1 response replaces the accumulated list instead of extending it, even if the tab
        // listener has already cleared it.
        if (goropage == 1) mNews2.clear();
        mNews2.addAll(newsList.getDataList());
        // When nothing has been accumulated, only the empty-state layout changes; mNews and the
        // adapter keep whatever they held before.
        if (mNews2.size() == 0) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            Log.d("xxx", "switchFlag: " + "=" + switchFlag);
            // Example: if mNews2 holds three messages and two are "unview", tab "one" leaves the
            // adapter with two rows, tab "two" with one, and any other tag with three.
            if (switchFlag.equals("one")) {
                unViewMeth();
            } else if (switchFlag.equals("two")) {
                viewMeth();
            } else {
                allMeth();
            }

            // This is checked after filtering because a non-empty download can still have no rows
            // for the current tab.
            if (mAdapter.getCount() == 0) {

                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.INVISIBLE);
            }


            mAdapter.notifyDataSetChanged();
            // Load-more is switched back on after every successful page.
            mNewsListview.setPullLoadEnable(true);
            Log.d("xxx", "mAdapter.getCount(): " + "=" + mAdapter.getCount());

            mNewsListview.setFootText("已经到底了哦~");


        }


    }

    @Override
    public void onBackPressed() {
        // When the intent extra "from" is "push", back opens MainActivity and closes this screen;
        // otherwise the default back handling runs. The constant comes first, so a missing extra
        // gives false instead of a null dereference.
        if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick(View view) {
        // Applies the same push check as onBackPressed to the back click handled by BaseActivity.
        if ("push".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            finish();
        } else {
            super.onBackClick(view);
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before fetching; showErrorMessage undoes the step if the request
        // fails.
        goropage++;
        asyncRetrive();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Reads its rows from mNews, so it shows whichever filtered list the last refresh chose.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mNews.size();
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

            // A new holder is built for every row and convertView is not reused; the holder binds
            // the message together with this activity and supplies its own view.
            BaseHolder newsHolder = new NewsItemHolder();
            newsHolder.setData(mNews.get(position), XYMessageActivity.this);

            return newsHolder.convertView;
        }
    }


    /**
     * Filter chosen by the current tab tag: "one" keeps unread messages, "two" keeps read ones,
     * and anything else keeps all.
     */
    private String switchFlag = "one";


    private List<News> unView = new ArrayList<>();

    /**
     * Rebuilds unView from mNews2 with the messages whose status equals "unview", then makes mNews
     * that same list; each message's status must be non-null or equals throws.
     */
    public void unViewMeth() {
        unView.clear();
        for (int i = 0; i < mNews2.size(); i++) {
            News message = mNews2.get(i);
            if (message.getMsgStatus().equals("unview")) {
                Log.d("xxx", "getMsgId: " + "=" + message.getMsgId());
                unView.add(message);
            }
        }
        Log.d("xxx", "unView: " + "=" + unView.size());
        // Because mNews now refers to unView itself, the next unView.clear() also empties what the
        // adapter reads until the list is refilled.
        mNews = null;
        mNews = unView;
    }

    private List<News> view = new ArrayList<>();

    /**
     * Uses the same pattern as unViewMeth but keeps only messages with status "view".
     */
    public void viewMeth() {
        view.clear();
        Log.d("xxx", "Viewyidu: " + "=" + mNews.size());
        for (int i = 0; i < mNews2.size(); i++) {
            News message = mNews2.get(i);
            if (message.getMsgStatus().equals("view")) {
                view.add(message);
            }
        }
        Log.d("xxx", "View: " + "=" + view.size());
        mNews = null;
        mNews = view;
    }

    private List<News> all = new ArrayList<>();

    /**
     * Keeps every message but rewrites each "unview" status to "view" on the shared News object,
     * so those objects in mNews2 read as viewed afterwards. Example: two unread messages and one
     * read message give three rows, all marked view.
     */
    public void allMeth() {
        all.clear();
        Log.d("xxx", "Viewquanbu: " + "=" + mNews.size());
        for (int i = 0; i < mNews2.size(); i++) {
            News message = mNews2.get(i);
            if (message.getMsgStatus().equals("unview")) {
                message.setMsgStatus("view");
                all.add(message);
            } else {
                all.add(message);
            }
        }
        Log.d("xxx", "all: " + "=" + all.size());
        mNews = null;
        mNews = all;
    }
}

/*
 * Search start screen that shows a grid of hot-search games, the saved search history and, while
 * text is typed, a list of suggested games. Each text change that leaves text sends a suggestion
 * request, and refreshSearchLenovo swaps the initial layout for the suggestion list when results
 * come back. The search button saves the trimmed text to the history database and opens
 * SearchReslutActivity with it. History rows open the same screen with their stored text. The
 * refresh button moves gotopage forward, and asyncRetrive loads the next page of four hot games,
 * which refreshGetHotSearchList puts in place of the grid's list.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.RecomentGamesBean;
import com.xy.game.service.bean.SearchHistoryInfo;
import com.xy.game.service.db.MyDbDao;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.adapter.AssociationAdapter;
import com.xy.game.ui.adapter.SearchHistotyAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.SearchGirdItemHolder;
import com.xy.game.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mSearchContent;
    private RelativeLayout mSearch;
    private TextView mRefreshHotGame;
    private MyGridView mSearchGrid;
    /**
     * Hot-search games shown by the grid. MyAdapter reads this field directly, so replacing the
     * reference and calling notifyDataSetChanged is enough to show a new page.
     */
    private List<GameInfoBean> mArrayList = new ArrayList<>();

    /**
     * Suggestions shown by mAssociationResult. Each non-empty suggestion response replaces the
     * list as a whole, and the row click listener reads it.
     */
    private List<GameInfoBean> associationList=new ArrayList<>();

    /**
     * Hot-search page number. It is reset to 0 on the last page so the next refresh click raises
     * it back to 1.
     */
    private int gotopage=1;
    private MyAdapter mAdapter;

    private List<SearchHistoryInfo> mHistorys;
    private MyDbDao mHistotyDao;
    private ListView mSearchHistoty;
    private SearchHistotyAdapter mHostotyAdapter;

    private AssociationAdapter mAssociationAdapter;

    private ListView mAssociationResult;

    private LinearLayout mSearchInitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.onCreateView(R.layout.activity_game_search,true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    @Override
    protected void findWidgets() {
        View topLayout = (View) findView(R.id.top_layout);
        if (topLayout != null) {
            // 首先获取topLayout的布局参数
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            // 设置状态栏高度的margin值
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            // 设置topLayout的新布局参数
            topLayout.setLayoutParams(lp);
        }

        mSearchContent = (EditText) findView(R.id.search_content);
        mSearch = (RelativeLayout) findView(R.id.search);
        mRefreshHotGame = (TextView) findView(R.id.refresh_hot_game);
        mSearchGrid = (MyGridView) findView(R.id.search_grid);
        mRefreshHotGame.setOnClickListener(this);
        mSearchHistoty = (ListView) findView(R.id.search_histoty);
        mAssociationResult = (ListView) findView(R.id.association_result);
        mSearchInitLayout = (LinearLayout) findView(R.id.search_init_layout);
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        mAdapter = new MyAdapter();
        mSearchGrid.setAdapter(mAdapter);

        mHistotyDao = new MyDbDao(this);
        // mHistorys is the list that saveHistory checks for duplicates and size, so it must be the
        // same list the adapter shows.
        mHistorys = mHistotyDao.findAll();
        mHostotyAdapter = new SearchHistotyAdapter(mHistorys, mHistotyDao);
        mSearchHistoty.setAdapter(mHostotyAdapter);
        mAssociationAdapter = new AssociationAdapter(associationList, this);
        mAssociationResult.setAdapter(mAssociationAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history from the database each time the screen returns, so a search saved before
        // opening SearchReslutActivity appears on return. The null checks skip this until
        // initComponent has created the DAO and the adapter.
        if (null != mHistotyDao) {
            if(null != mHostotyAdapter){
                mHistorys = mHistotyDao.findAll();
                mHostotyAdapter = new SearchHistotyAdapter(mHistorys, mHistotyDao);
                mSearchHistoty.setAdapter(mHostotyAdapter);
            }

        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSearch.setOnClickListener(this);
        mRefreshHotGame.setOnClickListener(this);
        mSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mArrayList directly, which holds only while the grid
                // shows that same list.
                IntentUtils.startAty(SearchActivity.this, GameDetailActivity2020.class, "gameId", mArrayList.get(position).getGameId());
            }
        });

        mSearchHistoty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click at position mHistorys.size(), one past the last entry, opens nothing.
                if(position!=mHistorys.size()){
                    IntentUtils.startAty(SearchActivity.this,SearchReslutActivity.class,"gameName",mHistorys.get(position).getSearchtext());
                }
            }
        });

        mAssociationResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtils.startAty(SearchActivity.this, GameDetailActivity2020.class, "gameId", associationList.get(position).getGameId());
            }
        });

        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Each change that leaves text sends a suggestion request. Clearing the field
                // shows the initial layout at once, without a request.
                if(arg0.toString().length()>0){
                    ProxyUtils.getHttpProxy().searchGameListLenovo(SearchActivity.this,"api/game/getLenovoSearchList",arg0.toString(),"1",SessionUtils.getChannelId());
                }else{
                    mSearchInitLayout.setVisibility(View.VISIBLE);
                    mAssociationResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    private void refreshSearchLenovo(RecomentGamesBean bean) {
        // A response that arrives after the field has been cleared is dropped, so it cannot cover
        // the initial layout again.
        if (mSearchContent.getText().toString().length() == 0) {
            return;
        }
        // A code other than "1" changes nothing on screen.
        if ("1".equals(bean.getCode())) {
            if(bean.getData().getDataList().size()>0){
                mSearchInitLayout.setVisibility(View.GONE);
                mAssociationResult.setVisibility(View.VISIBLE);
                associationList=bean.getData().getDataList();
                // associationList is reassigned first so the click listener reads the same rows
                // the adapter shows. The cast needs the bean's list to be an ArrayList, or it
                // throws ClassCastException.
                mAssociationAdapter.setList((ArrayList<GameInfoBean>) associationList);
                mAssociationAdapter.notifyDataSetChanged();
            }else{
                mSearchInitLayout.setVisibility(View.VISIBLE);
                mAssociationResult.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Requests page gotopage of the hot-search list with a page size of 4.
        ProxyUtils.getHttpProxy().getHotSearchList(this, "api/game/getHotSearchList",
                SessionUtils.getChannelId(), "1", String.valueOf(gotopage), "4");
    }

    private void refreshGetHotSearchList(RecomentGamesBean bean) {
        if ("1".equals(bean.getCode())) {
            mArrayList = bean.getData().getDataList();
            mAdapter.notifyDataSetChanged();
            // Example: if page 3 is the last, gotopage becomes 0. The next refresh click raises it
            // to 1, so the grid wraps back to the first page.
            if(bean.getData().isLastPage()){
                gotopage=0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.search:
                    String trim = mSearchContent.getText().toString().trim();
                    // If checkEmpty throws, the catch below toasts its message, and neither
                    // saveHistory nor the navigation runs.
                    RuleUtils.checkEmpty(trim, "请输入搜索内容");
                    saveHistory(trim);
                    IntentUtils.startAty(SearchActivity.this,SearchReslutActivity.class,"gameName",trim);
                    break;
                case R.id.refresh_hot_game:
                    gotopage++;
                    asyncRetrive();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Grid adapter over mArrayList. getItem and getItemId return null and 0, so item clicks look
     * up mArrayList by position instead.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new holder is built for every row, and the recycled view argument is ignored. The
            // row view returned is the holder's convertView.
            SearchGirdItemHolder holder = new SearchGirdItemHolder();
            holder.setData(mArrayList.get(position),SearchActivity.this);
            return holder.convertView;
        }
    }

    /**
     * Does not call super, so the base class's error handling never runs for this screen.
     */
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {

    }

    /**
     * Keeps at most 10 history entries. Text already stored is not added again. At 10 or more
     * entries, the oldest (the last one: findAll lists newest first) is deleted before the new one
     * is added. mHistorys itself is not reloaded here; onResume does that.
     */
    private void saveHistory(String message) {
        // flag stays 1 only if no stored entry equals the text exactly, and String.equals is
        // case-sensitive, so "abc" and "ABC" are kept as two entries.
        int flag = 1;
        for (int i = 0; i < mHistorys.size(); i++) {
            if (message.equals(mHistorys.get(i).getSearchtext())) {
                flag = 0;
                break;
            }
        }

        if (flag != 0) {
            if (mHistorys.size() >= 10) {
                mHistotyDao.delete(mHistorys.get(mHistorys.size() - 1).getSearchtext());
                // The new entry's time is the current millisecond count written as a string.
                mHistotyDao.addHistory(message, System.currentTimeMillis() + "", "");
            }else {
                mHistotyDao.addHistory(message, System.currentTimeMillis() + "", "");
            }
        }
    }
}

/*
 * Lets the user pick a platform game and returns it to the screen that opened this one.
 * asyncRetrive loads the charge-download list using the channel, session and IMEI.
 * refreshChargeDownloadGameList then shows that list through MyAdapter, or shows the no-data text.
 * Each text change sends a platform game search, and refreshSearchPlatformGameList swaps the
 * initial layout for the suggestion list when results arrive. Tapping a suggestion sets result
 * code 168 with the game's platformGameId and platfromThirdType extras and finishes.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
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
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.ChargeDownloadGameList;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.adapter.AssociationPlatformAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.RechargeDownloadItemHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityNew extends BaseActivity implements View.OnClickListener {

    private EditText mSearchContent;
    private LinearLayout mSearchInitLayout;
    private AssociationPlatformAdapter mAssociationAdapter;
    private ListView mChargeDownloadList;
    /**
     * Last non-empty charge-download list. It stays null until one arrives and is used only to
     * decide whether to show the no-data text when the search field is cleared.
     */
    private List<PlatfromGame> mPlatfromGameInfoList;
    private TextView mNodata;
    /**
     * Suggestion rows. Each non-empty search response replaces this list, so the click listener
     * indexes the same list the adapter shows.
     */
    private List<PlatfromGame> associationList=new ArrayList<>();
    private ListView mAssociationResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.onCreateView(R.layout.activity_game_search_new,true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    @Override
    protected void findWidgets() {
        mSearchContent = (EditText) findView(R.id.search_content);
        mChargeDownloadList = (ListView) findView(R.id.charge_download_list);
        mAssociationResult = (ListView) findView(R.id.association_result);
        mSearchInitLayout = (LinearLayout) findView(R.id.search_init_layout);
        mNodata = (TextView) findView(R.id.nodata);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAssociationAdapter= new AssociationPlatformAdapter(associationList, SearchActivityNew.this);
        mAssociationResult.setAdapter(mAssociationAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode,errorMessage);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAssociationResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Both values come from the tapped suggestion. setResult must run before finish so
                // the result reaches the activity that opened this one.
                intent.putExtra("platformGameId",associationList.get(position).getPlatfromGameId());
                intent.putExtra("platfromThirdType",associationList.get(position).getPlatfromThirdType());
                setResult(168,intent);
                finish();
            }
        });
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if(arg0.toString().length()>0){
                    // The no-data text is hidden while typing so it cannot show under the
                    // suggestions. A request is sent on every change that leaves text.
                    mNodata.setVisibility(View.GONE);
                    ProxyUtils.getHttpProxy().getSearchPlatformGameList(SearchActivityNew.this,"api/game/getSearchPlatformGameList",
                            arg0.toString(),"1",SessionUtils.getChannelId(),SessionUtils.getSession());
                }else{
                    // When the text is cleared, the no-data text is hidden if the charge-download
                    // list holds entries and shown otherwise. The suggestion list is then swapped
                    // back for the initial layout.
                    if(mPlatfromGameInfoList!=null&&mPlatfromGameInfoList.size()>0){
                        mNodata.setVisibility(View.GONE);
                    }else{
                        mNodata.setVisibility(View.VISIBLE);
                    }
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

    private void refreshSearchPlatformGameList(ChargeDownloadGameList bean) {
        // A response arriving after the field was cleared keeps the initial layout.
        if (mSearchContent.getText().length() == 0) {
            return;
        }
        if ("1".equals(bean.getCode())) {
            // An empty result puts back the initial layout, while a code other than "1" leaves the
            // screen unchanged.
            if(bean.getPlatfromGameInfoList().size()>0){
                mSearchInitLayout.setVisibility(View.GONE);
                mAssociationResult.setVisibility(View.VISIBLE);
                associationList=bean.getPlatfromGameInfoList();
                mAssociationAdapter.setList(associationList);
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
        // Sends the channel id, "1", the session and the device IMEI to fetch the charge-download
        // list.
        ProxyUtils.getHttpProxy().getChargeDownloadGameList(this, "api/game/getChargeDownloadGameList",
                SessionUtils.getChannelId(), "1", SessionUtils.getSession(), SystemUtils.getImei(this));
    }

    private void refreshChargeDownloadGameList(ChargeDownloadGameList bean) {
        if ("1".equals(bean.getCode())) {
            // A non-empty list replaces mPlatfromGameInfoList and gets a new MyAdapter. An empty
            // list hides the list and shows the no-data text, but leaves mPlatfromGameInfoList as
            // it was.
            if(bean.getPlatfromGameInfoList().size()>0){
                mPlatfromGameInfoList=bean.getPlatfromGameInfoList();
                mChargeDownloadList.setAdapter(new MyAdapter(bean.getPlatfromGameInfoList()));
                mNodata.setVisibility(View.GONE);
                mChargeDownloadList.setVisibility(View.VISIBLE);
            }else{
                mChargeDownloadList.setVisibility(View.GONE);
                mNodata.setVisibility(View.VISIBLE);
            }
        }else {
            // Failure codes show the server message as a toast and leave the list as it was.
            ToastUtils.custom(bean.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed here do nothing.
        try {
            switch (v.getId()) {

            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Read-only adapter over the list given to its constructor. getItem and getItemId return null
     * and 0, so rows are identified only by position.
     */
    class MyAdapter extends BaseAdapter{

        List<PlatfromGame> platfromGames;

        public MyAdapter( List<PlatfromGame> platfromGames){
            this.platfromGames=platfromGames;
        }
        @Override
        public int getCount() {
            return platfromGames.size();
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
            // Each row gets a new RechargeDownloadItemHolder filled with its PlatfromGame, and the
            // recycled view argument is not used.
            RechargeDownloadItemHolder holder=new RechargeDownloadItemHolder();
            holder.setData(platfromGames.get(position),SearchActivityNew.this);
            return holder.convertView;
        }
    }

}

/*
 * Shows one game's comments page by page: asyncRetrive asks for page gotopage (10 per page) for
 * the "gameId" extra, and refreshGetGameCommentList appends each successful page to mComments.
 * That list is shared with the adapter. initView then updates the header and turns load-more on or
 * off against the server total. onLoadMore moves to the next page. Failed responses and
 * showErrorMessage move the page back, so the next load asks for the same page again. Returning
 * from the publish screen with result 308 clears the list and reloads from page 1.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CommentBean;
import com.xy.game.service.bean.CommentDetailBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.adapter.CommentAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论列表页
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	//评论列表
	private XListView mCommentList;
	//评论的游戏名称
	private TextView mCommetGameName;
	//评论数量
	private TextView mCommentNumber;
	//发表评论
	private TextView mPublicCommentLayout;

	//评论列表的总的数据对象
	private CommentBean mCommentBean;
	//适配器
	private CommentAdapter mCommentAdapter;
	//默认一页的条数
	private String pageSize = "10";
	//默认的页码
	private int gotopage=1;
	//循环的评论数据对象
	private List<CommentDetailBean> mComments = new ArrayList<CommentDetailBean>();

	/**
	 * Sets a white status bar. On API 23 and above, the light-status-bar flag switches the status
	 * icons to dark so they stay visible on the white background.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_commet_list, true);

		StatusBarCompat.setStatusBarColor(this, 0xffffffff);

		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override
	protected void findWidgets() {
		//游戏名称
		mCommetGameName = ((TextView)findView(R.id.commet_game_name));
		//评论条数的
		mCommentNumber = ((TextView)findView(R.id.comment_number));
		//评论列表
		mCommentList = ((XListView)findView(R.id.comment_list));
		//发表评论
		mPublicCommentLayout = ((TextView)findView(R.id.public_comment_layout));

	}

	@Override
	protected void initListener() {
		super.initListener();

		mPublicCommentLayout.setOnClickListener(this);

		mCommentList.setXListViewListener(this);
	}

	@Override
	protected void initComponent() {
		super.initComponent();

		// The adapter gets the same mComments instance, so rows appended or cleared here appear
		// after notifyDataSetChanged without building a new adapter.
		mCommentAdapter = new CommentAdapter(mComments, this,getIntent().getStringExtra("gameId"));
		mCommentList.setAdapter(mCommentAdapter);

		//禁用下拉刷新
		mCommentList.setPullRefreshEnable(false);

		// Shows the intent's game name until a successful response replaces it in initView.
		mCommetGameName.setText(getIntent().getStringExtra("gameName"));
	}

	@Override
	protected void asyncRetrive() {
		super.asyncRetrive();

		// Page size and page number are sent as strings. For example, the third load-more after
		// the first page sends gotopage "4".
		ProxyUtils.getHttpProxy().getGameCommentList(
				this,
				"api/comment/getGameCommentList",
				SessionUtils.getChannelId(),
				"1",
				getIntent().getStringExtra("gameId"),
				SessionUtils.getSession(),
				pageSize,
				gotopage + "",
				SystemUtils.getImei(this)
		);
	}

	/**
	 * 回调：获取评论列表
	 * @param commetBean
	 */
	public void refreshGetGameCommentList(CommentBean commetBean ) {
		// Any other code appends nothing and sets the page number back to the pages already shown.
		if ("1".equals(commetBean.getCode())) {
			// Stored because onLoadMore and initView read the total comment count from it.
			mCommentBean = commetBean;
			// Pages are always appended, never replaced, so a reload from page 1 works only
			// because onActivityResult clears mComments first.
			mComments.addAll(commetBean.getData().getDataList());
			initView(commetBean);
		} else {
			restoreLoadedPage();
		}
	}

	/**
	 * 页码回到已显示的页数，结束加载更多
	 */
	private void restoreLoadedPage() {
		// The page number never drops below 1. If loading page 3 fails, gotopage returns to 2, so
		// the next pull asks for page 3 again.
		if (gotopage > 1) {
			gotopage--;
		}
		mCommentList.stopLoadMore();
	}

	/**
	 * 初始化的评论列表数据
	 * @param mCommentBean2
	 */
	private void initView(CommentBean mCommentBean2) {
		// commentNums arrives as a string and is shown with the "条" suffix.
		mCommentNumber.setText(mCommentBean2.getData().getCommentNums() + "条");
		mCommetGameName.setText(mCommentBean2.getData().getGameName());
		mCommentAdapter.notifyDataSetChanged();

		// Load-more is enabled once any row exists, then disabled again when the loaded count
		// reaches the total. With commentNums "25", the third page brings the list to 25 and turns
		// it off. commentNums must parse as an int, or parseInt throws.
		if(mComments.size()>0){
			mCommentList.showDataView();
			mCommentList.setPullLoadEnable(true);
		}
		if(mComments.size()>=Integer.parseInt(mCommentBean.getData().getCommentNums())){
			mCommentList.setPullLoadEnable(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.public_comment_layout://发表评论
			// Request code 600 is the one onActivityResult checks for.
			IntentUtils.startAtyForResult(this, PublicCommentGameActivity.class,"gameId",getIntent().getStringExtra("gameId"),600);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 308 from the publish screen resets to page 1, empties the list and fetches again,
		// so the rows match the server after the new comment.
		if(requestCode==600&&resultCode==308){
			gotopage=1;
			mComments.clear();
			asyncRetrive();
		}
	}

	//上拉加载更多
	@Override
	public void onLoadMore() {
		// Repeats initView's total check, showing a toast instead of sending a request past the
		// last comment.
		if(mComments.size()>=Integer.parseInt(mCommentBean.getData().getCommentNums())){
			ToastUtils.custom("没有更多数据了");
			mCommentList.setPullLoadEnable(false);
		}else{
			// The page number is raised before the request. The failure paths in restoreLoadedPage
			// undo this step.
			gotopage++;
			asyncRetrive();
		}
	}

	//顶部刷新
	@Override
	public void onRefresh() {

	}

	@Override
	protected void showErrorMessage(Integer code, String msg) {
		// The page number steps back; 501 opens the login screen and 700 shows the empty view.
		restoreLoadedPage();
		if(code == 501){
			IntentUtils.startAty(this,LoginActivityNew.class);
		}

		if(code == 700){
			mCommentList.showNoDataView(code,msg,"");
		}
	}
}

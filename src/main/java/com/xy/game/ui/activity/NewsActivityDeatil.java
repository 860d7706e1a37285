/*
 * Shows one message's title, time and content, read from the Parcelable "news" extra, under a
 * translucent status bar. The top layout is pushed down by the status bar height because the
 * window lays content out beneath the bar.
 */
package com.xy.game.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.News;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.ui.base.BaseActivity;

public class NewsActivityDeatil extends BaseActivity {
	private TextView mTitle;
	private TextView mNewTime;
	private TextView mNewInfo;
	private News mNews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_news_detail,true);
		//透明状态栏
		StatusBarCompat.translucentStatusBar(NewsActivityDeatil.this,false);
		//设置状态栏黑色的文字所用
		if (Build.VERSION.SDK_INT >= 23) {
			// LAYOUT_FULLSCREEN lets content draw under the translucent bar, and the light flag
			// gives dark icons. Both flags are set only from API 23.
			getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
		}
	}

	@Override
	protected void findWidgets() {
		//顶部布局下移状态栏的高度
		//申明控件
		RelativeLayout topStatus = (RelativeLayout)findView(R.id.top_layout);
		//获取布局
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topStatus.getLayoutParams();
		//设置top值
		params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this),0,0);
		//设置回去
		topStatus.setLayoutParams(params);

		mTitle = (TextView) findView(R.id.title);
		mNewTime = (TextView) findView(R.id.new_time);
		mNewInfo = (TextView) findView(R.id.new_info);
	}

	@Override
	protected void initComponent() {
		super.initComponent();
		// If the extra is missing, the three text views keep whatever the layout gives them.
		mNews = getIntent().getParcelableExtra("news");
		if (mNews != null) {
			mTitle.setText(mNews.getMsgTitle());
			mNewTime.setText(mNews.getCreateTime());
			mNewInfo.setText(mNews.getMsgContent());
		}
	}
}

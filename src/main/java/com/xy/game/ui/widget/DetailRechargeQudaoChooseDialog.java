/*
 * Shows a full-width dialog that lists entries built from one GameDetailBean through a
 * DetailRechargeItemAdapter. The constructor inflates the layout, creates the dialog and looks up
 * the list and hint views. showBottomView then sets the window's size, gravity and animation,
 * attaches the adapter and shows the dialog. setTopIfNecessary and setAnimation only store values
 * that showBottomView reads, so they take effect only if called before it.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.adapter.DetailRechargeItemAdapter;

public class DetailRechargeQudaoChooseDialog implements View.OnClickListener {

	private boolean isTop = false;

	private Activity context;
	private Dialog dialog;
	private int theme;
	private View convertView;
	private int animationStyle;
	private ListView mListView;
	GameDetailBean data;
	private TextView hint;

	public DetailRechargeQudaoChooseDialog(Activity context, GameDetailBean data) {
		super();
		this.context = context;
		this.theme = R.style.BottomViewStyle;
		this.convertView = View.inflate(context, R.layout.detail_recharge_qudao_choose, null);
		// The dialog does not exist yet at this point, so this only records the style;
		// showBottomView applies it to the window later.
		setAnimation(R.style.BottomToTopAnim);
		this.dialog = new Dialog(this.context, theme);
		this.dialog.setContentView(convertView);
		this.data = data;
		mListView = (ListView) convertView.findViewById(R.id.download_qudao_item);
		hint = (TextView) convertView.findViewById(R.id.download_qudao_hint);
	}

	public void showBottomView(boolean flag) {
		dialog.setCanceledOnTouchOutside(flag);

		Window window = dialog.getWindow();
		Display d = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The factor of 1 keeps the full display width, so a 1080px-wide display gives a
		// 1080px-wide dialog.
		lp.width = (int) (d.getWidth() * 1); // 设置宽度
		if (isTop) {
			lp.gravity = Gravity.TOP;
		} else {
			lp.gravity = Gravity.BOTTOM;
		}
		// Zero means no style was recorded, and the window then keeps the animations from the
		// dialog theme.
		if (animationStyle != 0) {
			window.setWindowAnimations(animationStyle);
		}
		window.setAttributes(lp);
		// A new adapter is built from the current data on each call, so showing the dialog again
		// rebuilds the list.
		initListener();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
	}

	private void initListener() {
		mListView.setAdapter(new DetailRechargeItemAdapter(context, data));
	}

	public void setTopIfNecessary() {
		isTop = true;
	}

	public void setAnimation(int style) {
		this.animationStyle = style;
	}

	public View getView() {
		return convertView;
	}

	public void dismissBottomView() {
		// dismiss is only called when a dialog exists.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected void showErrorMessage(Integer code, String message) {
		ToastUtils.custom(message);
	}
}

/*
 * Shows a full-width dialog where the user types a coupon code and redeems it. The constructor
 * inflates the layout and creates the dialog. showBottomView sets the window's size, gravity and
 * animation, wires the two buttons and shows the dialog. Confirm trims the input, checks it with
 * RuleUtils and sends a receiveCoupon request. Any exception thrown while a click is handled
 * becomes a toast.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.xy.game.R;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;

public class ExchangeVouchersPopView implements View.OnClickListener {

	private boolean isTop = false;

	private Activity context;
	private Dialog dialog;
	private int theme;
	private View convertView;
	private int animationStyle;
	private EditText mVouchersNumber;

	public ExchangeVouchersPopView(Activity context) {
		super();
		this.context = context;
		this.theme = R.style.BottomViewStyle;
		this.convertView = View.inflate(context, R.layout.popview_exchange_vouchers, null);
		setAnimation(R.style.BottomToTopAnim);
		this.dialog = new Dialog(this.context, theme);
		this.dialog.setContentView(convertView);
	}

	public void showBottomView(boolean flag) {
		dialog.setCanceledOnTouchOutside(flag);

		Window window = dialog.getWindow();
		Display d = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The factor of 1 keeps the full display width, so a 720px-wide display gives a 720px-wide
		// dialog.
		lp.width = (int) (d.getWidth() * 1); // 设置宽度
		if (isTop) {
			lp.gravity = Gravity.TOP;
		} else {
			lp.gravity = Gravity.BOTTOM;
		}
		if (animationStyle != 0) {
			window.setWindowAnimations(animationStyle);
		}
		window.setAttributes(lp);
		initListener();
		dialog.show();
	}

	private void initListener() {
		// The input field is looked up only here, so onClick relies on showBottomView having run
		// first. The buttons only get this listener here as well.
		mVouchersNumber = convertView.findViewById(R.id.vouchers_number);
		convertView.findViewById(R.id.dismiss_pop).setOnClickListener(this);
		convertView.findViewById(R.id.confirm_exchange).setOnClickListener(this);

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
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.dismiss_pop:
					dismissBottomView();
					break;
				case R.id.confirm_exchange:
					String code = mVouchersNumber.getText().toString().trim();
					// If checkEmpty throws, the catch below shows the exception's message and the
					// request is not sent.
					RuleUtils.checkEmpty(code, "请输入兑换码");
					ProxyUtils.getHttpProxy().receiveCoupon(context, "api/member/receiveCoupon",
							SessionUtils.getChannelId(), "1", code, SessionUtils.getSession(), "" + System.currentTimeMillis());
					break;
			}
		} catch (Exception e) {
			// Catches exceptions from both branches, so a failed click shows a toast instead of
			// being thrown to the caller.
			ToastUtils.custom(e.getMessage());
		}
	}
}

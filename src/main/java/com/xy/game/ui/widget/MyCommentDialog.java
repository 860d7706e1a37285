/*
 * Builds a dialog with an OK and a cancel text button, then widens its window to the screen and
 * pins it to the bottom centre when it is created. Both buttons cancel the dialog. The OK button
 * also forwards the click to the listener stored by setOnClickListener, after replacing the
 * clicked view's id.
 */
package com.xy.game.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbetro.game.R;

public class MyCommentDialog extends Dialog{
	private View.OnClickListener mListener;
	public TextView mOKButtom ;
	public MyCommentDialog(Context context) {
		// Theme 0 lets Dialog fall back to its default theme.
		this(context, 0);
	}
	public MyCommentDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_hint_login_game, null);
		MyOnClickListener listener = new MyOnClickListener(1);

		mOKButtom = (TextView)view.findViewById(R.id.tvbutton_login_hint_OK);
		mOKButtom.setOnClickListener(listener);
		
		view.findViewById(R.id.tvbutton_login_hint_cancel).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		super.setContentView(view);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params =getWindow().getAttributes(); 

        WindowManager windowManager = getWindow().getWindowManager(); 

        Display display = windowManager.getDefaultDisplay(); 

        // Setting the width to the display width lets the bottom-anchored dialog span the screen.
        params.width=display.getWidth(); 

        params.gravity=Gravity.CENTER|Gravity.BOTTOM; 

        getWindow().setAttributes(params);

    }
	
	public interface OnClickListener {
		public void OnClick(View v, int id);
	}
	
	public void setOnClickListener(View.OnClickListener l) {
		mListener = l;
	}
	
	public class MyOnClickListener implements android.view.View.OnClickListener{
		private int mPosition;
		
		public MyOnClickListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View v) {
			// The dialog is cancelled before the listener runs, so the listener sees it already
			// dismissed.
			cancel();
			if(mListener != null) {
				// The view's id becomes mPosition, which is 1 for the OK button, so the listener
				// reads that value instead of the layout id.
				v.setId(mPosition);
				mListener.onClick(v);
			}
		}
		
	}

}

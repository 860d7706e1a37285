/*
 * Shows one coupon in a full-width dialog through a CouponHolder. Clicking the holder's
 * enable-coupon view does one of two things, depending on skipStatus. In COUPLE_LIST, the default,
 * it opens RechargeActivity. In CHOOSE_COUPLE, it returns the coupon as the result of the hosting
 * activity and finishes that activity. setData and setSkipStatus return the dialog for chaining,
 * and must be called before the user clicks.
 */
package com.xy.game.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xy.game.R;
import com.xy.game.service.bean.CouponData;
import com.xy.game.ui.activity.RechargeActivity;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.base.CommonBaseHolder;
import com.xy.game.ui.holder.CouponHolder;

public class CouponInfoDialog extends Dialog implements CommonBaseAdapter.OnItemClickListener<CouponData> {
    private Context context;
    private CommonBaseHolder<CouponData> holder;
    /**
     * Defaults to COUPLE_LIST, so a caller that never sets it gets the recharge screen.
     */
    private SkipStatus skipStatus = SkipStatus.COUPLE_LIST;

    public enum SkipStatus {
        CHOOSE_COUPLE, COUPLE_LIST;
    }

    public CouponInfoDialog(Context context) {
        super(context);
        init(context);
    }

    public CouponInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected CouponInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * All three constructors run this. The content view is set before the window attributes, so
     * the window exists when width MATCH_PARENT and height WRAP_CONTENT are applied. A null
     * background drawable removes the default window background.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_dialog, null);
        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        holder = new CouponHolder(context, view);
        // The dialog registers itself as the holder's listener, so clicks inside the holder reach
        // onItemClick.
        holder.setOnClickListener(this);
    }

    public CouponInfoDialog setData(CouponData data) {
        holder.setmDatas(data);
        return this;
    }

    public CouponInfoDialog setSkipStatus(SkipStatus skipStatus) {
        this.skipStatus = skipStatus;
        return this;
    }

    @Override
    public void onItemClick(View view, CouponData couponData, int position) {
        // Clicks on any other view id are ignored.
        if (view.getId() == R.id.enable_coupon_status) {
            if (skipStatus == SkipStatus.COUPLE_LIST) {
                Intent intent = new Intent(context, RechargeActivity.class);
                context.startActivity(intent);
            } else if (skipStatus == SkipStatus.CHOOSE_COUPLE) {
                Intent intent = new Intent();
                // In choose mode the coupon goes back under "coupon_info" with result code 1. The
                // dialog's context must be a BaseActivity, or the casts throw ClassCastException.
                intent.putExtra("coupon_info", couponData);
                ((BaseActivity) context).setResult(1, intent);
                ((BaseActivity) context).finish();
            }
        }
    }
}

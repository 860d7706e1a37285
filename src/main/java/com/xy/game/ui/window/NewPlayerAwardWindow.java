/*
 * Shows a full-width dialog that the user cannot dismiss with the back key or an outside tap. It
 * lists new-player prize entries in a vertical RecyclerView and has two buttons: one closes the
 * dialog and one opens RechargeActivity. Every constructor goes through initContent, which
 * inflates the layout and wires the views, so award_recycler exists before any data arrives.
 * Callers then chain setPrizeData and addOnDismissListener, which both return the dialog, before
 * showing it.
 */
package com.xy.game.ui.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.ui.activity.RechargeActivity;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.holder.NewPlayerCouponholder;

import java.util.List;

public class NewPlayerAwardWindow extends Dialog implements View.OnClickListener, CommonBaseAdapter.OnItemClickListener {
    /**
     * Kept for the adapter, the layout manager and the recharge launch; the launch only happens
     * when this context is an Activity.
     */
    private Context context;

    private RecyclerView award_recycler;
    private CommonBaseAdapter<NewPlayerCouponholder, SignInitData.PrizeData.PrizeInfo> adapter;

    public NewPlayerAwardWindow(Context context) {
        super(context, R.style.Dialog_Common_no_padding);
        initContent(context);
    }

    public NewPlayerAwardWindow(Context context, int themeResId) {
        super(context, themeResId);
        initContent(context);
    }

    protected NewPlayerAwardWindow(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initContent(context);
    }


    /**
     * Must run before any setAdapter call, because setAdapter reads award_recycler and context.
     */
    private void initContent(Context context) {
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.new_player_award_layout, null);
        // With both outside taps and cancel disabled, iv_close, award_to_use or a dismiss from
        // code are the only ways to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and
        // its height fits the content.
        params.width = -1;
        params.height = -2;
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        award_recycler = findViewById(R.id.award_recycler);
        award_recycler.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.award_to_use).setOnClickListener(this);
    }

    /**
     * The first call creates the adapter, registers this dialog for item clicks and attaches it.
     * Later calls only swap the list through setmDatas and reuse the same adapter.
     */
    public void setAdapter(List<SignInitData.PrizeData.PrizeInfo> data) {
        if (adapter == null) {
            adapter = new CommonBaseAdapter<>(context, data, R.layout.new_player_item_my_coupon, NewPlayerCouponholder.class);
            adapter.setOnClickListener(this);
            award_recycler.setAdapter(adapter);
        } else {
            adapter.setmDatas(data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.award_to_use:
                try {
                    // With a non-Activity context the button does nothing. If checkLogin throws,
                    // the catch prints the error and the dialog stays open without launching
                    // RechargeActivity.
                    if (context instanceof Activity) {
                        RuleUtils.checkLogin((Activity) context);
                        dismiss();
                        IntentUtils.startAty((Activity) context, RechargeActivity.class);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chainable form of setAdapter, so it can be called repeatedly to replace the list.
     */
    public NewPlayerAwardWindow setPrizeData(List<SignInitData.PrizeData.PrizeInfo> prizeDatas) {
        setAdapter(prizeDatas);
        return this;
    }

    /**
     * Dialog keeps a single dismiss listener, so this replaces any earlier one; it returns this
     * for chaining.
     */
    public NewPlayerAwardWindow addOnDismissListener(OnDismissListener dismissListener) {
        setOnDismissListener(dismissListener);
        return this;
    }

    @Override
    public void onItemClick(View view, Object object, int position) {

    }
}

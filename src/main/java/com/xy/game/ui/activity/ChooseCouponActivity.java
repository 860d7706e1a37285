/*
 * Lets the user pick a coupon for a recharge and returns the choice to the caller through the
 * activity result. findWidgets reads the recharge amount and platform game id from the extras,
 * asyncRetrive requests the coupon list for that game, and refreshGetUserCouponList merges usable
 * and disabled coupons, demotes those whose minimum exceeds the amount, sorts by status and shows
 * them. Picking a usable coupon returns COUPON_RESULT_1 with the coupon under COUPON_INFO; the
 * no-coupon option returns COUPON_RESULT_2 with no data.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.game.R;
import com.xy.game.service.bean.CouponData;
import com.xy.game.service.bean.CouponListBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SecurityUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.holder.ChooseCouponholder;
import com.xy.game.ui.widget.CouponInfoDialog;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseCouponActivity extends BaseActivity implements CommonBaseAdapter.OnItemClickListener<CouponData> {

    /**
     * Extra keys: the amount is read as a string and parsed to a double, and the game id as a
     * plain string.
     */
    public static final String DISCOUNT_RECHARGE_MONEY = "discount_recharge_money";
    public static final String PLATFORM_GAME_ID = "platform_game_id";
    public static final String COUPON_INFO = "coupon_info";
    public static final int COUPON_RESULT_1 = 1;
    public static final int COUPON_RESULT_2 = 2;
    /**
     * Stays 0 when the extra is absent; with 0, every status-10 coupon with a positive minimum is
     * demoted.
     */
    private double discount_recharge_money = 0;
    private String platfromGameId = "";
    private RecyclerView mMyCouponList;
    private View mNodata;
    private CommonBaseAdapter<ChooseCouponholder, CouponData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_coupon2, true);
        StatusBarCompat.setStatusBarColor(this,Color.WHITE);
        if (Build.VERSION.SDK_INT>=23){
            Window window = getWindow();
            View decorView = window.getDecorView();
            //状态栏使用深色图标
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void findWidgets() {
        mMyCouponList = (RecyclerView) findView(R.id.my_coupon_list);
        mMyCouponList.setLayoutManager(new LinearLayoutManager(this));
        mNodata = (View) findView(R.id.nodata);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // If the amount is not a number, the parse throws before the game id is read, so
                // both keep their defaults of 0 and an empty string.
                discount_recharge_money = Double.parseDouble(extras.getString(DISCOUNT_RECHARGE_MONEY, "0"));
                platfromGameId = extras.getString(PLATFORM_GAME_ID, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void showErrorMessage(Integer errCode, String errMsg) {
        // Error code 700 is shown as the empty state rather than a toast.
        if (700 == errCode) {
            mNodata.setVisibility(View.VISIBLE);
            mMyCouponList.setVisibility(View.GONE);
        } else {
            ToastUtils.custom(errMsg);
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The game id is passed through SecurityUtils.encodeBase64String before sending, and the
        // current time in milliseconds goes along as a string.
        ProxyUtils.getHttpProxy().getUserCouponList2(this, "api/coupon/getMyCouponList",SessionUtils.getChannelId(),"1", SessionUtils.getSession(), System.currentTimeMillis() + "",SecurityUtils.encodeBase64String(platfromGameId));
    }

    private void refreshGetUserCouponList(CouponListBean bean) {
        if ("1".equals(bean.getCode())) {
            ArrayList<CouponData> datas = new ArrayList<>();
            if (bean.getUsableList() != null)
                datas.addAll(bean.getUsableList());
            if (bean.getDisableList() != null)
                datas.addAll(bean.getDisableList());
            // A status-10 coupon whose minimum spend is above the recharge amount is set to status
            // 15; with an amount of 50, a coupon needing 100 becomes 15 while one needing 30 stays
            // 10.
            for (CouponData couponData : datas) {
                if (couponData.getCouponStatus() == 10 && couponData.getCouponLimitMoney() > discount_recharge_money) {
                    couponData.setCouponStatus(15);
                }
            }
            // Sorts ascending by status, so status-10 coupons come before the demoted status-15
            // ones.
            Collections.sort(datas, (o1, o2) -> o1.getCouponStatus() - o2.getCouponStatus());
            setAdapter(datas);
        }
    }

    private void setAdapter(ArrayList<CouponData> datas) {
        mNodata.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        mMyCouponList.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
        // With no coupons the existing adapter is left untouched and only the empty view is shown.
        if (datas.isEmpty())
            return;
        // The adapter is built once, and later lists replace its data, keeping the click listener
        // set on the first build.
        if (adapter == null) {
            adapter = new CommonBaseAdapter<>(this, datas, R.layout.choose_item_my_coupon, ChooseCouponholder.class);
            adapter.setOnClickListener(this);
            mMyCouponList.setAdapter(adapter);
        } else {
            adapter.setmDatas(datas);
        }
    }


    @Override
    public void onItemClick(View view, CouponData data, int position) {
        // Both info views open the coupon detail dialog and keep this screen open; the other two
        // ids finish with a result.
        switch (view.getId()) {
            case R.id.enable_coupon_info:
            case R.id.disable_coupon_info:
                new CouponInfoDialog(this).
                        setSkipStatus(CouponInfoDialog.SkipStatus.CHOOSE_COUPLE).
                        setData(data).show();
                break;
            case R.id.enable_item_my_coupon:
                Intent intent = new Intent();
                intent.putExtra(COUPON_INFO, data);
                setResult(COUPON_RESULT_1, intent);
                finish();
                break;
            case R.id.non_use_coupon:
                setResult(COUPON_RESULT_2);
                finish();
                break;

        }
    }

}

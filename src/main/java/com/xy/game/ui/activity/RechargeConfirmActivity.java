/*
 * Order-confirmation screen for a game recharge. initComponent reads the recharge details from
 * intent extras and derives the discounted amount, then initView fills in the price rows. A
 * coupon-list fetch then picks a coupon automatically, and calculateRealPay recomputes the amount
 * to pay after each coupon change. The first recharge tap creates the order; refreshRechargeOrder
 * stores the reply, opens the payment dialog and relabels the header, and later taps reopen the
 * dialog. The coupon can be changed through ChooseCouponActivity until an order exists.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CouponData;
import com.xy.game.service.bean.CouponListBean;
import com.xy.game.service.bean.GameAccountBelongBean;
import com.xy.game.service.bean.OrderInfo;
import com.xy.game.service.bean.OrderInitBean;
import com.xy.game.service.bean.RechargeOrderInfo;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SecurityUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.FoldTextView;
import com.xy.game.ui.widget.GameImageDialog;
import com.xy.game.ui.widget.RechargeMethodChooseDialog;
import com.xy.game.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RechargeConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The public constants are the extra keys the launching intent uses; initComponent reads each
     * one into the field beside it.
     */
    public static final String RECHARGE_ACCOUNT = "recharge_account";
    private String recharge_account = "";

    public static final String RECHARGE_MONEY = "recharge_money";
    /**
     * The recharge amount times the discount rate; it is the base for coupon matching and the
     * value handed to the coupon chooser.
     */
    private double discount_recharge_money = 0;

    public static final String RECHARGE_PASSWORD = "recharge_pwd";
    private String recharge_pwd = "";

    public static final String GAME_SERVER = "game_server";
    /**
     * Server, role and remark arrive Base64-encoded: initView decodes them for display, while
     * createRechargeOrder sends them unchanged.
     */
    private String game_server = "";

    public static final String GAME_ROLE = "game_role";
    private String game_role = "";

    public static final String RECHARGE_REMARK = "recharge_remark";
    private String recharge_remark = "";

    public static final String RECHARGE_IMAGE = "recharge_image";
    /**
     * Parsed from a string extra; it stays 0 if the text is not a number, which makes every
     * derived amount 0 too.
     */
    private double recharge_money = 0;
    /**
     * Comma-separated image names, sent unchanged with the order and expanded into full paths by
     * makeRechargeImages.
     */
    private String recharge_image = "";


    public static final String ORDER_INFO = "order_info";
    /**
     * Supplies the game name, platform type, platform game id, fallback discount and user balance;
     * initView, asyncRetrive and onClick read it without a null check.
     */
    private OrderInitBean.OrderInfo mOrderInfo = null;
    /**
     * The applied coupon, or null for none.
     */
    private CouponData couponData = null;
    /**
     * Rebuilt by calculateRealPay on every coupon change and sent with the order; it is "" when no
     * coupon is applied.
     */
    private String couponNo = "";

    /**
     * Set once the order is created; while it is non-null, the recharge button reopens the payment
     * dialog instead of creating another order.
     */
    private OrderInfo orderInfo = null;
    public static final String BELONG_BEAN = "mBelongBeanData";//所属信息data

    public static final String IMG_CLOUD_PATH = "imgCloudPath";
    private String imgCloudPath = "";

    private TextView exchange_state;
    private TextView game_name;
    private View role_info_layout;
    private TextView server_info;
    private TextView role_name;
    private FoldTextView remark;
    private TextView check_images;
    private TextView real_price;
    private TextView discount;
    private String discount_str;
    private double discount_value;
    private TextView coupon_money;
    private TextView real_pay_money;

    private ArrayList<String> recharge_images = new ArrayList<>();
    /**
     * 0 before the order is created and 1 after; it selects the header label and locks the coupon
     * choice.
     */
    private int isCreateOrder = 0;

    /**
     * Used as the request code for the coupon chooser; onActivityResult reacts to the result code
     * only.
     */
    private static int REQUEST_1 = 0x11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_recharge_confirm_layout, false);
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
        isCreateOrder = 0;


    }

    @Override
    protected void findWidgets() {
        exchange_state = findView(R.id.exchange_state);
        game_name = findView(R.id.game_name);
        role_info_layout = findView(R.id.role_info_layout);
        server_info = findView(R.id.server_info);
        role_name = findView(R.id.role_name);
        remark = findView(R.id.remark);
        check_images = findView(R.id.check_images);
        real_price = findView(R.id.real_price);
        discount = findView(R.id.discount);
        coupon_money = findView(R.id.coupon_money);
        real_pay_money = findView(R.id.real_pay_money);

        // Sets the header to its pre-order label as soon as the view exists.
        setExchange_state();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recharge_account = bundle.getString(RECHARGE_ACCOUNT, "");
            String money = bundle.getString(RECHARGE_MONEY, "0");
            try {
                recharge_money = Double.parseDouble(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
            recharge_image = bundle.getString(RECHARGE_IMAGE, "");
            recharge_pwd = bundle.getString(RECHARGE_PASSWORD, "");
            game_server = bundle.getString(GAME_SERVER, "");
            game_role = bundle.getString(GAME_ROLE, "");
            recharge_remark = bundle.getString(RECHARGE_REMARK, "");
            // makeRechargeImages needs imgCloudPath, which is read on the next line, and
            // calculateDisCount needs mOrderInfo, which is read here.
            mOrderInfo = bundle.getParcelable(ORDER_INFO);
            GameAccountBelongBean.AccountInfo belongInfo = bundle.getParcelable(BELONG_BEAN);
            imgCloudPath = bundle.getString(IMG_CLOUD_PATH);
            makeRechargeImages();
            calculateDisCount(belongInfo);
        }
        initView();
    }

    /**
     * The belonging account's discount takes priority over the order info's; for example, a rate
     * of 0.8 on a 100 recharge later gives 80.
     */
    private void calculateDisCount(GameAccountBelongBean.AccountInfo belongInfo) {
        discount_value = belongInfo != null ? belongInfo.getDiscount().doubleValue() : mOrderInfo.getDiscount();
        discount_str = belongInfo != null ? belongInfo.getDiscountStr() : mOrderInfo.getDiscountStr();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Requests the user's coupons for this game, sending the platform game id Base64-encoded
        // along with the current time in milliseconds.
        ProxyUtils.getHttpProxy().getUserCouponList2(this, "api/coupon/getMyCouponList",
                SessionUtils.getChannelId(),
                "1",
                SessionUtils.getSession(),
                "" + System.currentTimeMillis(),
                SecurityUtils.encodeBase64String(mOrderInfo.getPlatfromGameId()));
    }

    private void makeRechargeImages() {
        // Each name is prefixed with the cloud path, so "a.jpg,b.jpg" with path P gives "P/a.jpg"
        // and "P/b.jpg"; an empty string splits into one empty element, which gives "P/".
        String[] str_arr = recharge_image.split("[,]");
        for (String s : str_arr) {
            recharge_images.add(String.format("%s/%s", imgCloudPath, s));
        }

    }

    private void initView() {


        // Multiplied through BigDecimalUtil: 100 × 0.8 gives 80.0.
        discount_recharge_money = BigDecimalUtil.mul(recharge_money, discount_value)
                .doubleValue();


        game_name.setText(mOrderInfo.getGameName());
        // Role and server rows are hidden for the "self" platform type, and only other types
        // decode and show them.
        role_info_layout.setVisibility(StringUtils.isEqual("self", mOrderInfo.getPlatfromType())
                ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEqual("self", mOrderInfo.getPlatfromType())) {
            role_name.setText(SecurityUtils.decodeBase64String(game_role));
            server_info.setText(SecurityUtils.decodeBase64String(game_server));
        }
        remark.setText(SecurityUtils.decodeBase64String(recharge_remark));

        // Formatting the double with %s shows one decimal, so 100 becomes "¥100.0".
        real_price.setText(String.format("¥%s", recharge_money));
        discount.setText(discount_str);
        calculateRealPay();
    }

    private void calculateRealPay() {

        // couponNo is cleared first, so removing the coupon also removes it from the next order
        // request.
        couponNo = "";
        double real_pay = discount_recharge_money;
        double couponPay = 0;
        if (couponData != null) {
            couponNo = couponData.getCouponNo();
            couponPay = couponData.getCouponMoney();
            // For example, 80 minus a 10 coupon gives 70.
            real_pay = BigDecimalUtil.sub(discount_recharge_money, couponPay).doubleValue();
        }

        // Clamped so a coupon larger than the amount gives 0: a 100 coupon on 80 would be -20 and
        // shows 0.
        real_pay = real_pay < 0 ? 0 : real_pay;
        coupon_money.setText(String.format("-¥%s", couponPay));
        real_pay_money.setText(String.valueOf(real_pay));

    }


    @Override
    protected void initListener() {
        super.initListener();
        check_images.setOnClickListener(this);
        findViewById(R.id.recharge_button).setOnClickListener(this);
        findViewById(R.id.choose_coupon).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_images:
                new GameImageDialog<String>(this, recharge_images, 0)
                        .showView(true);
                break;
            case R.id.recharge_button:
                // The order carries whatever couponNo is current at this tap.
                if (orderInfo == null) {
                    ProxyUtils.getHttpProxy().createRechargeOrder(this,
                            "api/chargeOrder/createOrder",
                            SessionUtils.getChannelId(),
                            "1",
                            SessionUtils.getSession(),
                            SystemUtils.getImei(this),
                            recharge_account,
                            mOrderInfo.getPlatfromGameId(),
                            String.valueOf(recharge_money),
                            recharge_pwd,
                            game_server,
                            game_role,
                            recharge_remark,
                            recharge_image,
                            couponNo);
                } else {
                    showPayDialog();
                }
                break;

            case R.id.choose_coupon:
                // Coupon changes are allowed only before the order is created; after that the
                // coupon stays fixed.
                if (isCreateOrder == 0) {
                    IntentUtils.startAtyForResult(this,
                            ChooseCouponActivity.class, getNameValueList(), REQUEST_1);
                }
                break;

        }
    }

    private List<ParamUtils.NameValue> getNameValueList() {
        return ParamUtils.build()
                .put("discount_recharge_money", String.valueOf(discount_recharge_money))
                .put("platform_game_id", mOrderInfo.getPlatfromGameId())
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 with "coupon_info" applies the chosen coupon, 2 clears it, and any other
        // result, such as backing out, keeps the current one.
        if (resultCode == 1) {//获得数据
            if (data != null && data.hasExtra("coupon_info")) {
                couponData = (CouponData) data.getSerializableExtra("coupon_info");
                calculateRealPay();
            }
        } else if (resultCode == 2) {
            //不使用优惠券
            couponData = null;
            calculateRealPay();
        }

    }

    private void refreshRechargeOrder(RechargeOrderInfo rechargeOrderInfo) {
        // Marks the order as created, keeps its data for later taps, opens payment, then relabels
        // the header to the pending-payment text.
        this.isCreateOrder = 1;
        this.orderInfo = rechargeOrderInfo.getData();
        showPayDialog();
        setExchange_state();
    }

    private void showPayDialog() {
        // The dialog gets the created order and the user's balance from mOrderInfo.
        RechargeMethodChooseDialog dialog = new RechargeMethodChooseDialog(this, null
                , orderInfo, mOrderInfo.getUserPtb());
        dialog.showBottomView(true);
    }

    private void refreshGetUserCouponList(CouponListBean bean) {

        // Usable and disabled coupons are merged into the list returned by getUsableList; each
        // pass below then keeps only status-10 coupons whose limit does not exceed the discounted
        // amount.
        List<CouponData> list = bean.getUsableList();
        list.addAll(bean.getDisableList());
        // Priority is a coupon equal to the amount, then the largest below it, then the smallest
        // above it. Ties go to the earliest effect time. For an amount of 80 with eligible coupons
        // 10, 50, 50 and 100, there is no equal one, so one of the two 50s wins by date; with none
        // eligible, no coupon is applied.
        List<CouponData> equalList = calculateCouponMoneyEquel(list);
        if (equalList.size() > 1) {
            couponData = calculateDateNear(equalList);
        } else if (equalList.size() == 1) {
            couponData = equalList.get(0);
        } else {
            List<CouponData> lessList = calculateCouponMoneyLessThanMax(list);
            if (lessList.size() == 1) {
                couponData = lessList.get(0);
            } else if (lessList.size() > 1) {
                couponData = calculateDateNear(lessList);
            } else {
                List<CouponData> maxList = calculateCouponMoneyMoreThanMin(list);
                if (maxList.size() == 1) {
                    couponData = maxList.get(0);
                } else if (maxList.size() > 1) {
                    couponData = calculateDateNear(maxList);
                } else {
                    couponData = null;
                }
            }

        }


        calculateRealPay();
    }

    /**
     * Sorts the given list in place by ascending effect time and returns the earliest; comparing
     * the sign of the long difference keeps the result a plain -1, 0 or 1.
     */
    private CouponData calculateDateNear(List<CouponData> list) {
        Collections.sort(list, new Comparator<CouponData>() {

            @Override
            public int compare(CouponData o1, CouponData o2) {
                long sub = o1.getCouponEffectTimeMilli() - o2.getCouponEffectTimeMilli();
                if (sub == 0) {
                    return 0;
                } else if (sub < 0) {
                    return -1;
                } else {
                    return 1;
                }
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        });
        return list.get(0);
    }

    /**
     * 优惠券直接抵扣
     */
    private List<CouponData> calculateCouponMoneyEquel(List<CouponData> list) {
        List<CouponData> resultList = new ArrayList<>();
        for (CouponData couponData : list) {
            // Uses exact double equality, so a 80.0 coupon matches an 80.0 amount but a 79.99
            // coupon does not.
            if (couponData.getCouponStatus() == 10 && couponData.getCouponLimitMoney() <= discount_recharge_money) {
                double discounted = couponData.getCouponMoney();
                if (discounted == discount_recharge_money) {
                    resultList.add(couponData);
                }
            }
        }
        return resultList;
    }

    /**
     * 可用，小于最大可抵扣的
     */
    private List<CouponData> calculateCouponMoneyLessThanMax(List<CouponData> list) {

        List<CouponData> lessList = new ArrayList<>();
        for (CouponData couponData : list) {
            if (couponData.getCouponStatus() != 10 || couponData.getCouponLimitMoney() > discount_recharge_money) {
                continue;
            }

            double discounted = couponData.getCouponMoney();
            if (discounted < discount_recharge_money) {
                lessList.add(couponData);
            }
        }


        if (lessList.isEmpty()) {
            return lessList;
        }

        // Largest first; the exact-equality pass that follows keeps the entries equal to it.
        Collections.sort(lessList, (o1, o2) -> Double.compare(o2.getCouponMoney(), o1.getCouponMoney()));
        // After the sort the first entry is the maximum, so 50, 50 and 10 reduce to both 50s.
        CouponData data = lessList.get(0);
        List<CouponData> finalList = new ArrayList<>();

        for (CouponData couponData : lessList) {
            if (data.getCouponMoney() == couponData.getCouponMoney()) {
                finalList.add(couponData);
            }
        }


        return finalList;
    }

    /**
     * 可用，大于最大可抵扣的
     */
    private List<CouponData> calculateCouponMoneyMoreThanMin(List<CouponData> list) {

        List<CouponData> moreList = new ArrayList<>();
        for (CouponData couponData : list) {
            if (couponData.getCouponStatus() != 10 || couponData.getCouponLimitMoney() > discount_recharge_money) {
                continue;
            }

            double discounted = couponData.getCouponMoney();
            if (discounted > discount_recharge_money) {
                moreList.add(couponData);
            }
        }

        if (moreList.isEmpty()) {
            return moreList;
        }

        // Ascending order puts the smallest first; for an amount of 80, coupons 100, 120 and 100
        // reduce to both 100s.
        Collections.sort(moreList, (o1, o2) -> Double.compare(o1.getCouponMoney(), o2.getCouponMoney()));
        CouponData data = moreList.get(0);
        List<CouponData> finalList = new ArrayList<>();

        for (CouponData couponData : moreList) {
            if (data.getCouponMoney() == couponData.getCouponMoney()) {
                finalList.add(couponData);
            }
        }


        return finalList;
    }

    public void setExchange_state() {
        // Shows the pending-payment label once the order exists and the confirm-order label before
        // that.
        exchange_state.setText(isCreateOrder == 1 ? "待支付" : "确认订单");
    }
}

/*
 * Runs the game recharge form: the user picks a game, fills in account details and an amount, sees
 * the discounted price, attaches up to five screenshots, and is sent on to a confirmation screen.
 * asyncRetrive requests the order's initial data. refreshGetOrderInitInfo fills the form and
 * starts an account-ownership lookup, and refreshPlayerBelong stores that lookup's discount and
 * the isCharge flag. On the recharge tap, onClick checks the fields and builds a parameter map.
 * Screenshots not yet uploaded go to PicUpdateUtils, whose onProgress and onComplete callbacks
 * fill cachePortrait before skipToConfirmActivity runs. State shared across these steps:
 * mOrderInitBean, mBelongBeanData, isCharge, and the bitmaps list, which ends in a null
 * add-picture cell.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vincent.filepicker.filter.entity.ImageFile;
import com.xy.game.R;
import com.xy.game.service.bean.DiscountBean;
import com.xy.game.service.bean.DiscountNumBean;
import com.xy.game.service.bean.GameAccountBelongBean;
import com.xy.game.service.bean.OrderInitBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.ImageUtil;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.MathUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SecurityUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.CommonBaseAdapter;
import com.xy.game.ui.holder.RechargePicHolder;
import com.xy.game.ui.widget.DiscountGameDownload;
import com.xy.game.ui.widget.UpdateLoadDialog;
import com.xy.game.util.recharge_update.PicUpdateUtils;
import com.xy.game.util.recharge_update.imp.UpdateMultipleMultipleImp;
import com.xy.game.util.recharge_update.listener.UpdateMultipleProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles clicks on its own views, item clicks from the picture grid cells, and upload progress
 * from PicUpdateUtils.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, CommonBaseAdapter.OnItemClickListener<Object>, UpdateMultipleProgressListener {
    /**
     * Request code for starting the confirmation screen. It has the same value as the 0x000000A1
     * branch in onActivityResult, so coming back from confirmation reloads the order data.
     */
    public static final int activity_request_1 = 0x000000a1;
    private TextView mGameName;
    private TextView mRealMoney;
    private TextView mGameDiscount;
    private TextView mRechargeButton;
    private ImageView mGameIcon;
    /**
     * Read from the intent or from a game search result. A value of 250 turns the button
     * background gray and blocks recharge with a toast.
     */
    private int mThirType;
    private EditText mEtGameAccount;
    private EditText mEtAccountPwd;
    private EditText mEtGameServer;
    private EditText mEtGameRole;
    private EditText mEtRechargeNum;
    private EditText mEtRemark;
    private TextView mRechageExplianText;
    private DiscountNumBean data;
    private TextView notDiscountNumTip;
    private RelativeLayout mAccountPwdLayout;
    /**
     * Set only when an order-init result has code "1" and non-null data. Several click paths toast
     * or return early while it is null.
     */
    private OrderInitBean mOrderInitBean;
    private LinearLayout mUserGameInfoLayout;
    private TextView mAccountTip;
    /**
     * Cleared on every successful order init and set by a successful ownership lookup. When
     * present, its discount replaces the order's discount in the amount calculation. onClick will
     * not submit without it.
     */
    private GameAccountBelongBean.AccountInfo mBelongBeanData;
    private CommonBaseAdapter<RechargePicHolder, Bitmap> adapter;
    /**
     * Pictures shown in the grid. setPicAdapter keeps a trailing null as the add-picture cell
     * while there are fewer than five images, and new images are inserted just before that last
     * slot.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    public static final int CHOOSE_PIC = 0x00000065;
    public static final int REQUEST_CODE_TAKE = 0x00000066;
    private RecyclerView mUpdatePicRecycler;
    /**
     * Runs the screenshot uploads and reports back to this activity through the listener
     * registered in initListener.
     */
    private PicUpdateUtils instance;
    //缓存上一次图片路径
    private Map<Object, String> cachePortrait = new LinkedHashMap<>();
    private UpdateLoadDialog loadDialog;
    private Uri uri;
    /**
     * Filled from the second argument of onComplete and forwarded to the confirmation screen.
     */
    private String imgCloudPath = "";
    private String platfromGameId = "";
    /**
     * Becomes false after a "9003" ownership result, and the recharge tap then only shows a toast.
     * A "1" result or a new successful order init sets it back to true.
     */
    private boolean isCharge = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_recharge_layout, false);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        // The top margin equals the status bar height so the header sits below the translucent
        // status bar set in onCreate. The cast assumes the header's parent is a RelativeLayout.
        final View topLayout = findView(R.id.top_layout);
        if (topLayout != null) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this),0, 0);
            topLayout.setLayoutParams(params);
        }
        notDiscountNumTip = findView(R.id.not_discount_num_tip);
        mGameIcon = findView(R.id.game_icon);
        mGameName = findView(R.id.game_name);
        mRechageExplianText = findView(R.id.rechage_explian_text);
        mRealMoney = findView(R.id.real_money);
        mGameDiscount = findView(R.id.game_discount);
        mRechargeButton = findView(R.id.recharge_button);
        mEtGameAccount = findView(R.id.et_game_account);
        mEtAccountPwd = findView(R.id.et_account_pwd);
        mEtGameServer = findView(R.id.et_game_server);
        mEtGameRole = findView(R.id.et_game_role);
        mEtRechargeNum = findView(R.id.et_recharge_num);
        mEtRemark = findView(R.id.et_remark);
        mAccountPwdLayout = findView(R.id.account_pwd_layout);
        mUserGameInfoLayout = findView(R.id.user_game_info_layout);
        mAccountTip = findView(R.id.account_tip);
        mUpdatePicRecycler = findView(R.id.update_pic_recycler);
        // The pictures are shown three to a row.
        mUpdatePicRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Runs while bitmaps is still empty, so the grid starts with just the null add-picture
        // cell.
        setPicAdapter();
        instance = new PicUpdateUtils();
        loadDialog = new UpdateLoadDialog(this);
    }

    /**
     * 设置展示图片
     **/
    private void setPicAdapter() {
        // Keeps the list at five cells. An empty list gets one null placeholder. A list under five
        // whose last item is an image gets a null appended. A list over five is cut to its first
        // five. Example: [a,b,c,d,null] with e inserted before the last slot becomes
        // [a,b,c,d,e,null], six items, which is cut to [a,b,c,d,e], so the add cell disappears.
        // Deleting one image from that full list leaves four images and brings the placeholder
        // back.
        if (!bitmaps.isEmpty()) {
            if (bitmaps.size() < 5 && bitmaps.get(bitmaps.size() - 1) != null) {
                bitmaps.add(null);
            } else if (bitmaps.size() > 5) {
                bitmaps = bitmaps.subList(0, 5);
            }
        } else {
            bitmaps.add(null);
        }
        // The adapter is created once. Later calls hand it the current list, which may be a new
        // subList object after trimming.
        if (adapter == null) {
            adapter = new CommonBaseAdapter<RechargePicHolder, Bitmap>(this, bitmaps, R.layout.recharge_pic, RechargePicHolder.class);
            adapter.setOnClickListener(this);
            mUpdatePicRecycler.setAdapter(adapter);
        } else {
            adapter.setmDatas(bitmaps);
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // All three values come from the launching intent. platfromGameId is kept for later
        // reloads from onActivityResult.
        mThirType = getIntent().getIntExtra("platfromThirdType", 0);
        String orderNo = getIntent().getStringExtra("orderNo");
        platfromGameId = getIntent().getStringExtra("platfromGameId");

        // In both branches a missing order number or game id is sent as an empty string. The first
        // branch just writes the empties out directly.
        if (StringUtils.isEmpty(orderNo) && StringUtils.isEmpty(platfromGameId)) {
            ProxyUtils.getHttpProxy().getOrderInitInfo(this, "api/chargeOrder/getInitGameOrder",
                    SessionUtils.getChannelId(),
                    "1",
                    SessionUtils.getSession(),
                    SystemUtils.getImei(this),
                    "",
                    ""
            );
        } else {
            ProxyUtils.getHttpProxy().getOrderInitInfo(this, "api/chargeOrder/getInitGameOrder",
                    SessionUtils.getChannelId(),
                    "1",
                    SessionUtils.getSession(),
                    SystemUtils.getImei(this),
                    orderNo == null ? "" : orderNo,
                    platfromGameId == null ? "" : platfromGameId
            );
        }
    }

    private void refreshGetOrderInitInfo(OrderInitBean ub) {
        // Only a "1" result carrying data changes state. Any other result leaves the form as it
        // was but still updates the button background below.
        if ("1".equals(ub.getCode())) {
            if (ub.getData() == null) {
                return;
            }
            mOrderInitBean = ub;
            // Clears the previous game's ownership discount and recharge block so they do not
            // carry over to the newly loaded order.
            mBelongBeanData = null;
            isCharge = true;
            initView(ub.getData());
            // initView has just filled the account field, so a non-empty account is checked right
            // away. The account goes Base64-encoded together with the new order's game id.
            String account = mEtGameAccount.getText().toString().trim();
            if (!StringUtils.isEmpty(account)) {
                ProxyUtils.getHttpProxy().getPlayerBelong(this, "api/chargeOrder/getPlayerBelong"
                        , SessionUtils.getChannelId()
                        , "1"
                        , SessionUtils.getSession()
                        , SystemUtils.getImei(this)
                        , SecurityUtils.encodeBase64String(account)
                        , mOrderInitBean.getData().getPlatfromGameId()
                );
            }
        }
        // Runs for every result, including failed ones, and depends only on mThirType.
        if (mThirType == 250) {
            mRechargeButton.setBackgroundResource(R.drawable.recharge_button_gray);
        } else {
            mRechargeButton.setBackgroundResource(R.drawable.recharge_button);
        }
    }

    private void initView(OrderInitBean.OrderInfo data) {
        ImageUtils.setNormalImage(data.getGameIcon(), mGameIcon);
        mGameName.setText(data.getGameName());
        mGameDiscount.setText(data.getDiscountStr());
        // If the loaded game is the one named in the intent and the intent carries an accountName,
        // that name and its password are used. Otherwise the account name comes from the server
        // data.
        if (data.getPlatfromGameId().equals(getIntent().getStringExtra("platfromGameId"))) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("accountName"))) {
                mEtGameAccount.setText(data.getGameAccountName());
            } else {
                mEtGameAccount.setText(getIntent().getStringExtra("accountName"));
                mEtAccountPwd.setText(getIntent().getStringExtra("accountPwd"));
            }
        } else {
            mEtGameAccount.setText(data.getGameAccountName());
        }

        mEtGameServer.setText(data.getGameAreaServer());
        mEtGameRole.setText(data.getGameRoleName());
        // Recomputes the payable amount for an amount already typed, using the order discount. For
        // example, 100 at a discount of 0.8 gives 80.
        if (mEtRechargeNum.getText().toString().trim().length() > 0) {
            final double realMoney = Double.parseDouble(mEtRechargeNum.getText().toString().trim()) * mOrderInitBean.getData().getDiscount();
            mRealMoney.setText(MathUtils.getDoubleStr(realMoney));
        }
        // For platform type "self" the password and game-info sections are hidden, and onClick
        // then skips the server, role and password checks.
        if ("self".equals(data.getPlatfromType())) {
            mAccountPwdLayout.setVisibility(View.GONE);
            mUserGameInfoLayout.setVisibility(View.GONE);
        } else {
            mAccountPwdLayout.setVisibility(View.VISIBLE);
            mUserGameInfoLayout.setVisibility(View.VISIBLE);
        }
        mRechageExplianText.setText(data.getPlatfromChargeDesc());
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Uploads started in onClick report progress, completion and failure back to this
        // activity.
        instance.setUpdateMultipleProgressListener(this);
        notDiscountNumTip.setOnClickListener(this);
        mRechargeButton.setOnClickListener(this);
        mAccountTip.setOnClickListener(this);
        findViewById(R.id.choose_games).setOnClickListener(this);
        findViewById(R.id.recharge_record).setOnClickListener(this);
        mEtRechargeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field does nothing here, so the last computed amount stays on
                // screen.
                if (s.toString().length() > 0) {
                    try {
                        // The ownership discount, when known, wins over the order discount. For
                        // example, typing 50 with an ownership discount of 0.5 shows 25.
                        if (mBelongBeanData != null) {
                            // Double.parseDouble throws NumberFormatException on text that is not a
                            // number, such as a lone "."; the catch leaves the shown amount as it was.
                            final double realMoney = Double.parseDouble(s.toString()) * mBelongBeanData.getDiscount();
                            mRealMoney.setText(MathUtils.getDoubleStr(realMoney));
                        } else if (mOrderInitBean != null) {
                            final double realMoney = Double.parseDouble(s.toString()) * mOrderInitBean.getData().getDiscount();
                            mRealMoney.setText(MathUtils.getDoubleStr(realMoney));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtGameAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The ownership lookup runs when the account field loses focus. Without a loaded
                // game it toasts and stops, and with an empty account it does nothing.
                if (!hasFocus) {
                    String account = mEtGameAccount.getText().toString().trim();
                    if (mOrderInitBean == null) {
                        ToastUtils.custom("请选择游戏");
                        return;
                    }
                    if (StringUtils.isEmpty(account)) {
                        return;
                    }
                    ProxyUtils.getHttpProxy().getPlayerBelong(RechargeActivity.this, "api/chargeOrder/getPlayerBelong"
                            , SessionUtils.getChannelId()
                            , "1"
                            , SessionUtils.getSession()
                            , SystemUtils.getImei(RechargeActivity.this)
                            , SecurityUtils.encodeBase64String(account)
                            , mOrderInitBean.getData().getPlatfromGameId()
                    );
                }
            }
        });
    }

    private void refreshPlayerBelong(GameAccountBelongBean ub) {
        // "9003" hides the account tip, shows the no-discount tip and blocks recharge. "1" stores
        // the ownership data and its discount, then recomputes any typed amount. Any other code
        // leaves everything unchanged.
        if ("9003".equals(ub.getCode())) {
            mAccountTip.setVisibility(View.GONE);
            notDiscountNumTip.setVisibility(View.VISIBLE);
            isCharge = false;
        } else if ("1".equals(ub.getCode())) {
            mAccountTip.setVisibility(View.VISIBLE);
            notDiscountNumTip.setVisibility(View.GONE);
            mAccountTip.setText("账号归属正确");
            isCharge = true;
            mBelongBeanData = ub.getData();
            mGameDiscount.setText(mBelongBeanData.getDiscountStr());
            if (mEtRechargeNum.getText().toString().trim().length() > 0) {
                final double realMoney = Double.parseDouble(mEtRechargeNum.getText().toString().trim()) * ub.getData().getDiscount();
                mRealMoney.setText(MathUtils.getDoubleStr(realMoney));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Validation failures are signalled by throwing. This catch shows the message of any
        // exception raised in a branch as a toast, including the IllegalArgumentExceptions thrown
        // here and in checkRechargeMoney.
        try {
            switch (v.getId()) {
                case R.id.recharge_button:
                    // The checks run in this order: real-name flag "1", third type not 250, then
                    // the isCharge flag, and only then the form fields.
                    if (!"1".equals(SessionUtils.getProveFlag())) {
                        DialogUtils.showRealNameTipDialog(this);
                        return;
                    }
                    if (mThirType == 250) {
                        ToastUtils.custom("皮皮玩渠道请到游戏内直接充值");
                        return;
                    }
                    if (isCharge) {
                        if (mOrderInitBean == null) {
                            return;
                        }
                        RuleUtils.checkLogin(this);
                        final String account = mEtGameAccount.getText().toString().trim();
                        final String gamePwd = mEtAccountPwd.getText().toString().trim();
                        final String gameServer = mEtGameServer.getText().toString().trim();
                        final String gameRole = mEtGameRole.getText().toString().trim();
                        final String remark = mEtRemark.getText().toString().trim();
                        final String rechargeNum = mEtRechargeNum.getText().toString().trim();
                        // Account, amount and remark are required for every platform type. The
                        // three values that stay empty strings are filled only for non-"self"
                        // platforms.
                        RuleUtils.checkEmpty(account, "账号不能为空");
                        RuleUtils.checkEmpty(rechargeNum, "请输入充值金额");
                        RuleUtils.checkEmpty(remark, "请输入备注说明");
                        String accountBase64 = SecurityUtils.encodeBase64String(account);
                        String remarkBase64 = SecurityUtils.encodeBase64String(remark);
                        String gameServerBase64 = "";
                        String pwdBase64 = "";
                        String gameRoleBase64 = "";
                        if (!"self".equals(mOrderInitBean.getData().getPlatfromType())) {
                            RuleUtils.checkEmpty(gameServer, "请输入游戏区服");
                            RuleUtils.checkEmpty(gameRole, "请输入角色名称");
                            RuleUtils.checkEmpty(gamePwd, "请输入密码");
                            gameServerBase64 = SecurityUtils.encodeBase64String(gameServer);
                            gameRoleBase64 = SecurityUtils.encodeBase64String(gameRole);
                            pwdBase64 = SecurityUtils.encodeBase64String(gamePwd);
                        }
                        // With no ownership data yet, this starts a lookup and aborts the tap with
                        // a toast. The user has to tap again once refreshPlayerBelong has stored
                        // the result.
                        if (mBelongBeanData == null) {
                            ProxyUtils.getHttpProxy().getPlayerBelong(this, "api/chargeOrder/getPlayerBelong"
                                    , SessionUtils.getChannelId()
                                    , "1"
                                    , SessionUtils.getSession()
                                    , SystemUtils.getImei(this)
                                    , accountBase64
                                    , mOrderInitBean.getData().getPlatfromGameId()
                            );
                            throw new IllegalArgumentException("账号归属有误，请确认！");
                        }
                        // A non-numeric amount makes parseDouble throw inside this call, and
                        // onClick shows that as a toast.
                        checkRechargeMoney(rechargeNum);
                        // Text fields go Base64-encoded, except the amount, which is sent as
                        // typed. The order and ownership beans are added as objects and travel on
                        // to the confirmation screen.
                        Map<String, Object> parames = new HashMap<>();
                        parames.put("recharge_account", accountBase64);
                        parames.put("recharge_money", rechargeNum);
                        parames.put("recharge_pwd", pwdBase64);
                        parames.put("game_server", gameServerBase64);
                        parames.put("game_role", gameRoleBase64);
                        parames.put("recharge_remark", remarkBase64);
                        if (mOrderInitBean.getData() != null)
                            parames.put("order_info", mOrderInitBean.getData());
                        if (mBelongBeanData != null)
                            parames.put("mBelongBeanData", mBelongBeanData);
                        // Only images not yet in cachePortrait are uploaded. The map goes along
                        // with the upload, and onComplete casts its first argument back to that
                        // map to continue.
                        ArrayList<Bitmap> bitmapForCache = getBitmapForCache();
                        if (!bitmapForCache.isEmpty()) {
                            loadDialog.setMax(bitmapForCache.size()).show();
                            instance.createUpdateImp(UpdateMultipleMultipleImp.class,
                                    bitmapForCache, new Object[]{this, parames});
                        } else {
                            // Used when there are no images or every image was already uploaded on
                            // an earlier tap.
                            skipToConfirmActivity(parames);
                        }

                    } else {
                        ToastUtils.custom("账号归属有误，请确认！");
                    }

                    break;
                case R.id.recharge_record:
                    IntentUtils.startAty(this, ActivityRechargeRecord.class);
                    break;
                case R.id.choose_games:
                    // onActivityResult handles this request code when the result code is
                    // 0x000000A8.
                    IntentUtils.startAtyForResult(this, SearchActivityNew.class, 0x000000A7);
                    break;
                case R.id.not_discount_num_tip:
                    // Requests discount-account info using the current game's game id and platform
                    // id.
                    ProxyUtils.getHttpProxy().checkDiscountNum(this, "api/discountAccount/initInfo",
                            SessionUtils.getChannelId(),
                            "1",
                            SessionUtils.getSession(),
                            mOrderInitBean.getData().getPlatfromGameInfo().getGameId(),
                            mOrderInitBean.getData().getPlatfromGameInfo().getPlatfromId()
                    );
                    break;

                case R.id.account_tip:
                    if (mOrderInitBean != null) {
                        DialogUtils.showHowToGetAccount(this, mOrderInitBean.getData().getPlatfromGetAccount());
                    } else {
                        ToastUtils.custom("请选择游戏");
                    }
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * 获取添加的图片
     **/
    private ArrayList<Bitmap> getBitmapForCache() {
        // Skips the null add-picture cell and any bitmap already in cachePortrait. For example,
        // [a,b,null] with a already uploaded yields [b].
        ArrayList<Bitmap> bitmapForCache = new ArrayList<>();
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !cachePortrait.containsKey(bitmap))
                    bitmapForCache.add(bitmap);
            }
        }
        return bitmapForCache;
    }

    private void refreshCheckDiscountNum(DiscountBean ub) {
        // On code "1": if nothing has been received and an account exists, the download dialog
        // opens. If something was received, the existing account is shown. Any other combination
        // does nothing.
        if ("1".equals(ub.code)) {
            data = ub.data;
            if (!ub.receiveFlag && ub.hasAccount) {
                DiscountGameDownload downLoadDialog = new DiscountGameDownload(this, mOrderInitBean.getData().getPlatfromGameInfo());
                downLoadDialog.show();
            } else if (ub.receiveFlag) {
                DialogUtils.showHadDiscountAccount(this, ub.data);
            }
        }
    }

    public void showGetSuuceesDialog(DiscountNumBean bean) {
        DialogUtils.showGetDiscountAccountSuccess(this, bean);
    }

    public void setDisAccoutNum(DiscountNumBean bean) {
        // Fills the account and password and swaps the tips, but starts no ownership lookup. That
        // happens when the account field loses focus or on the recharge tap.
        mEtGameAccount.setText(bean.accountName);
        mEtAccountPwd.setText(bean.accountPwd);
        notDiscountNumTip.setVisibility(View.GONE);
        mAccountTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 covers the camera permission. When it is granted the camera starts, and
        // the returned uri is kept to read the REQUEST_CODE_TAKE result.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                uri = IntentUtils.startCamera(this, REQUEST_CODE_TAKE);
            } else {
                ToastUtils.custom("相机权限未开启,请先在设置里面打开相机权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bm holds the last full-size bitmap decoded. Only the output of scaleBitmapTo is stored
        // in the list, and bm is recycled at the end.
        Bitmap bm = null;
        // A cancelled result is ignored for every request code.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == CHOOSE_PIC) {
                final ArrayList<ImageFile> paths = data.getParcelableArrayListExtra("ResultPickImage");
                if (paths != null) {
                    for (ImageFile path : paths) {
                        try {
                            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(path.getPath())));
                            // Scales each image to 60% of its width, so 1000 pixels becomes 600.
                            // It is inserted before the last slot, and setPicAdapter then
                            // re-applies the five-cell rule after every single insert.
                            bitmaps.add(bitmaps.size() - 1, ImageUtil.scaleBitmapTo(bm, (int) (bm.getWidth() * 0.6d)));
                            setPicAdapter();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAKE) {
                try {
                    // uri was set either when the camera permission was granted or by a camera
                    // cell click in onItemClick.
                    bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    bitmaps.add(bitmaps.size() - 1, ImageUtil.scaleBitmapTo(bm, (int) (bm.getWidth() * 0.6d)));
                    setPicAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 0x000000A7 && resultCode == 0x000000A8) {
                // After a game search, the chosen third type and game id replace the current ones,
                // and the order data is reloaded without an order number.
                mThirType = data.getIntExtra("platfromThirdType", 0);
                platfromGameId = data.getStringExtra("platformGameId");
                ProxyUtils.getHttpProxy().getOrderInitInfo(this, "api/chargeOrder/getInitGameOrder",
                        SessionUtils.getChannelId(),
                        "1",
                        SessionUtils.getSession(),
                        SystemUtils.getImei(this),
                        "",
                        platfromGameId
                );
            } else if (requestCode == 0x000000A1) {
                // Returning from the confirmation screen reloads the order data for the current
                // game id.
                ProxyUtils.getHttpProxy().getOrderInitInfo(this, "api/chargeOrder/getInitGameOrder",
                        SessionUtils.getChannelId(),
                        "1",
                        SessionUtils.getSession(),
                        SystemUtils.getImei(this),
                        "",
                        platfromGameId == null ? "" : platfromGameId
                );
            }
        }
        if (bm != null)
            bm.recycle();
    }

    @Override
    protected void initComponent() {
    }

    public void checkRechargeMoney(String money) {
        // mBelongBeanData is set only after a successful account-belong lookup; without one,
        // onClick asks for it again and stops before calling this.
        if ("first".equals(mBelongBeanData.getDiscountType())) {  //首次
            if (!StringUtils.isEmpty(mOrderInitBean.getData().getWhiteFirstChargeStart())) {
                if (Double.parseDouble(money) < Double.parseDouble(mOrderInitBean.getData().getWhiteFirstChargeStart())) {
                    throw new IllegalArgumentException("充值金额不能低于" + mOrderInitBean.getData().getWhiteFirstChargeStart() + "元");
                }
            }
            if (!StringUtils.isEmpty(mOrderInitBean.getData().getWhiteFirstChargeEnd())) {
                if (Double.parseDouble(money) > Double.parseDouble(mOrderInitBean.getData().getWhiteFirstChargeEnd())) {
                    throw new IllegalArgumentException("充值金额不能高于" + mOrderInitBean.getData().getWhiteFirstChargeEnd() + "元");
                }
            }
        } else {    //复充
            if (!StringUtils.isEmpty(mOrderInitBean.getData().getWhiteDefaultChargeStart())) {
                if (Double.parseDouble(money) < Double.parseDouble(mOrderInitBean.getData().getWhiteDefaultChargeStart())) {
                    throw new IllegalArgumentException("充值金额不能低于" + mOrderInitBean.getData().getWhiteDefaultChargeStart() + "元");
                }
            }
            if (!StringUtils.isEmpty(mOrderInitBean.getData().getWhiteDefaultChargeEnd())) {
                if (Double.parseDouble(money) > Double.parseDouble(mOrderInitBean.getData().getWhiteDefaultChargeEnd())) {
                    throw new IllegalArgumentException("充值金额不能高于" + mOrderInitBean.getData().getWhiteDefaultChargeEnd() + "元");
                }
            }
        }
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        switch (v.getId()) {
            case R.id.delete_1:
                // Removing the image's cache entry too keeps its path out of getImagePaths.
                // setPicAdapter then re-adds the placeholder if needed.
                Bitmap remove = bitmaps.remove(position);
                cachePortrait.remove(remove);
                setPicAdapter();

                break;
            case R.id.tv_start_camera:
                // The camera cell passes the capture uri as its item data. It is kept for the
                // REQUEST_CODE_TAKE result.
                uri = (Uri) data;
                break;
        }
    }

    @Override
    public void onComplete(Object... ob) {
        // The second argument becomes the cloud path string, and the first is cast back to the
        // parameter map built in onClick.
        loadDialog.resetProgress();
        loadDialog.dismiss();
        imgCloudPath = ob[1] + "";
        skipToConfirmActivity((Map<String, Object>) ob[0]);
    }

    private void skipToConfirmActivity(Map<String, Object> map) {
        // Adds the joined image paths and the cloud path, then starts the confirmation screen with
        // activity_request_1 so that returning reloads the order.
        map.put("recharge_image", getImagePaths());
        map.put("imgCloudPath", imgCloudPath);
        IntentUtils.startAtyForResult(this, RechargeConfirmActivity.class, getParameter(map), activity_request_1);
    }

    public String getImagePaths() {
        if (cachePortrait == null) return "";
        // Every path is followed by a comma, so p1 and p2 give "p1,p2,". An empty cache gives "".
        StringBuilder images = new StringBuilder("");
        for (String path : cachePortrait.values()) {
            images.append(path).append(",");
        }
        return images.toString();
    }

    public List<ParamUtils.NameValue> getParameter(Map<String, Object> map) {
        // Copies every map entry into ParamUtils in the map's own iteration order, which for the
        // HashMap built in onClick is not insertion order.
        ParamUtils paramUtils = ParamUtils.build();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            paramUtils.put(key, map.get(key));
        }
        return paramUtils.nameValueArray;
    }

    @Override
    public void onProgress(int position, Object data, String path) {
        // Recording bitmap to path marks the image as uploaded, so a later tap skips it, and
        // supplies the path to getImagePaths.
        cachePortrait.put(data, path);
        loadDialog.setProgress(position);
    }

    @Override
    public void onFailure() {
        // The load dialog shows its failure state, and the form is not forwarded to the
        // confirmation screen.
        loadDialog.shopFailure();
    }
}

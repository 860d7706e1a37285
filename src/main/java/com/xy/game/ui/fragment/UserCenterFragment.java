/*
 * Shows the signed-in user's account summary (avatar, name, counts, real-name state, unread badge)
 * and routes taps to account screens. On every resume, a logged-in user triggers a user-info
 * request that is passed this fragment; otherwise initComponent redraws the logged-out view at
 * once. refreshGetUserInfoNodialog stores the returned InitBean in mBean, fills the counts, copies
 * several fields into SessionUtils and then calls initComponent. initComponent draws the view from
 * SessionUtils plus mBean when mBean is set. onClick opens screens, most of them after a login
 * check, inside one try block.
 */
package com.xy.game.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.InitBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SaveLogUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.AboutUsActivity;
import com.xy.game.ui.activity.ActivityRechargeRecord;
import com.xy.game.ui.activity.DiscountNumListActivity;
import com.xy.game.ui.activity.DownloadManagerActivity;
import com.xy.game.ui.activity.MyCouponActivity;
import com.xy.game.ui.activity.MyGiftActivity;
import com.xy.game.ui.activity.RealNameActivity;
import com.xy.game.ui.activity.SignDetailActivity;
import com.xy.game.ui.activity.UsercenterActivity;
import com.xy.game.ui.activity.XYMessageActivity;
import com.xy.game.ui.activity.XYXuanDouRechargeList30Activity;
import com.xy.game.ui.base.BaseFragment;

import q.rorbin.badgeview.QBadgeView;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "UserCenterFragment";
    private TextView mMyPtbNumber;
    private TextView mMyDjqNumber;
    private TextView mMyGiftNumber;
    private TextView mDownloadManager;
    private TextView mAboutUs;
    private ImageView mDriverHeader;
    private TextView mUserName;
    private LinearLayout mUserAccountLayout;
    private RelativeLayout mMyPtb;
    private RelativeLayout mMyTickets;
    private RelativeLayout mMyGifts;
    private TextView mNews;
    private TextView mOrderCenter;
    private ImageView mSetting;
    /**
     * Null until the first user-info result arrives; initComponent skips every bean-based setting
     * while it is null.
     */
    private InitBean mBean;
    private TextView realNameState;
    private TextView myDicountNum;
    private RelativeLayout checkMemberTequan;
    private TextView mTvSign;
    /**
     * Created once in findWidgets and bound to textview each time initComponent draws the unread
     * count.
     */
    private QBadgeView qBadgeView;
    private TextView textview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_user_center, container, false);
        return super.createView(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When logged in, the counts stay as they were until the request result comes back; when
        // logged out, the view is reset right away.
        if (SessionUtils.isLogin()) {

            ProxyUtils.getHttpProxy().getUserInfo(UserCenterFragment.this, "api/member/myInfo", SessionUtils.getSession());

        } else {
            initComponent();
        }

    }


    private void refreshGetUserInfoNodialog(InitBean bean) {

        // mBean is stored before initComponent runs, because that method reads it for the order
        // entry, the name colour and the badge count.
        mBean = bean;
        mMyPtbNumber.setText(bean.getData().getPtbNum());
        mMyDjqNumber.setText(bean.getData().getCouponNum());
        mMyGiftNumber.setText(bean.getData().getGiftNum());
        mMyDjqNumber.setText(bean.getData().getCouponNum());
        mTvSign.setVisibility(bean.getData().isSignAct() ? View.VISIBLE : View.GONE);//有签到活动
        // The session fields are written before initComponent, which reads the nickname back from
        // SessionUtils, so the new name is what gets shown.
        SessionUtils.putNickName(mBean.getData().getNickName());
        SessionUtils.putMemberGrade(mBean.getData().getRadeName());
        SessionUtils.putPlusState(mBean.getData().getPlusFlag());
        SessionUtils.putHasPayPwd(bean.getData().getHasPayPwd());
        initComponent();
    }


    @Override
    protected void findWidgets() {
        StatusBarCompat.translucentStatusBar(getActivity(), false);
        mMyPtbNumber = findView(R.id.my_ptb_number);
        mMyDjqNumber = findView(R.id.my_djq_number);
        mMyGiftNumber = findView(R.id.my_gift_number);

        mDownloadManager = findView(R.id.download_manager);
        mAboutUs = findView(R.id.about_us);

        mDriverHeader = findView(R.id.driverHeader);
        mUserName = findView(R.id.user_name);
        mTvSign = findView(R.id.tv_sign);
        mUserAccountLayout = findView(R.id.user_account_layout);
        mMyPtb = findView(R.id.my_ptb);
        mMyTickets = findView(R.id.my_tickets);
        mMyGifts = findView(R.id.my_gifts);
        mNews = findView(R.id.news);
        mOrderCenter = findView(R.id.order_center);
        mSetting = findView(R.id.setting);


        realNameState = (TextView) findView(R.id.real_name_state);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        realNameState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        myDicountNum = (TextView) findView(R.id.my_dicount_num);
        checkMemberTequan = (RelativeLayout) findView(R.id.check_member_tequan);
        qBadgeView = new QBadgeView(getContext());
        textview = (TextView) findView(R.id.textView4);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mDownloadManager.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mMyPtbNumber.setOnClickListener(this);
        mMyDjqNumber.setOnClickListener(this);
        mMyGiftNumber.setOnClickListener(this);

        mDriverHeader.setOnClickListener(this);
        mMyPtb.setOnClickListener(this);
        mMyTickets.setOnClickListener(this);
        mMyGifts.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mNews.setOnClickListener(this);
        mOrderCenter.setOnClickListener(this);
        mSetting.setOnClickListener(this);


        realNameState.setOnClickListener(this);
        myDicountNum.setOnClickListener(this);
        checkMemberTequan.setOnClickListener(this);
        mTvSign.setOnClickListener(this);

    }



    @Override
    protected void initComponent() {

        if (SessionUtils.isLogin()) {

            ImageUtils.setNormalImage(SessionUtils.getUserPortrait(), mDriverHeader);

            // An empty nickname falls back to the display account. For example, with no nickname
            // set, the account string is shown instead.
            if (StringUtils.isEmpty(SessionUtils.getNickName())) {
                mUserName.setText(SessionUtils.getDisplayAccount());
            } else {
                mUserName.setText(SessionUtils.getNickName());
            }
            // A logged-in name uses 14sp, while the logged-out prompt uses 18sp.
            mUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            if (mBean != null) {


                if (StringUtils.isEmpty(mBean.getData().getOrderUrl())) {
                    mOrderCenter.setVisibility(View.VISIBLE);
                } else {
                    if (!StringUtils.isEmpty(mBean.getData().getOrderUrl())) {
                        mOrderCenter.setVisibility(View.VISIBLE);
                    }
                }
                mUserName.setTextColor(UiUtils.getColor(mBean.getData().getUserNameTextColor()));
                // The badge is unhidden first, since the logged-out branch hides it.
                qBadgeView.bindTarget(textview).hide(false);
                qBadgeView.bindTarget(textview).setBadgeNumber(mBean.getData().getUnviewMsgSize());
            }
            // Writing "1".equals also covers a null flag. Any value other than "1", null included,
            // shows the unverified prompt and sets the click listener again.
            if(!"1".equals(SessionUtils.getProveFlag())) {
                realNameState.setVisibility(View.VISIBLE);
                realNameState.setText("未实名>>");
                realNameState.setOnClickListener(this);
              }else{
                realNameState.setVisibility(View.VISIBLE);
                realNameState.setText("已实名");
                // Once verified, the click listener is removed; the not-verified branch sets it again.
                realNameState.setOnClickListener(null);
            }

        } else {
          // Logged out: the default avatar, a login prompt and zero counts are shown, and the
          // real-name label and badge are hidden.
          mDriverHeader.setImageResource(R.mipmap.home_user_tx);
            mUserName.setText("立即登录");
            mUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mUserName.setTextColor(UiUtils.getColor(R.color.white));
            mMyPtbNumber.setText("0");
            mMyDjqNumber.setText("0");
            mMyGiftNumber.setText("0");
            realNameState.setVisibility(View.GONE);
            qBadgeView.bindTarget(textview).hide(true);
        }
    }
    @Override
    public void onClick(View v) {
        // Any exception thrown while handling a tap, including one from a login check, is caught
        // and its message is shown as a toast instead of crashing.
        try {

        switch (v.getId()) {
            case R.id.download_manager:
                IntentUtils.startAty(getActivity(), DownloadManagerActivity.class);
                break;
            case R.id.about_us:
                IntentUtils.startAty(getActivity(), AboutUsActivity.class);
                break;
            // Avatar, user name and the settings icon fall through to the same login check and
            // account screen.
            case R.id.driverHeader:

            case R.id.user_name:

            case R.id.setting:
                // The activity start below only runs if this call returns normally; if it throws,
                // the catch shows the message and no screen opens.
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(), UsercenterActivity.class);
                break;

            case R.id.my_ptb:
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(), XYXuanDouRechargeList30Activity.class);
                break;
            case R.id.my_tickets:
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(),MyCouponActivity.class);
                break;
            case R.id.my_gifts:
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(), MyGiftActivity.class);
                break;
            case R.id.news:
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(), XYMessageActivity.class);
                break;
            case R.id.order_center:
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(), ActivityRechargeRecord.class);
                break;

            // There is no login check here; the label is only visible in the logged-in branch of
            // initComponent.
            case R.id.real_name_state:
                IntentUtils.startAty(getActivity(), RealNameActivity.class);
                break;
            case R.id.my_dicount_num:
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(), DiscountNumListActivity.class);
                break;
            // The member-grade entry only logs the tap and shows a toast; it opens no screen.
            case R.id.check_member_tequan:
                SaveLogUtils.getInstance().saveLog("", "usercent_fragment", "click_mem_grade");
                ToastUtils.custom("敬请期待！");
                break;
            case R.id.tv_sign:
                RuleUtils.checkLogin(getActivity());
                IntentUtils.startAty(getActivity(), SignDetailActivity.class);
                break;

            // Taps on the three count numbers land here, since none of their ids has a case.
            default:// 其他的点击事件
                break;
        }
      }catch (Exception e){
            ToastUtils.custom(e.getMessage());
        }
    }
}

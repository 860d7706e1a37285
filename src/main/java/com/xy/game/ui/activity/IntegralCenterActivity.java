/*
 * Points-centre screen that shows the user's avatar, name, points total, a seven-day sign-in strip
 * with per-day rewards, and a task list. It also opens the detail, lucky-draw and exchange
 * screens. asyncRetrive requests the member points data, and refreshMemberJfInit keeps the
 * response in mBean, caches the points in SessionUtils and redraws the screen from it. The sign-in
 * button requests a daily sign-in, and refreshSignIn marks the strip, greys the button and updates
 * the day count and cached points. onResume redisplays the cached points.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfCenterBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.JfTaskListHolder;

public class IntegralCenterActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "IntegralCenterActivity";

    private ImageView mUserIcon;
    private ImageView mMemberLevel;
    private TextView  mMyIntegral;
    private TextView mHadSignInDays;
    private TextView mUserName;
    private TextView mSignIn;
    /**
     * These four arrays run in parallel: index i holds the views for day i + 1 of the seven-day
     * strip. They are filled in findWidgets and read by setSignInStyle and refreshMemberJfInit.
     */
    private ImageView[] signInLefts = new ImageView[7];
    private ImageView[] signInRights = new ImageView[7];
    private ImageView[] signInImgs = new ImageView[7];
    private TextView[] jfTexts = new TextView[7];

    private LinearLayout mAllTaskList;
    private RelativeLayout mIntegralExchange;
    private TextView mIntegralDetail;
    private RelativeLayout mIntegralLuckDraw;

    /**
     * Last points-init response; it is null until that response arrives. The detail and lucky-draw
     * clicks and refreshSignIn read from it.
     */
    private JfCenterBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_integral_center, true);
        StatusBarCompat.translucentStatusBar(this, false);


    }

    @Override
    protected void findWidgets() {
        RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        topLayout.setLayoutParams(params);
        mUserIcon = (ImageView) findView(R.id.user_icon);
        mHadSignInDays = (TextView) findView(R.id.had_sign_in_days);
        mUserName = (TextView) findView(R.id.user_name);
        mMemberLevel = (ImageView) findView(R.id.member_level);
        mSignIn = (TextView) findView(R.id.sign_in);
        mMyIntegral = (TextView) findView(R.id.my_integral);

        signInLefts[0] = (ImageView) findView(R.id.sign_in_left_1);
        signInLefts[1] = (ImageView) findView(R.id.sign_in_left_2);
        signInLefts[2] = (ImageView) findView(R.id.sign_in_left_3);
        signInLefts[3] = (ImageView) findView(R.id.sign_in_left_4);
        signInLefts[4] = (ImageView) findView(R.id.sign_in_left_5);
        signInLefts[5] = (ImageView) findView(R.id.sign_in_left_6);
        signInLefts[6] = (ImageView) findView(R.id.sign_in_left_7);

        signInRights[0] = (ImageView) findView(R.id.sign_in_right_1);
        signInRights[1] = (ImageView) findView(R.id.sign_in_right_2);
        signInRights[2] = (ImageView) findView(R.id.sign_in_right_3);
        signInRights[3] = (ImageView) findView(R.id.sign_in_right_4);
        signInRights[4] = (ImageView) findView(R.id.sign_in_right_5);
        signInRights[5] = (ImageView) findView(R.id.sign_in_right_6);
        signInRights[6] = (ImageView) findView(R.id.sign_in_right_7);

        signInImgs[0] = (ImageView) findView(R.id.sign_in_img_1);
        signInImgs[1] = (ImageView) findView(R.id.sign_in_img_2);
        signInImgs[2] = (ImageView) findView(R.id.sign_in_img_3);
        signInImgs[3] = (ImageView) findView(R.id.sign_in_img_4);
        signInImgs[4] = (ImageView) findView(R.id.sign_in_img_5);
        signInImgs[5] = (ImageView) findView(R.id.sign_in_img_6);
        signInImgs[6] = (ImageView) findView(R.id.sign_in_img_7);

        jfTexts[0] = (TextView) findView(R.id.jf_one);
        jfTexts[1] = (TextView) findView(R.id.jf_two);
        jfTexts[2] = (TextView) findView(R.id.jf_three);
        jfTexts[3] = (TextView) findView(R.id.jf_four);
        jfTexts[4] = (TextView) findView(R.id.jf_five);
        jfTexts[5] = (TextView) findView(R.id.jf_six);
        jfTexts[6] = (TextView) findView(R.id.jf_seven);

        mAllTaskList = (LinearLayout) findView(R.id.all_task_list);
        mIntegralExchange = (RelativeLayout) findView(R.id.integral_exchange);
        mIntegralDetail = (TextView) findView(R.id.integral_detail);
        mIntegralLuckDraw = (RelativeLayout) findView(R.id.integral_luck_draw);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        ImageUtils.setNormalImage(SessionUtils.getUserPortrait(), mUserIcon);
        // Falls back to the account when the nickname is empty.
        if(StringUtils.isEmpty(SessionUtils.getNickName())){
            mUserName.setText(SessionUtils.getDisplayAccount());
        }else{
            mUserName.setText(SessionUtils.getNickName());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the cached value rather than mBean, so points saved by refreshMemberJfInit,
        // refreshSignIn or elsewhere appear when the screen returns to the front.
        mMyIntegral.setText("我的积分:" + SessionUtils.getIntegral());
    }

    @Override
    protected void initListener() {
        super.initListener();

        mSignIn.setOnClickListener(this);
        mIntegralExchange.setOnClickListener(this);
        mIntegralDetail.setOnClickListener(this);
        mIntegralLuckDraw.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Any exception in a handler is caught and its message shown as a toast, including one
        // from mBean still being null before the first response.
        try {
            switch (v.getId()) {
                case R.id.integral_detail:
                    IntentUtils.startAty(this, IntegralOutInActivity.class, "integral", mBean.getJfNum());
                    break;
                case R.id.sign_in:
                    // The button label holds the signed-in state: both refresh methods set it to
                    // the signed text, and a click in that state only shows a toast without a
                    // request.
                    if ("已签到".equals(mSignIn.getText().toString().trim())) {
                        ToastUtils.custom("今日已签到，明日继续保持哦");
                        return;
                    }
                    ProxyUtils.getHttpProxy().receiveJfByDailySign(this, "api/memberJf/receiveJfByDailySign", SessionUtils.getSession());
                    break;
                case R.id.integral_luck_draw:
                    IntentUtils.startAty(this, WebH5Avtivity.class, "url", mBean.getPrizeUrl(), "title", "积分抽奖");
                    break;
                case R.id.integral_exchange:
                    IntentUtils.startAty(this, IntegralExchangeActivity2.class);
                    break;
            }
        }catch (Exception e){
            ToastUtils.custom(e.getMessage());
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();

        SessionUtils.getSession();
        ProxyUtils.getHttpProxy().memberJfInit(this, "api/memberJf/memberJfInit", SessionUtils.getSession(), SystemUtils.getAppVersionName(this), SystemUtils.getAppVersionCode(this));

    }

    private void refreshMemberJfInit(JfCenterBean bean) {

        mBean = bean;
        mHadSignInDays.setText(bean.getDailySignNum()+"");
        // The level icon comes from the userGrade intent extra, with a default resource when the
        // extra is absent.
        mMemberLevel.setImageResource(getIntent().getIntExtra("userGrade", R.mipmap.by_grade_tag));
        setSignInStyle(bean.getDailySignNum());
        // Points are cached first and then read back, so the label and onResume show the same
        // value.
        SessionUtils.putIntegral(mBean.getJfNum());
        mMyIntegral.setText("我的积分:" + SessionUtils.getIntegral());

        // Only the yes flag changes the button; otherwise its current label and colour are kept.
        if ("yes".equals(bean.getDailySignFlag())) {
            mSignIn.setText("已签到");
            mSignIn.setTextColor(UiUtils.getColor(R.color.gray_text_color));
        }

        // Cleared first so that a repeated init response does not stack a second set of task rows.
        mAllTaskList.removeAllViews();
        for (int i = 0; i < bean.getTaskData().size(); i++){
            // Each task gets a fresh JfTaskListHolder, whose convertView is added as one row.
            JfTaskListHolder holder = new JfTaskListHolder();
            holder.setData(bean.getTaskData().get(i), this);
            mAllTaskList.addView(holder.convertView);
        }

        // Reward amounts for days 1 to 7 fill the labels under the strip in order.
        jfTexts[0].setText(bean.getMemberJfDaily().getDay1());
        jfTexts[1].setText(bean.getMemberJfDaily().getDay2());
        jfTexts[2].setText(bean.getMemberJfDaily().getDay3());
        jfTexts[3].setText(bean.getMemberJfDaily().getDay4());
        jfTexts[4].setText(bean.getMemberJfDaily().getDay5());
        jfTexts[5].setText(bean.getMemberJfDaily().getDay6());
        jfTexts[6].setText(bean.getMemberJfDaily().getDay7());


    }

    private void refreshSignIn(JfCenterBean bean) {
        Log.d(TAG, "refreshMemberJfInit() called with: " + "bean = [" + bean + "]");
        // Only a response with code 1 counts as a sign-in; any other code leaves the screen
        // unchanged.
        if ("1".equals(bean.getCode())) {
            setSignInStyle(bean.getDailySignNum());
            mSignIn.setText("已签到");
            mSignIn.setTextColor(UiUtils.getColor(R.color.gray_text_color));
            // The day count is the init response's count plus one, so 3 days before signing shows
            // 4. The strip above uses the count in the sign-in response instead.
            mHadSignInDays.setText("" + (mBean.getDailySignNum() + 1));
            // The points in the sign-in response replace the cached value, which the label then
            // shows.
            SessionUtils.putIntegral(bean.getJfNum());
            mMyIntegral.setText("我的积分:" + SessionUtils.getIntegral());
        }
    }

    /**
     * 根据签到天数设置样式
     */
    private void setSignInStyle(int days){

        // Expects days from 0 to 7, since each array has seven slots; 0 changes nothing. Each
        // signed day gets the chosen coin and left dot, and every signed day but the last also
        // gets the right connector, so the line stops at the latest day. Example: days = 3 marks
        // coins and left dots 0 to 2 but right connectors 0 and 1 only. Images are only set to the
        // chosen look, never reset.
        for (int i = 0; i < days; i++){
            if (i == days - 1){
                signInImgs[i].setImageResource(R.mipmap.img_jinbi_choosed_new);
                signInLefts[i].setImageResource(R.drawable.jifen_time_zhou_circular_choosed);
            }else{
                signInImgs[i].setImageResource(R.mipmap.img_jinbi_choosed_new);
                signInLefts[i].setImageResource(R.drawable.jifen_time_zhou_circular_choosed);
                signInRights[i].setImageResource(R.drawable.jifen_time_zhou_circular_choosed);
            }
        }
    }
}

/*
 * Shows the signed-in user's profile and routes taps to the screens that change each setting. The
 * avatar, name, phone-binding, real-name and payment-password state are read from SessionUtils.
 * onResume repeats those reads, so changes made on the other screens show up when the user comes
 * back. Tapping the avatar runs a chain: storage permission check, system image picker,
 * onActivityResult, then a square UCrop into a cache file. Logout tells the server, wipes the
 * local session and closes the screen.
 */
package com.xy.game.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.kevin.crop.UCrop;
import com.qiyukf.unicorn.api.Unicorn;
import com.xy.game.R;
import com.xy.game.service.bean.BaseBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.CircleImageView;

import java.io.File;

public class UsercenterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 图片选择
     */
    private static final int GALLERY_REQUEST_CODE = 0;
    /**
     * Cache-dir file that receives the cropped avatar. It is set in initComponent and must exist
     * before startCropActivity hands it to UCrop as the output target.
     */
    private Uri mDestinationUri;

    private CircleImageView mUserIcon;
    private TextView mUserAccount,mBindPhone,mChangePwd,mBindQq,mRealNameState,setpay_pwd_state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_user_center,true);
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A white status bar needs dark icons to stay readable. The light-status-bar flag
            // exists only from API 23 (M), hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mUserIcon = (CircleImageView)findView(R.id.user_icon);
        mUserAccount = (TextView)findView(R.id.user_account);
        mBindPhone = (TextView)findView(R.id.bind_phone);
        mChangePwd = (TextView)findView(R.id.change_pwd);
        mBindQq = (TextView)findView(R.id.bind_Qq);
        mRealNameState = (TextView)findView(R.id.real_name_state);
        setpay_pwd_state = (TextView)findView(R.id.setpay_pwd_state);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
        // Shows "已认证" or the prompt "前往认证", each with its own colour resource. onResume repeats
        // this, so the label updates after returning from RealNameActivity.
        if (SessionUtils.isProve()){
            mRealNameState.setTextColor(UiUtils.getColor(R.color.real_name_text_color));
            mRealNameState.setText("已认证");
        }else {
            mRealNameState.setTextColor(UiUtils.getColor(R.color.no_real_name_color));
            mRealNameState.setText("前往认证");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageUtils.setNormalImage(SessionUtils.getUserPortrait(),mUserIcon);
        // The nickname is shown when set; otherwise the display account stands in.
        if (StringUtils.isEmpty(SessionUtils.getNickName())) {
            mUserAccount.setText(SessionUtils.getDisplayAccount());
        }else{
            mUserAccount.setText(SessionUtils.getNickName());
        }
        // The same flag drives onClick. When it is set, the label reads "更换手机" and a tap opens the
        // change-phone flow; otherwise the label reads "绑定手机" and a tap opens the bind flow.
        if(SessionUtils.getBindMobileTip()){
            mBindPhone.setText("更换手机");
        }else{
            mBindPhone.setText("绑定手机");
        }
        if (SessionUtils.isProve()){
            mRealNameState.setTextColor(UiUtils.getColor(R.color.real_name_text_color));
            mRealNameState.setText("已认证");
        }else {
            mRealNameState.setTextColor(UiUtils.getColor(R.color.no_real_name_color));
            mRealNameState.setText("前往认证");
        }
        // Only the value 1 counts as set; 0 or any other integer shows "未设置".
        if (SessionUtils.getHasPayPwd() == 1){
            setpay_pwd_state.setText("已设置");
        }else {
            setpay_pwd_state.setText("未设置");
        }
    }
    @Override
    protected void initListener() {
        super.initListener();
        mBindPhone.setOnClickListener(this);
        mChangePwd.setOnClickListener(this);
        mBindQq.setOnClickListener(this);
        findViewById(R.id.change_icon).setOnClickListener(this);
        mUserAccount.setText(SessionUtils.getUserAccount());
        findViewById(R.id.exit_login).setOnClickListener(this);
        findViewById(R.id.change_username).setOnClickListener(this);
        findViewById(R.id.real_name).setOnClickListener(this);
        findViewById(R.id.setpay_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone:{
                if(SessionUtils.getBindMobileTip()){
                    // A set bind flag with an empty stored mobile is handled as an expired login.
                    // The session is cleared, the stored account is blanked, the login screen
                    // opens and "登录已过期" is shown.
                    if (!StringUtils.isEmpty(SessionUtils.getMobile())) {
                        IntentUtils.startAty(this,UpdatePhoneActivity.class);
                    }else{
                        SessionUtils.clearSession();
                        SessionUtils.putUserAccount("");
                        IntentUtils.startAty(this,LoginActivityNew.class);
                        ToastUtils.custom("登录已过期");
                    }
                }else{
                    IntentUtils.startAty(this,BindPhoneActivity.class,"flag","bind");
                }
            }
                break;
            case R.id.bind_Qq:{
                    IntentUtils.startAty(this,BindQqActivity.class);
            }
                break;
            case R.id.change_pwd:
                IntentUtils.startAty(this, UpdatePwdActivity.class);
                break;
            case R.id.change_icon:
                pickFromGallery();
                break;
            case R.id.exit_login:
                //后台记录登出
                ProxyUtils.getHttpProxy().logoutLogin(this, "api/member/loginOut", SessionUtils.getChannelId() ,"1",SessionUtils.getSession(), SystemUtils.getImei(this));
                SessionUtils.clearSession();
                // Points are reset to "0" and Unicorn.logout ends that SDK's session before finish
                // closes this screen.
                SessionUtils.putIntegral("0");
                Unicorn.logout();
                finish();
                break;
            case R.id.change_username:
                IntentUtils.startAty(this, ActivityChangeUsername.class);
                break;
            case R.id.real_name:{
                IntentUtils.startAty(this,RealNameActivity.class);
            }
                break;
            case R.id.setpay_pwd:{
                IntentUtils.startAty(this, SetPayPwdActivity.class);
            }
                break;
            default:
                break;
        }
    }

    private void pickFromGallery() {
        // The runtime check applies only from API 16; below that the picker opens directly.
        // Without the grant, requestPermission asks with the rationale string and code 101, and
        // this tap does not open the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), 101);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // ACTION_PICK on the image content URI asks the gallery for one image. The result
            // comes back to onActivityResult under GALLERY_REQUEST_CODE (0).
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, GALLERY_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Cancelled picks are ignored. Only request code 0 leads to cropping, with the picked
        // image's URI from result.getData() as the source.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                startCropActivity(result.getData());
            }
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    public void startCropActivity(Uri uri) {
        // Crops to a 1:1 square no larger than 512×512 and writes it to mDestinationUri.
        // CropActivity hosts the crop UI, and the result returns under request code 200.
        UCrop.of(uri,mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withTargetActivity(CropActivity.class)
                .start(this,200);
    }

    private void refreshLogoutLogin(BaseBean bean){
    }

}

/*
 * Runs a captcha check as an AsyncTask around the static mCaptcha, which getInstance, getCaptcha
 * or setmCaptcha sets. Whichever of these ran last decides which Captcha instance the task uses.
 * doInBackground checks that captcha's parameters on a worker thread. onPostExecute then runs on
 * the UI thread and either starts validation or shows a configuration-error toast.
 */
package com.xy.game.service.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

public class CaptchaUtils extends AsyncTask<Void, Void, Boolean> {
    static  CaptchaUtils captchaUtils;
    static Captcha mCaptcha;

    public static void setmCaptcha(Captcha mCaptcha) {
        CaptchaUtils.mCaptcha = mCaptcha;
    }

    public static CaptchaUtils getInstance(Activity activity){
        captchaUtils = new CaptchaUtils();
        mCaptcha = new Captcha(activity);
        return captchaUtils ;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return mCaptcha.checkParams();
    }

    @Override
    protected void onPostExecute(Boolean isValid) {
        if(isValid){
            mCaptcha.Validate();
        }else{
            ToastUtils.custom("验证码SDK参数设置错误,请检查配置");
        }
    }

    @Override
    protected void onCancelled() {
        ToastUtils.custom( "onCancelled");
        captchaUtils = null ;
    }

    public Captcha getCaptcha(Activity activity, CaptchaListener captchaListener){
        // This replaces the static instance, so the captcha configured here with the listener is
        // the one a later execute checks and validates.
        mCaptcha = new Captcha(activity);
        mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
        mCaptcha.setCaListener(captchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        return mCaptcha;
    }

}

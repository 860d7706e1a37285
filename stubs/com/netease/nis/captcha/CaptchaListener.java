/*
 * Stand-in for CaptchaListener of the NetEase captcha SDK (com.netease.nis.captcha, old 2.x API),
 * which no package registry serves. Written for this project from its callers (the five activities
 * that implement it).
 */
package com.netease.nis.captcha;

public interface CaptchaListener {

    void onReady(boolean ready);

    void onValidate(String result, String validate, String message);

    void onError(String error);

    void onCancel();

    void closeWindow();
}

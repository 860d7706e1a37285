/*
 * Checks user input and login state by throwing exceptions whose messages are the text shown to
 * the user. Most checks run the empty check first, so empty input gets the "please enter" message
 * before any format message. isWeixinAvilible is a plain boolean check on whether the WeChat
 * package is installed.
 */
package com.xy.game.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.xy.game.ui.activity.LoginActivityNew;

/**
 * 输入规则校验：不符合时抛出异常，异常信息即提示给用户的文字（调用处 catch 后 ToastUtils.custom(e.getMessage())）
 */
public class RuleUtils {

    /** 微信客户端包名 */
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * 未登录时打开登录页并抛出异常
     */
    public static void checkLogin(Activity activity) {
        // When not logged in, this opens the login page before throwing, so the caller's catch
        // only needs to show the message.
        if (!SessionUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivityNew.class));
            throw new IllegalStateException("请先登录");
        }
    }

    public static void checkEmpty(String value, String message) {
        // Whitespace-only input counts as empty.
        if (value == null || value.trim().length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 输入框内容为空时抛出异常
     */
    public static void checkEmpty(TextView textView, String message) {
        // Reads the view's current text at call time.
        checkEmpty(textView.getText().toString(), message);
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static void checkPhoneRegex(String phone) {
        checkEmpty(phone, "请输入手机号");
        // After the empty check, "13800000000" passes, while "23800000000" or a 10-digit number
        // fails.
        if (!phone.matches("^1\\d{10}$")) {
            throw new IllegalArgumentException("请输入正确的手机号");
        }
    }

    public static void checkPwdIsEqual(String pwd, String confirmPwd) {
        // A null password always fails, even when the confirmation is also null.
        if (pwd == null || !pwd.equals(confirmPwd)) {
            throw new IllegalArgumentException("两次输入的密码不一致");
        }
    }

    /**
     * 密码长度 6-20 位
     */
    public static void checkPwdLength(String pwd) {
        checkEmpty(pwd, "请输入密码");
        // Length counts Java chars, so "abc12" (5) fails and "abc123" (6) passes.
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new IllegalArgumentException("密码长度为6-20位");
        }
    }

    /**
     * 短信验证码：4-6 位数字
     */
    public static void checkSMSCaptchaLength(String code) {
        checkEmpty(code, "请输入验证码");
        // Exactly 4 to 6 digits: "1234" and "123456" pass, "123" and "12a4" fail.
        if (!code.matches("^\\d{4,6}$")) {
            throw new IllegalArgumentException("请输入正确的验证码");
        }
    }

    /**
     * QQ 号：5-12 位数字，不以 0 开头
     */
    public static void checkQQRegex(String qq) {
        checkEmpty(qq, "请输入QQ号");
        // First digit 1-9 and 5 to 12 digits in total, so "12345" passes while "01234" and "1234"
        // fail.
        if (!qq.matches("^[1-9]\\d{4,11}$")) {
            throw new IllegalArgumentException("请输入正确的QQ号");
        }
    }

    /**
     * 身份证号：18 位（末位可为 X）或 15 位数字
     */
    public static void checkUserCardRegex(String cardNum) {
        checkEmpty(cardNum, "请输入身份证号");
        // Either 17 digits plus a digit or X/x, or exactly 15 digits; no checksum is computed.
        if (!cardNum.matches("^\\d{17}[\\dXx]$|^\\d{15}$")) {
            throw new IllegalArgumentException("请输入正确的身份证号");
        }
    }

    public static void checkLength(String value, int min, int max) {
        // Null counts as length 0, so any min above 0 rejects it. With min 2 and max 10 the
        // message reads "请输入2-10个字符".
        int length = value == null ? 0 : value.length();
        if (length < min || length > max) {
            throw new IllegalArgumentException("请输入" + min + "-" + max + "个字符");
        }
    }

    /**
     * 密码不能是纯数字
     */
    public static void checkAllNumber(String pwd) {
        // Null and empty strings pass; "123456" fails while "12345a" passes.
        if (pwd != null && pwd.matches("^\\d+$")) {
            throw new IllegalArgumentException("密码不能为纯数字");
        }
    }

    /**
     * 密码不能全是同一个字符
     */
    public static void checkAllSame(String pwd) {
        // The back-reference needs every char to equal the first, so "aaaaaa" fails and "aaaaab"
        // passes; null and empty strings pass.
        if (pwd != null && pwd.matches("^(.)\\1*$")) {
            throw new IllegalArgumentException("密码不能为相同的字符");
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // NameNotFoundException means the package is not visible on the device, which is
            // reported as not installed.
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

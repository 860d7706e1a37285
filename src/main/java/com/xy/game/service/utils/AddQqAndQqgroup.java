/*
 * Opens the QQ app through its URI schemes, either a chat with one account or the join screen of a
 * group, and shows a toast when no app handles the link.
 */
package com.xy.game.service.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开 QQ：与客服 QQ 聊天、加入 QQ 群
 */
public class AddQqAndQqgroup {

    /**
     * 打开与指定 QQ 号的聊天
     */
    public static void addQQ(Activity activity, String qq) {
        // qq is appended without URL encoding, so any character beyond the account number lands
        // raw in the query.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.custom("请检查是否安装QQ");
        }
    }

    /**
     * 加入 QQ 群，key 为群的加群 key
     */
    public static void addQQGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.custom("请检查是否安装QQ");
        }
    }
}

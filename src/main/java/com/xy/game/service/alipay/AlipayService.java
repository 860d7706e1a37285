/*
 * Starts an Alipay payment from an order string signed on the server and reports the outcome to
 * the caller's Handler. Each pay call runs the SDK on a new thread, so results arrive as messages
 * rather than return values.
 */
package com.xy.game.service.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：用服务器签好的订单串调起支付宝，结果（Map，含 resultStatus）以 what=1 的消息发给调用者的 Handler；
 * resultStatus 为 "9000" 表示支付成功，"8000" 表示结果确认中，其他为支付失败
 */
public class AlipayService {

    /** 与调用者 Handler 中的 SDK_PAY_FLAG 一致 */
    private static final int SDK_PAY_FLAG = 1;

    private Activity mActivity;
    private Handler mHandler;
    private String mOrderInfo;

    public AlipayService(Activity activity, Handler handler, String orderInfo) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mOrderInfo = orderInfo;
    }

    /**
     * 发起支付。订单内容已在服务器签好的订单串中，三个参数（商品名、描述、金额）不再使用
     */
    public void pay(String subject, String body, String price) {
        // 支付宝的支付调用会阻塞，放到子线程中执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                // payV2 blocks until the payment flow ends; true asks the SDK to show its loading
                // view.
                Map<String, String> result = payTask.payV2(mOrderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message is handled on the thread of mHandler's Looper.
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}

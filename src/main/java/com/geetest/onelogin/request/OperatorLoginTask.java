/*
 * Starts an operator login. It first checks the device state, then fixes the carrier, arms a
 * timeout, and runs LoginAsyncTask. The bean is shared with TimeoutChecker, which calls cancelTask
 * when the timer fires before the bean's state flag is set. stop cancels the timer through Sdk and
 * then stops the running task.
 */
package com.geetest.onelogin.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.geetest.onelogin.bean.DataSimBean;
import com.geetest.onelogin.bean.LoginConfig;
import com.geetest.onelogin.constant.ErrorCode;
import com.geetest.onelogin.core.Sdk;
import com.geetest.onelogin.listener.ListenerDispatcher;
import com.geetest.onelogin.listener.result.ResultFactory;
import com.geetest.onelogin.util.DebugConfig;
import com.geetest.onelogin.util.IdGenerator;
import com.geetest.onelogin.util.Logger;
import com.geetest.onelogin.util.NetworkChecker;
import com.geetest.onelogin.util.NetworkUtils;
import com.geetest.onelogin.util.SimChecker;
import com.geetest.onelogin.util.ThreadFactories;
import com.geetest.onelogin.util.TimingTracker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 运营商登录逻辑
 *
 */
public class OperatorLoginTask {
    private Context context;
    /**
     * Package-private so that TimeoutChecker can read and mark it.
     */
    LoginConfig bean;
    /**
     * Stays null until start passes every check, so cancelTask must tolerate null.
     */
    private LoginAsyncTask asyncTask;

    public OperatorLoginTask(Context context, LoginConfig loginBean) {
        this.context = context;
        bean = loginBean;
    }

    void cancelTask() {
        if (asyncTask != null) {
            asyncTask.stop();
        }
        // Cancellation is attempted only for a task that is still running and not already
        // cancelled; stop() is called on it first regardless.
        if (asyncTask != null && !asyncTask.isCancelled() && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
    }

    public void stop() {
        // The timer is cancelled first so the timeout cannot fire while the task is being stopped.
        Sdk.getInstance().cancelTimeout();
        cancelTask();
    }

    public void start() {
        // The checks run in a fixed order and each dispatches one specific error: no network, then
        // no SIM, then no mobile data.
        if (!NetworkChecker.isNetworkAvailable(context)) {
            ListenerDispatcher.dispatchError(bean, ResultFactory.create(ErrorCode.NETWORK_UNAVAILABLE,
                    bean, ResultFactory.createFromMessage("Current network is unavailable")));
            return;
        }

        if (!NetworkUtils.isSimPresent(context)) {
            ListenerDispatcher.dispatchError(bean, ResultFactory.create(ErrorCode.NO_SIM, bean,
                    ResultFactory.createFromMessage("Current phone does not have a calling card")));
            return;
        }
        if (!NetworkUtils.isMobileDataEnabled(context)) {
            ListenerDispatcher.dispatchError(bean, ResultFactory.create(ErrorCode.NO_DATA_NETWORK,
                    bean, ResultFactory.createFromMessage("The current mobile phone has a calling card " +
                            "but no data network")));
            return;
        }
        DebugConfig.debug("startRequest oneLoginBean=" + bean + " op=" + bean.getOneloginOperator());

        // An explicitly configured operator is used as given; otherwise it is detected from the
        // data SIM.
        if (TextUtils.isEmpty(bean.getOneloginOperator())) {
            DataSimBean dataSimBean = SimChecker.getDataSimBean(context);
            String operator = dataSimBean.getOperator();
            Logger.info("当前判断的运营商为：" + operator);
            if (TextUtils.isEmpty(operator)) {
                ListenerDispatcher.dispatchError(bean, ResultFactory.create(ErrorCode.OPERATOR_FAILED, bean,
                        ResultFactory.createFromMessage("Currently getting operators error:" + operator)));
                return;
            }
            // Only "CM", "CU" and "CT" are accepted; for example, an empty code or any other code
            // ends the flow with OPERATOR_FAILED.
            if (!"CM".equals(operator) && !"CU".equals(operator) &&
                    !"CT".equals(operator)) {
                ListenerDispatcher.dispatchError(bean, ResultFactory.create(ErrorCode.OPERATOR_FAILED, bean,
                        ResultFactory.createFromMessage("Currently getting operators error:" + operator)));
                return;
            }
            bean.setOperator(operator);
            bean.setDataSimBean(dataSimBean);
        } else {
            Logger.info("当前设置的运营商为：" + bean.getOneloginOperator());
            bean.setOperator(bean.getOneloginOperator());
        }
        bean.setRandom(IdGenerator.generateRandom(bean.getProcessId()));
        int timeout;
        // 超时时间设置
        if (Sdk.getInstance().isSdkTimeout()) {
            timeout = bean.getSdkTimeout();
        } else {
            timeout = bean.getRequestTimeout();
        }
        // The timer has its own single-thread executor, and it is handed to Sdk so that
        // cancelTimeout can shut it down.
        ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, ThreadFactories.create());
        executor.schedule(new TimeoutChecker(this), timeout, TimeUnit.MILLISECONDS);
        TimingTracker.getInstance().start("preGetTokenTimeoutChecker");
        Sdk.getInstance().setTimeoutExecutor(executor);
        asyncTask = new LoginAsyncTask(context, bean);
        // Each start creates a new cached thread pool for the async task.
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
    }
}

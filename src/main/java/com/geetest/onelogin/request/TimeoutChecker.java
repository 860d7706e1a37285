/*
 * Fires once after the login timeout. If the bean's state flag is still false, it marks the bean
 * timed out so later carrier callbacks are ignored. It then dispatches a TIMEOUT error and cancels
 * the running task.
 */
package com.geetest.onelogin.request;

import com.geetest.onelogin.constant.ErrorCode;
import com.geetest.onelogin.listener.ListenerDispatcher;
import com.geetest.onelogin.listener.result.ResultFactory;
import com.geetest.onelogin.util.TimingTracker;

/**
 * 超时时间监听
 *
 */
class TimeoutChecker implements Runnable {

    final OperatorLoginTask loginTask;

    TimeoutChecker(OperatorLoginTask task) {
        loginTask = task;
    }

    @Override
    public void run() {
        if (!loginTask.bean.isState()) {
            TimingTracker.getInstance().end("preGetTokenTimeoutChecker");
            // The flag is set before dispatching, so a carrier reply that arrives at the same time
            // sees the timeout.
            loginTask.bean.setTimeout(true);
            ListenerDispatcher.dispatchError(loginTask.bean,
                    ResultFactory.create(ErrorCode.TIMEOUT, loginTask.bean, ResultFactory.createFromMessage("Time out")));
            loginTask.cancelTask();
        }
    }

}

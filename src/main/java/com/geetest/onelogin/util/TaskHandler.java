/*
 * A Handler on the given looper that does a Logger.Job's work. Message 0 joins the job's data with
 * the three payload fields and submits the result, 1 flushes, and other codes are ignored.
 * Messages are dropped when the thread was interrupted, and the check clears that flag, or when
 * NetworkChecker reports no network.
 */
package com.geetest.onelogin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskHandler extends Handler {
    final Logger.Job owner;

    TaskHandler(Logger.Job job, Looper looper) {
        super(looper);
        owner = job;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (Thread.interrupted()) {
            return;
        }
        if (!NetworkChecker.isAvailable()) {
            return;
        }
        switch (msg.what) {
            case 0:
                Logger.Job.Payload pl = (Logger.Job.Payload) msg.obj;
                owner.submit(Logger.Job.compose(owner.data, pl.first, pl.second, pl.third));
                break;
            case 1:
                Logger.Job.flush();
                break;
            default:
                break;
        }
    }
}

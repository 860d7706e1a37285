/*
 * Lazily creates one bounded thread pool shared by all callers and lets queued tasks be taken back
 * out before they start.
 */
package com.xy.game.service.manager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义线程池
 */
public class MyThreadPoolManager {

    /**
     * volatile so cancel and remove, which are not synchronized, see the pool once execute has
     * created it.
     */
    private volatile ThreadPoolExecutor mExecutor;

    private MyThreadPoolManager() {

    }

    private static MyThreadPoolManager instance;

    public synchronized static MyThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new MyThreadPoolManager();
        }
        return instance;
    }

    /**
     * 执行方法
     *
     * @param runnable 任务
     */
    public synchronized void execute(Runnable runnable) {
        if (mExecutor == null) {
            //在调用使用创建
            mExecutor = new ThreadPoolExecutor(2, 6, 0, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(15),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }

        mExecutor.execute(runnable);
    }

    /**
     * 取消任务
     *
     * @param runnable 要删除的任务
     */
    public void cancel(Runnable runnable) {
        if (runnable != null && mExecutor != null){
            // Only a task still in the queue is removed; a running task is not interrupted, which
            // is why DownloadTask also carries its own cancelled flag.
            mExecutor.getQueue().remove(runnable);
        }

    }

    /**
     * 删除未执行的任务
     *
     * @param runnable 要删除的任务
     */
    public void remove(Runnable runnable) {
        if (runnable != null && mExecutor != null){
            mExecutor.remove(runnable);
        }

    }


}

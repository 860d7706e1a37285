package com.xy.game.util.recharge_update.listener;

/**
 * 批量更新进度监听器
 */
public interface UpdateMultipleProgressListener {

    /**
     * 进度
     *
     * @param completedProgress   完成的进度
     * @param currentTaskProgress 当前任务进度
     * @param taskResult          完成的任务
     */
    void onProgress(int completedProgress, Object currentTaskProgress, String taskResult);

    /**
     * 其中的一个任务失败
     */
    void onFailure();

    /**
     * 全部更新成功
     *
     * @param data 切换的数据
     */
    void onComplete(Object... data);
}

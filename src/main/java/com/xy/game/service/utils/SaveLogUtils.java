/*
 * Sends tracking events to the server through the HTTP proxy: saveLog reports one user action on a
 * page, and saveInfo reports download data with package, page and detail text. Both read the
 * device id, model, session and channel from SessionUtils and SystemUtils at call time, so they
 * send whatever is stored at that moment, which is empty strings when the user is logged out or no
 * channel was saved. The single shared instance holds no state and is passed to the proxy as the
 * receiver of the reply.
 */
package com.xy.game.service.utils;

import com.xy.game.service.bean.PtbOutInInfo;

/**
 * 埋点日志：用户操作（saveLog）与下载数据（saveInfo）上报到服务器
 */
public class SaveLogUtils {

    private static final String TAG = "SaveLogUtils";
    private static final String SAVE_LOG_PATH = "api/log/saveLog";
    private static final String SAVE_INFO_PATH = "api/log/saveInfo";
    /** 客户端类型：安卓 */
    private static final String FROM = "1";

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each creating
     * an instance.
     */
    private static SaveLogUtils mInstance;

    private SaveLogUtils() {
    }

    public static synchronized SaveLogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SaveLogUtils();
        }
        return mInstance;
    }

    /**
     * 记录一次操作
     *
     * @param gameId  游戏 id（没有时为空）
     * @param page    页面
     * @param optType 操作类型
     */
    public void saveLog(String gameId, String page, String optType) {
        // FROM fills two separate parameter positions, and the timestamp is sent as the current
        // epoch milliseconds in decimal text.
        ProxyUtils.getHttpProxy().saveLog(this, SAVE_LOG_PATH,
                gameId,
                SessionUtils.getChannelId(),
                FROM,
                SessionUtils.getSession(),
                FROM,
                SystemUtils.getImei(UiUtils.getContext()),
                SystemUtils.getDeviceInfo(),
                page,
                optType,
                System.currentTimeMillis() + "");
    }

    /**
     * 记录下载数据
     *
     * @param platfromGameId      平台游戏 id
     * @param dataBurialPointType 埋点类型
     * @param packageName         包名
     * @param currentPageUrl      页面
     * @param detail              详情
     */
    public void saveInfo(String platfromGameId, String dataBurialPointType, String packageName,
                         String currentPageUrl, String detail) {
        // The two empty strings fill parameter positions that this method always sends blank; the
        // mobile number is empty when none is stored.
        ProxyUtils.getHttpProxy().saveInfo(this, SAVE_INFO_PATH,
                platfromGameId,
                dataBurialPointType,
                SystemUtils.getImei(UiUtils.getContext()),
                SessionUtils.getSession(),
                packageName,
                detail,
                SystemUtils.getDeviceInfo(),
                SystemUtils.getAppVersionName(UiUtils.getContext()),
                currentPageUrl,
                "",
                "",
                SessionUtils.getMobile());
    }

    /**
     * Reply handler for a saved event; it only writes a debug line and does not read info.
     */
    private void refreshSaveLog(PtbOutInInfo info) {
        LogUtil.d(TAG, "saved");
    }

    /**
     * Failure handler that only logs the code and message, so a failed event is not resent.
     */
    private void showErrorMessage(Integer code, String message) {
        LogUtil.d(TAG, code + " " + message);
    }
}

/*
 * Sets up process-wide static state when the app starts: the application context, a main-thread
 * handler, the main thread id, the installed-app list, several SDKs, and the download records
 * restored from the database. Until onCreate runs, the getters return null or 0. A static stack of
 * activities is filled by push and emptied by pop; closeSeries trims that stack back down to a
 * given activity class, and onTerminate finishes every activity on it before killing the process.
 * initDownloading checks each saved download against the file on disk and either registers it with
 * DownloadManager or deletes its record.
 */
package com.xy.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.geetest.onelogin.OneLoginHelper;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.umeng.analytics.MobclickAgent;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.db.MyDbDao;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.utils.AppUtils;
import com.xy.game.service.utils.GlideImageLoader;
import com.xy.game.service.utils.PreferUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xutils.x;

/**
 * application
 */
public class XyGameApplication extends Application {

    private static final String TAG = "XyGameApplication1";
    /**
     * 主线程id
     */
    private static int mainThreadId;
    /**
     * 上下文
     */
    private static Context context;
    /**
     * 主线程的一个handler
     */
    private static Handler handler;

    /**
     * mLocalPlateInstallApps is filled in onCreate from a package-manager scan, and mDownLoadList
     * stays null until initDownloading loads it.
     */
    public static List<GameInfoBean> mLocalInstallApps = new ArrayList<GameInfoBean>();
    public static List<PlatfromGame> mLocalPlateInstallApps;
    public static List<DownloadInfo> mDownLoadList =null;
    // 每个app中都有一个栈，来装activity类的对象
    private static Stack<Activity> atyStack = new Stack<Activity>();

    /**
     * 返回上下文
     */
    public static Context getContext() {
        return context;
    }
    
    public static Handler getHandler() {
        // The no-argument Handler is created inside onCreate, which runs on the main thread, so
        // anything posted to it runs on the main thread.
        return handler;
    }
    
    public static int getMainThreadId() {
        return mainThreadId;
    }

    /**
     * 往atyStack中添加activity
     */
    public static void push(Activity activity) {
        // There is no duplicate check, so pushing the same activity twice leaves two entries.
        atyStack.push(activity);
    }

    /**
     * 把当前activity从atyStack中删除
     */
    public static void pop(Activity activity) {
        // Only the first matching entry is removed, and nothing happens if the activity is not on
        // the stack.
        atyStack.remove(activity);
    }

    /**
     * 关闭clz之上的所有activity
     */
    public static void closeSeries(Class<? extends Activity> clz) {
        // findPos matches the exact class, not subclasses, and returns the lowest match. For
        // example, with stack [A,B,C,D] and clz B, the index is 1, so D and C are popped and
        // finished and the loop stops when the size reaches 2.
        int index = findPos(clz);
        while (index < atyStack.size() - 1) {
            Activity aty = atyStack.pop();
            aty.finish();
        }
    }

    /**
     * 找到指定的activity的位置
     */
    private static int findPos(Class<? extends Activity> clz) {
        for (int i = 0; i < atyStack.size(); i++) {
            if (atyStack.get(i).getClass() == clz) {
                return i;
            }
        }
        // Reached when no activity of that class is on the stack, so closeSeries fails instead of
        // closing anything.
        throw new IllegalStateException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This scan runs before context is assigned, so it uses this application's own package
        // manager.
        mLocalPlateInstallApps = AppUtils.scanLocalInstallAppList2(getPackageManager());
        context = this.getApplicationContext();
        //获取主线程handler
        handler = new Handler();
        //获取主线程Id
        mainThreadId = android.os.Process.myTid();
        //初始化数据
        PreferUtils.openFile(this);
        ToastUtils.init(this);
        //初使化XUtils
        x.Ext.init(this);
        //保存渠道号
        SystemUtils.saveChannelId(this);
        //七鱼客服appkey
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", options(), new GlideImageLoader(this));

        OneLoginHelper.with()
                .init(this)
                .setLogEnable(true)
                .register("YOUR_ONELOGIN_APP_ID");
        // Reads the database and checks the files synchronously on the main thread during startup.
        initDownloading();

        MobclickAgent.setDebugMode(true);

    }

    /**
     * 客服配置
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }


    /**
     * This runs before onCreate, so MultiDex is installed before onCreate touches classes that may
     * live in secondary dex files.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    private void initDownloading() {

        // The for-each loop below needs a non-null list, and parseInt throws if a saved size is
        // not an integer.
        mDownLoadList = MyDbDao.getInstance().getDownLoadList();
        for (final DownloadInfo info : mDownLoadList) {
            File file = new File(info.filePath);
            if (file.exists()) {
                // A file matching the saved size is marked finished (STATE_SUCCESS). A shorter file is
                // resumable (STATE_PAUSE). A longer or missing file has its record deleted.
                if (file.length() == Integer.parseInt(info.size)) {
                    // 已下载完成
                    info.currentState = DownloadManager.STATE_SUCCESS;
                    // The length is cast to int to match currentPosition.
                    info.currentPosition = (int) file.length();
                    info.downloadPress = DownloadManager.getInstance().getTextPress(Integer.parseInt(info.size), info.size);
                    // Records are keyed by id, so a later record with the same id replaces an
                    // earlier one.
                    DownloadManager.getInstance().mSavedDownloadInfo.put(info.id, info);
                } else if (file.length() < Integer.parseInt(info.size)) {
                    // 未下载完成
                    info.currentState = DownloadManager.STATE_PAUSE;
                    info.currentPosition = (int) file.length();
                    // For example, with size "1000" and a 400-byte file, the record gets position
                    // 400, STATE_PAUSE and getTextPress(400, "1000").
                    info.downloadPress = DownloadManager.getInstance().getTextPress(info.currentPosition,info.size);
                    DownloadManager.getInstance().mSavedDownloadInfo.put(info.id, info);
                } else {
                    MyDbDao.getInstance().deleteDownload(info);
                }
            } else {
                MyDbDao.getInstance().deleteDownload(info);
            }
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Activities are finished from the top of the stack down, and then the process is killed.
        while (!atyStack.empty()) {
            Activity activity = atyStack.pop();
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

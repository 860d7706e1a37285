/*
 * Tracks game APK downloads in one shared instance and tells registered observers about state and
 * progress changes. The startDownload variants check login, a real-name flag and network state,
 * then reuse or create a DownloadInfo, mark it waiting and hand a DownloadTask to
 * MyThreadPoolManager. Each task is recorded in mSavedDownloadTask under a package name, an id or
 * a platform game id. The task appends the stream to the info's file, moves the state to success,
 * pause, none or error, and launches the installer on success. Pausing and deleting work by
 * changing the info's state and the task's cancelled flag, which the running copy loop checks on
 * each chunk.
 */
package com.xy.game.service.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.xy.game.R;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.db.MyDbDao;
import com.xy.game.service.http.DonwLoadHelper;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IOUtils;
import com.xy.game.service.utils.PackageNameGetUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SaveLogUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLException;

/**
 * 1.抽取观察者设计模式, 里面维护一个存储了多个观察者的集合, 在合适的时间回调所有观察者的方法, 在任意模块需要监听下载进度/事件改变时只要把自己定义成观察者,重写抽象方法即可
 */
public class DownloadManager implements View.OnClickListener {

    /**
     * Values stored in DownloadInfo.currentState; note that 5 is error and 6 is installed. The
     * copy loop in DownloadTask only continues while the state equals STATE_DOWNLOADING, so
     * writing any other value ends a running download.
     */
    public static final int STATE_NONE = 0;  // 未下载(状态没有保存)
    public static final int STATE_WAITING = 1;  // 等待下载
    public static final int STATE_DOWNLOADING = 2;  // 正在下载
    public static final int STATE_PAUSE = 3;  // 下载暂停
    public static final int STATE_SUCCESS = 4;  // 下载成功(下载完成, 但是没有安装)
    public static final int STATE_INSTALLED = 6;  // 已安装
    public static final int STATE_ERROR = 5;  // 下载失败

    private DownloadObserver mObserver;
    // 下载线程遍历通知时, 界面线程可能正在注册/反注册
    private List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * 保存下载信息的集合. key是包名或应用的id
     */
    public HashMap<String, DownloadInfo> mSavedDownloadInfo = new HashMap<>();
    /**
     * Running or queued tasks, keyed by package name (GameInfoBean and onClick paths), by
     * DownloadInfo id, or by platform game id; a present key is what stops startDownload from
     * submitting a second task.
     */
    public HashMap<String, DownloadTask> mSavedDownloadTask = new HashMap<>();

    private DownloadManager() {

    }

    private static DownloadManager instance;

    /**
     * Synchronized lazy creation, so every caller shares the same maps and observer list.
     */
    public synchronized static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 定义下载任务的管理类,主要用于改变下载状态,调用对应的回调函数
     */
    public class DownloadTask implements Runnable {

        public DownloadInfo mDownloadInfo;
        /**
         * Set by the pause methods on another thread; volatile so the copy loop on the pool thread
         * sees it on its next chunk.
         */
        private volatile boolean mCancelled;

        public DownloadTask(DownloadInfo downloadInfo) {
            this.mDownloadInfo = downloadInfo;
        }


        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream is = null;
            // Must precede the copy loop, which only runs while the state is STATE_DOWNLOADING.
            mDownloadInfo.currentState = DownloadManager.STATE_DOWNLOADING;
            notifyDownloadStateChange(mDownloadInfo);
            File file = new File(mDownloadInfo.filePath);
            try {

                // Resume happens only when the partial file exists and its length matches the
                // recorded position. For example, a 4096-byte file with currentPosition 4096 is
                // kept and appended to, while currentPosition 4000 or 0 deletes it and restarts
                // from byte 0.
                if (!file.exists() || file.length() != mDownloadInfo.currentPosition || mDownloadInfo.currentPosition == 0) {
                    file.delete();
                    mDownloadInfo.currentPosition = 0;
                }

                // 进行文件的断点下载, 本质就是传递一个position给服务器, 服务端直接返回position以后的文件的流
                is = DonwLoadHelper.download(mDownloadInfo.downloadUrl, mDownloadInfo);//返回这个stream对象

                // Getting no stream from the helper counts as a failed download: the state becomes
                // error and the partial file is removed.
                if (is == null) {
                    // 下载失败, 状态切换为失败
                    mDownloadInfo.currentState = DownloadManager.STATE_ERROR;
                    notifyDownloadStateChange(mDownloadInfo);
                    file.delete();
                    return;
                }

                // 往指定的地址进行存储
                if (is == null) {
                    // 下载失败, 状态切换为失败
                    mDownloadInfo.currentState = DownloadManager.STATE_ERROR;
                    notifyDownloadStateChange(mDownloadInfo);
                    file.delete();
                    return;
                } else {
                    // Append mode, so new bytes land after the part kept by the resume check
                    // above.
                    fos = new FileOutputStream(file, true);
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    long currentTime = 0;
                    // Stops at end of stream, when pause or delete has changed currentState, or
                    // when mCancelled is set; each chunk is written before currentPosition grows,
                    // so the position counts only bytes already in the file.
                    while ((len = is.read(buffer)) != -1 && mDownloadInfo.currentState == DownloadManager.STATE_DOWNLOADING && !mCancelled) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                        mDownloadInfo.currentPosition += len;
                        // 每隔1200毫秒或下载完成时更新一次进度
                        if (System.currentTimeMillis() - currentTime < 1200
                                && mDownloadInfo.currentPosition != Integer.parseInt(mDownloadInfo.size)) {
                            continue;
                        }
                        // downloadPress holds the text from getTextPress, e.g. 1572864 of
                        // "3145728" gives "1.5MB/3.0MB".
                        mDownloadInfo.downloadPress = getTextPress(mDownloadInfo.currentPosition, mDownloadInfo.size);
                        currentTime = System.currentTimeMillis();
                        notifyDownloadProgressChange(mDownloadInfo);
                    }
                }
                // Cancelled without a pause state means return with no final notification and no
                // file change; the finally block still closes the streams and clears this task's
                // map entries.
                if (mCancelled && mDownloadInfo.currentState != DownloadManager.STATE_PAUSE) {
                    return;
                }
                // Completion is judged by the file length on disk equalling the size, not by
                // currentPosition.
                if (file.length() == Long.parseLong(mDownloadInfo.size)) {
                    // 下载成功
                    mDownloadInfo.currentState = DownloadManager.STATE_SUCCESS;
                    // The package name is read from the finished APK and written to the database
                    // before observers are told and the installer is launched.
                    mDownloadInfo.packageName = PackageNameGetUtils.getPackageName(UiUtils.getContext(), mDownloadInfo.filePath);
                    MyDbDao.getInstance().updateDownloadGamePackage(mDownloadInfo);
                    SaveLogUtils.getInstance().saveInfo(mDownloadInfo.id, "download_succes", mDownloadInfo.packageName, "", "");
                    notifyDownloadStateChange(mDownloadInfo);
                    installApk(mDownloadInfo.filePath);
                } else if (mDownloadInfo.currentState == DownloadManager.STATE_PAUSE) {
                    notifyDownloadStateChange(mDownloadInfo);
                } else if (mDownloadInfo.currentState == DownloadManager.STATE_NONE) {
                    notifyDownloadStateChange(mDownloadInfo);
                    file.delete();
                } else {
                    // 下载失败, 状态切换为失败
                    mDownloadInfo.currentState = DownloadManager.STATE_ERROR;
                    notifyDownloadStateChange(mDownloadInfo);
                    file.delete();
                }
            } catch (SocketException e){
                DownloadManager.getInstance().pauseDownload(mDownloadInfo);
            } catch (ProtocolException e){
                DownloadManager.getInstance().pauseDownload(mDownloadInfo);
            } catch (SSLException e){
                DownloadManager.getInstance().pauseDownload(mDownloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
                // 下载失败, 状态切换为失败
                mDownloadInfo.currentState = DownloadManager.STATE_ERROR;
                notifyDownloadStateChange(mDownloadInfo);
                mSavedDownloadTask.remove(mDownloadInfo.id);
                file.delete();
                e.printStackTrace();
            }finally {
                IOUtils.close(fos);
                IOUtils.close(is);
                // An entry is removed only if it is still this task, so a newer task stored under
                // the same key is left alone. Both keys are checked because the key depends on
                // which startDownload variant stored the task.
                if (mSavedDownloadTask.get(mDownloadInfo.packageName) == this) {
                    mSavedDownloadTask.remove(mDownloadInfo.packageName);
                }
                if (mSavedDownloadTask.get(mDownloadInfo.id) == this) {
                    mSavedDownloadTask.remove(mDownloadInfo.id);
                }
            }
        }
    }

    /**
     * 向外提供方法, 这些方法是别的Activity用的
     */

    // 下载, 暂停, 继续下载, 状态更改(分状态)
    // 注册/反注册业务, 进行监听

    /**
     * 注册监听下载进度的观察者, 往内部集合中添加成员
     *
     * @param downloadObserver 观察者
     */
    public void registerObserver(DownloadObserver downloadObserver) {
        // Null and duplicate observers are ignored.
        if (downloadObserver != null && !observers.contains(downloadObserver)) {
            observers.add(downloadObserver);
        }
    }

    /**
     * 注册观察者, 跟随view: view在窗口中时注册, 离开窗口时反注册
     *
     * @param downloadObserver 观察者
     * @param view             观察者显示进度的view, 尚未加入窗口
     */
    public void registerObserver(final DownloadObserver downloadObserver, View view) {
        // The listener stays on the view, so each attach re-registers and each detach unregisters;
        // the contains check keeps repeated attaches from adding duplicates.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerObserver(downloadObserver);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterObserver(downloadObserver);
            }
        });
    }

    /**
     * 反注册监听下载进度的观察者
     *
     * @param downloadObserver 观察者
     */
    public void unregisterObserver(DownloadObserver downloadObserver) {
        if (downloadObserver != null && observers.contains(downloadObserver)) {
            observers.remove(downloadObserver);
        }
    }


    /**
     * 通知下载状态发送改变
     *
     * @param downloadInfo 更改后的信息
     */
    public void notifyDownloadStateChange(DownloadInfo downloadInfo) {
        // Runs the callbacks on the calling thread, which for progress and final states is the
        // pool thread; the copy-on-write list lets this loop iterate a snapshot while observers
        // register or unregister.
        for (DownloadObserver observer : observers) {
            observer.onDownloadStateChanged(downloadInfo);
        }
    }


    /**
     * 通知下载进度发生改变
     *
     * @param downloadInfo 更改后的信息
     */
    public void notifyDownloadProgressChange(DownloadInfo downloadInfo) {
        for (DownloadObserver observer : observers) {
            observer.onDownloadProgressChanged(downloadInfo);
        }
    }

    /**
     * 观察者接口, 监控下载状态的变化/进度的变化
     */
    public interface DownloadObserver {

        /**
         * 下载状态发生了改变
         */
        public void onDownloadStateChanged(DownloadInfo downloadInfo);

        /**
         * 下载进度发生了变化
         */
        public void onDownloadProgressChanged(DownloadInfo downloadInfo);
    }

    /**
     * 开始下载
     * 1.先去判断集合里面是否存在下载信息, 如果有的话取出数据
     * 2.如果数据为空, 说明是第一次下载, 创建一个下载信息对象存到集合中
     * 3.修改下载状态并发出通知
     * 4.执行下载任务
     * 5.将下载任务保存在集合中,以便执行暂停/取消操作
     */
    public void startDownload(GameInfoBean bena, Activity activity) {
        // checkLogin signals a missing login by throwing; its message is shown and nothing is
        // downloaded.
        try {
            RuleUtils.checkLogin(activity);
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
            return;
        }

        /**
         * 未实名不能下载
         */
        if(!"1".equals(SessionUtils.getProveFlag())){
            DialogUtils.showRealNameTipDialog(activity);
            return;
        }
        int netWorkStates = SystemUtils.getNetWorkStates(UiUtils.getContext());
        // -1 only shows a toast; 0 hands the item to a tip dialog with this manager as its click
        // listener, so the download continues in onClick; 1 starts at once; any other value does
        // nothing.
        switch (netWorkStates) {
            case -1:
                ToastUtils.custom("请检查您的网络连接");
                break;
            case 0:
                DialogUtils.showNetWifiTips(activity, bena.getPackageSize(), this, bena);
                break;
            case 1:
                // Reusing the stored info keeps its currentPosition, so the task's resume check
                // can continue a partial file.
                DownloadInfo downloadInfo = mSavedDownloadInfo.get(bena.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(bena);
                    mSavedDownloadInfo.put(bena.getPackageName(), downloadInfo);
                }
                downloadInfo.currentState = STATE_WAITING;
                notifyDownloadStateChange(downloadInfo);
                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                // A task is built on every call but is only submitted and recorded when none is
                // stored under the package name; otherwise only the waiting state is announced.
                if (!mSavedDownloadTask.containsKey(downloadInfo.packageName)) {
                    MyThreadPoolManager.getInstance().execute(downloadTask);
                    mSavedDownloadTask.put(downloadInfo.packageName, downloadTask);
                }
                break;
        }
    }


    //开始下载
    public void startDownload(DownloadInfo downloadInfo, Activity activity) {
        try {
            RuleUtils.checkLogin(activity);
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
            return;
        }

        /**
         * 未实名不能下载
         */
        if(!"1".equals(SessionUtils.getProveFlag())){
            DialogUtils.showRealNameTipDialog(activity);
            return;
        }
        int netWorkStates = SystemUtils.getNetWorkStates(UiUtils.getContext());
        switch (netWorkStates) {
            case -1:
                ToastUtils.custom("请检查您的网络连接");
                break;
            case 0:
                DialogUtils.showNetWifiTips(activity, downloadInfo.packageSize, this, downloadInfo);
                break;
            case 1:
                // This variant keys by id and replaces any info stored under it with the one
                // passed in.
                mSavedDownloadInfo.put(downloadInfo.id, downloadInfo);
                downloadInfo.currentState = STATE_WAITING;
                notifyDownloadStateChange(downloadInfo);
                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                if (!mSavedDownloadTask.containsKey(downloadInfo.id)) {
                    MyThreadPoolManager.getInstance().execute(downloadTask);
                    mSavedDownloadTask.put(downloadInfo.id, downloadTask);
                }
                break;
        }
    }

    /**
     * 开始下载平台游戏
     * @param game
     */
    public void startDownload(PlatfromGame game, Activity activity) {
        try {
            RuleUtils.checkLogin(activity);
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
            return;
        }

        /**
         * 未实名不能下载
         */
        if(!"1".equals(SessionUtils.getProveFlag())){
            DialogUtils.showRealNameTipDialog(activity);
            return;
        }
        int netWorkStates = SystemUtils.getNetWorkStates(UiUtils.getContext());
        switch (netWorkStates) {
            case -1:
                ToastUtils.custom("请检查您的网络连接");
                break;
            case 0:
                DialogUtils.showNetWifiTips(activity, game.getPlatfromGameSizeVal(), this, game);
                break;
            case 1:
                // Platform games are keyed by platform game id.
                DownloadInfo downloadInfo = mSavedDownloadInfo.get(game.getPlatfromGameId());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(game);
                    mSavedDownloadInfo.put(game.getPlatfromGameId(), downloadInfo);
                }
                downloadInfo.currentState = STATE_WAITING;
                notifyDownloadStateChange(downloadInfo);
                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                if (!mSavedDownloadTask.containsKey(downloadInfo.id)) {
                    MyThreadPoolManager.getInstance().execute(downloadTask);
                    mSavedDownloadTask.put(game.getPlatfromGameId(), downloadTask);
                }
                break;
        }
    }


    /**
     * 暂停下载
     * @param bean
     */
    //暂停下载
    public void pauseDownload(GameInfoBean bean) {
        // 取出当前下载的实体
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(bean.getPackageName());
        // Setting PAUSE ends a running copy loop, which then reports the pause itself; cancel only
        // drops a task still waiting in the pool queue.
        if (downloadInfo != null) {
            downloadInfo.currentState = STATE_PAUSE;
        }
        DownloadTask downloadTask = mSavedDownloadTask.get(bean.getPackageName());
        if (downloadTask != null) {
            downloadTask.mCancelled = true;
        }
        mSavedDownloadTask.remove(bean.getPackageName());
        MyThreadPoolManager.getInstance().cancel(downloadTask);
    }


    //取消下载并删除
    public void deleteDownload(DownloadInfo downloadInfo) {
       // 取出当前下载的实体
        if (downloadInfo != null) {
            // Queued tasks are dropped from the pool; a running one sees STATE_NONE, leaves its
            // loop and deletes the file again in its own end branch.
            DownloadTask downloadTask = mSavedDownloadTask.get(downloadInfo.id);
            MyThreadPoolManager.getInstance().cancel(downloadTask);
            mSavedDownloadInfo.remove(downloadInfo.id);
            mSavedDownloadTask.remove(downloadInfo.id);
            File file = new File(downloadInfo.filePath);
            if (file.exists()){
                file.delete();
            }
            downloadInfo.currentState = STATE_NONE;
        }
        notifyDownloadStateChange(downloadInfo);
    }

    /**
     * 暂停下载
     * @param downloadInfo
     */
    //暂停下载
    public void pauseDownload(DownloadInfo downloadInfo) {
        // 取出当前下载的实体
        DownloadInfo downloadInfo1 = mSavedDownloadInfo.get(downloadInfo.id);
        // Both the stored info and the passed one get PAUSE, since the caller's object and the one
        // in the map may differ.
        if (downloadInfo1 != null) {
            downloadInfo1.currentState = STATE_PAUSE;
        }
        downloadInfo.currentState = STATE_PAUSE;
        DownloadTask downloadTask = mSavedDownloadTask.get(downloadInfo.id);
        if (downloadTask != null) {
            downloadTask.mCancelled = true;
        }
        mSavedDownloadTask.remove(downloadInfo.id);
        MyThreadPoolManager.getInstance().cancel(downloadTask);
        notifyDownloadStateChange(downloadInfo);
    }


    /**
     * 暂停下载
     * @param game
     */
    //暂停下载
    public void pauseDownload(PlatfromGame game) {
        // 取出当前下载的实体
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(game.getPlatfromGameId());
        // Same steps as the other pause methods, keyed by platform game id, with observers
        // notified here.
        if (downloadInfo != null) {
            downloadInfo.currentState = STATE_PAUSE;
        }
        DownloadTask downloadTask = mSavedDownloadTask.get(game.getPlatfromGameId());
        if (downloadTask != null) {
            downloadTask.mCancelled = true;
        }
        mSavedDownloadTask.remove(game.getPlatfromGameId());
        MyThreadPoolManager.getInstance().cancel(downloadTask);
        notifyDownloadStateChange(downloadInfo);
    }


    public void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            File apkFile = new File(filePath);
            // The authority must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(UiUtils.getContext(), "com.xuan.game.quduo.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        UiUtils.getContext().startActivity(intent);
    }

    /**
     * Variant started from an activity with request code 601, so that activity's onActivityResult
     * can react when the installer returns.
     */
    public void installApk(String filePath,Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File apkFile = new File(filePath);
            Uri contentUri = FileProvider.getUriForFile(UiUtils.getContext(), "com.xuan.game.quduo.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent,601);
    }


    //计算网速
    public String getNetSpeed(int netSpeed) {
        // Formats a byte-per-second count: 1536 gives "1.50KB/s" and 2097152 gives "2.00MB/s".
        DecimalFormat format = new DecimalFormat("0.00");
        String speed = "KB/s";
        if (netSpeed >= (1024 * 1024)) {
            speed = "MB/s";
            return format.format((float) netSpeed / (1024 * 1024)) + speed;
        } else {
            return format.format((float) netSpeed / 1024) + speed;
        }
    }

    //计算下载进度文本(已下载/总大小)
    public String getTextPress(int percent, String sumPercent) {
        // Builds "downloaded/total" text from byte counts, choosing KB or MB for each side by the
        // 1 MiB threshold; e.g. 524288 of "3145728" gives "512.0KB/3.0MB". The size must be a
        // parseable int string, or this throws NumberFormatException.
        DecimalFormat format = new DecimalFormat("0.0");
        String present = "KB/";
        String sumPresent = "KB";
        if (percent >= (1024 * 1024)) {
            present = "MB/";
            String s;
            if (Integer.parseInt(sumPercent) >= (1024 * 1024)) {
                s = present + format.format((float) Integer.parseInt(sumPercent) / (1024 * 1024)) + "MB";
            } else {
                s = present + format.format((float) Integer.parseInt(sumPercent) / (1024)) + sumPresent;
            }
            return format.format((float) percent / (1024 * 1024)) + s;
        } else if (Integer.parseInt(sumPercent) >= (1024 * 1024)) {
            sumPresent = "MB";
            String s = present + format.format((float) Integer.parseInt(sumPercent) / (1024 * 1024)) + sumPresent;
            return format.format((float) percent / (1024)) + s;
        } else {
            String s = present + format.format((float) Integer.parseInt(sumPercent) / (1024)) + sumPresent;
            return format.format((float) percent / 1024) + s;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles continue buttons whose view tag holds the item to download, either a
        // DownloadInfo or a GameInfoBean.
        switch (v.getId()) {
            case R.id.continue_download: {
                // 重新下载
                DownloadInfo tag = (DownloadInfo) v.getTag();
                // A stored info is preferred so its saved position is kept; when none exists, the
                // tag itself is used but not stored in mSavedDownloadInfo.
                DownloadInfo downloadInfo = mSavedDownloadInfo.get(tag.packageName);
                if (downloadInfo == null) {
                    downloadInfo = tag;
                }
                downloadInfo.currentState = STATE_WAITING;
                notifyDownloadStateChange(downloadInfo);
                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                MyThreadPoolManager.getInstance().execute(downloadTask);
                mSavedDownloadTask.put(tag.packageName, downloadTask);
                break;
            }
            case R.id.continue_download_game: {
                // 重新下载
                GameInfoBean tag = (GameInfoBean) v.getTag();
                // Same as above, but a new info built from the GameInfoBean is stored when none
                // exists.
                DownloadInfo downloadInfo = mSavedDownloadInfo.get(tag.getPackageName());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.createFromAppInfo(tag);
                    mSavedDownloadInfo.put(tag.getPackageName(), downloadInfo);
                }
                downloadInfo.currentState = STATE_WAITING;
                notifyDownloadStateChange(downloadInfo);
                DownloadTask downloadTask = new DownloadTask(downloadInfo);
                MyThreadPoolManager.getInstance().execute(downloadTask);
                mSavedDownloadTask.put(tag.getPackageName(), downloadTask);
                break;
            }
        }

    }
}

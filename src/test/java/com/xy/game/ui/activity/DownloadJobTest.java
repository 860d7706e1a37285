/*
 * Exercises downloading, installing and opening a game against the test server. A channel-sheet
 * tap downloads platform game 2005's package, records it in MyDbDao and starts the installer. On
 * mobile data a size tip must be confirmed first. DownloadManagerActivity resumes a partial file
 * or installs and deletes a finished one. MainActivity's package broadcasts move games in and out
 * of XyGameApplication.mLocalPlateInstallApps. DownloadManager, MyDbDao and that static list carry
 * state between screens, so tests seed them with saved() and rerun the application's onCreate
 * through restartApp() before opening screens. Network and package state are set through
 * Robolectric shadows.
 */
package com.xy.game.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.xy.game.JobTestBase;
import com.xy.game.R;
import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.db.MyDbDao;
import com.xy.game.service.manager.DownloadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Downloading, installing and opening a game from game detail's channel sheet, the download manager
 * screen and the records restored at start-up, and MainActivity's install receiver, against the
 * server stand-in's game packages (dl/<id> answers 302 to download/<id>.apk, which honours Range).
 */
public class DownloadJobTest extends JobTestBase {
    /** 消消乐园 (game 1004): one channel, platform game 2005, a 1024-byte package. */
    private static final String GAME = "1004";
    /**
     * The platform game id serves as the record id, the file name under getFilePath and the dl/
     * and download/ path segment.
     */
    private static final String PG = "2005";
    /**
     * Records are looked up and package broadcasts matched by this name.
     */
    private static final String PKG = "com.stub.game1004.p1";

    /**
     * Its shadow collects the installer and launch intents that the download code starts outside
     * any screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A field rather than a local, so the waitFor lambda in channelButton can read it while it is
     * reassigned.
     */
    private GameDetailActivity2020 detail;

    @Test
    public void gameDownloadedFromTheChannelSheetGoesToTheInstaller() throws Exception {
        login("13800000002", "test5678");
        network(ConnectivityManager.TYPE_WIFI);
        File apk = new File(DownloadInfo.getFilePath(PG));
        // Registers PKG as the package inside the file, so reading the downloaded archive yields
        // the name the record is stored under.
        archiveHolds(apk, PKG);
        TextView button = channelButton(GAME);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        // The button turns to 安装 once the download ends, and only then are the file's bytes
        // compared.
        waitFor(() -> "安装".equals(button.getText().toString()));
        // fetched from dl/2005, which the stand-in redirects (302) to download/2005.apk
        assertArrayEquals(served(PG), Files.readAllBytes(apk.toPath()));
        // The record is keyed by package name, yet it holds the platform game id and the dl/
        // address rather than the redirected download/ one.
        DownloadInfo record = MyDbDao.getInstance().getDownLoadInfo(PKG);
        assertEquals(PG, record.id);
        assertEquals(server.baseUrl() + "dl/" + PG, record.downloadUrl);
        assertEquals("1024", record.size);
        // The installer is started after the download finishes, so it is polled for rather than
        // read at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer as a content URI of the file provider, not as a
        // file path.
        assertEquals("content://com.xuan.game.quduo.fileprovider/external/apk/2005.apk", install.getData().toString());
    }

    @Test
    public void mobileDataShowsTheWifiTipBeforeDownloading() throws Exception {
        login("13800000002", "test5678");
        network(ConnectivityManager.TYPE_MOBILE);
        TextView button = channelButton(GAME);
        button.performClick();
        // The tip is shown straight on the click, and 1024 bytes are shown as 1.0KB.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("（游戏大小：1.0KB）", ((TextView) tip.findViewById(R.id.update_desc)).getText().toString());
        idle(200);
        // Idling 200 ms and finding no file shows that nothing is fetched before the tip is
        // answered.
        assertFalse(new File(DownloadInfo.getFilePath(PG)).exists());

        tip.findViewById(R.id.continue_download).performClick();
        waitFor(() -> "安装".equals(button.getText().toString()));
        // Continuing both dismisses the tip and runs the download through to 安装.
        assertFalse(tip.isShowing());
    }

    @Test
    public void downloadManagerResumesARestoredDownloadWithRangeAndDeletesAfterConfirm() throws Exception {
        byte[] full = served(PG);
        byte[] part = new byte[512];
        Arrays.fill(part, (byte) 'x');
        // The partial file is 512 bytes of 'x' for a 1024-byte record, so kept bytes can be told
        // from served ones. Next to it sits a complete 2048-byte file for 2004.
        File partial = saved(PG, PKG, "消消乐园", full.length, part);
        File finished = saved("2004", "com.stub.game1003.p1", "三国志·群英", 2048, served("2004"));
        // Restarting loads both records into DownloadManager before the manager screen reads them.
        restartApp();
        login("13800000002", "test5678");
        network(ConnectivityManager.TYPE_WIFI);

        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        View screen = manager.getWindow().getDecorView();
        idle(0);
        String shown = texts(screen);
        // One record counts as downloading and paused, and the other as waiting to install.
        assertTrue(shown, shown.contains("下载中(1)") && shown.contains("待安装(1)") && shown.contains("已暂停"));
        ListView list = manager.findViewById(R.id.download_manager_list);
        // The second child of the list holds the paused 2005 record, whose button offers 继续.
        TextView resume = list.getChildAt(1).findViewById(R.id.download);
        assertEquals("继续", resume.getText().toString());

        resume.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().endsWith("/apk/2005.apk"));
        byte[] got = Files.readAllBytes(partial.toPath());
        // the 512 bytes on disk are kept; only the rest was asked for (Range: bytes=512-1024)
        assertArrayEquals(part, Arrays.copyOfRange(got, 0, 512));
        // The bytes after offset 512 equal the served tail, so the resumed download appended to
        // the file rather than rewriting it.
        assertArrayEquals(Arrays.copyOfRange(full, 512, full.length), Arrays.copyOfRange(got, 512, got.length));
        idle(0);
        // With 2005 finished, the downloading count falls to 0.
        assertTrue(texts(screen).contains("下载中(0)"));

        // The wait-install tab now lists both finished packages, 2004 and 2005.
        manager.findViewById(R.id.wait_install_layout).performClick();
        idle(0);
        shown = texts(screen);
        assertTrue(shown, shown.contains("三国志·群英") && shown.contains("消消乐园"));
        View row = list.getChildAt(1);
        TextView install = row.findViewById(R.id.download);
        assertEquals("安装", install.getText().toString());
        install.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().endsWith("/apk/2004.apk"));
        // Deleting goes through the row's item click, its content view and the confirm dialog.
        // Only 2004's file is removed, and the 2005 file stays.
        list.performItemClick(row, 1, 0);
        row.findViewById(R.id.item_content_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvbutton_delete).performClick();
        idle(0);
        shown = texts(screen);
        assertFalse(shown, shown.contains("三国志·群英"));
        assertFalse(finished.exists());
        assertTrue(partial.exists());
    }

    @Test
    public void startUpDeletesRecordsWhoseFileIsTooLongOrGone() throws Exception {
        // The 1500-byte file is longer than its 1024-byte record, and the 2004 record has no file
        // at all. The restart must drop both from memory and from the database.
        saved(PG, PKG, "消消乐园", 1024, new byte[1500]);
        saved("2004", "com.stub.game1003.p1", "三国志·群英", 2048, null);
        restartApp();
        assertTrue(DownloadManager.getInstance().mSavedDownloadInfo.isEmpty());
        assertTrue(MyDbDao.getInstance().getDownLoadList().isEmpty());
    }

    @Test
    public void installAndRemovalBroadcastsUpdateTheGameState() throws Exception {
        File apk = saved(PG, PKG, "消消乐园", 1024, served(PG));
        restartApp();
        MainActivity main = mainActivity();

        // The package is registered before the broadcast, as the system installer does, so the
        // receiver finds it installed.
        ComponentName launcher = systemInstalls(PKG);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        idle(0);
        // Adding a package that has a download record deletes its file and record, shows a toast
        // naming the game and adds it to the installed list.
        assertEquals("消消乐园安装包已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertTrue(MyDbDao.getInstance().getDownLoadList().isEmpty());
        assertTrue(installedPackages().contains(PKG));

        login("13800000002", "test5678");
        TextView button = channelButton(GAME);
        // The installed game now offers 打开, and tapping it starts the launcher activity that
        // systemInstalls registered.
        assertEquals("打开", button.getText().toString());
        button.performClick();
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        // The package leaves the package manager before the removal broadcast, so the list drops
        // it and the button goes back to 下载.
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        idle(0);
        assertFalse(installedPackages().contains(PKG));
        assertEquals("下载", button.getText().toString());
    }

    @Test
    public void aGameInstalledWithoutADownloadHereJoinsTheInstalledList() throws Exception {
        MainActivity main = mainActivity();
        // No download record exists for PKG here, yet the added broadcast still puts it in the
        // installed list.
        systemInstalls(PKG);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        idle(0);
        assertTrue(installedPackages().contains(PKG));
    }

    /** A game installed before the app starts shows "打开" in its channel sheet and its list rows. */
    @Test
    public void aGameInstalledBeforeTheStartShowsOpen() throws Exception {
        // Both packages are installed before restartApp, so the restarted application finds them
        // already present.
        systemInstalls(PKG);
        systemInstalls("com.stub.game1002.p1");
        restartApp();
        login("13800000002", "test5678");
        assertEquals("打开", channelButton(GAME).getText().toString());
        BtGameListActivity bt = Robolectric.buildActivity(BtGameListActivity.class).setup().get();
        ListView list = bt.findViewById(R.id.bt_game_list);
        waitFor(() -> texts(list).contains("龙城霸业"));
        // Every row naming 龙城霸业 must show 打开; other rows are not checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("龙城霸业")) {
                assertEquals("打开", ((TextView) list.getChildAt(i).findViewById(R.id.download)).getText().toString());
            }
        }
    }

    /** The home rows and the download manager screen follow downloads only while they are open. */
    @Test
    public void closedScreensStopFollowingDownloads() throws Exception {
        // The live observers list is read by reflection, so registrations can be counted as
        // screens open and close.
        List<?> observers = ReflectionHelpers.getField(DownloadManager.getInstance(), "observers");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> {
            advance(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Polls until the home screen has registered, which may happen only after it loads.
        waitFor(() -> observers.size() > 0);
        ActivityController<DownloadManagerActivity> manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        assertTrue(observers.contains(manager.get()));
        // Both screens are destroyed, which must unregister them.
        manager.pause().stop().destroy();
        home.pause().stop().destroy();
        login("13800000002", "test5678");
        // Opening a channel sheet and dismissing it must also leave no observer behind.
        channelButton(GAME);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(observers.toString(), 0, observers.size());
    }

    /** MainActivity as the start opens it (SplashActivity → init → MainActivity with the init data). */
    private MainActivity mainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> {
            advance(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // The intent the splash screen started, carrying the init data, is what opens
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Opens game detail as the program does (extra gameId), taps its download bar and returns the channel sheet's first button. */
    private TextView channelButton(String gameId) {
        detail = Robolectric.buildActivity(GameDetailActivity2020.class, new Intent().putExtra("gameId", gameId)).setup().get();
        // download_fl may appear only after the detail loads, hence the polling.
        waitFor(() -> detail.findViewById(R.id.download_fl) != null);
        detail.findViewById(R.id.download_fl).performClick();
        idle(0);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.download_qudao_item);
        // The sheet's first row is used; game 1004 has a single channel.
        return rows.getChildAt(0).findViewById(R.id.download);
    }

    /** A download record as an earlier run left it (MyDbDao row + the file on disk; null = no file). */
    private File saved(String platfromGameId, String pkg, String gameName, int size, byte[] content) throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.id = platfromGameId;
        info.packageName = pkg;
        info.size = String.valueOf(size);
        info.gameName = gameName;
        info.downloadUrl = server.baseUrl() + "dl/" + platfromGameId;
        // The path comes from getFilePath, so the download code looks at the same file this helper
        // writes.
        info.filePath = DownloadInfo.getFilePath(platfromGameId);
        MyDbDao.getInstance().addDownload(info);
        File file = new File(info.filePath);
        // With null content only the record is stored, pointing at a file that does not exist.
        if (content != null) {
            Files.write(file.toPath(), content);
        }
        return file;
    }

    /** The application's start again (XyGameApplication.onCreate restores the download records). */
    private void restartApp() {
        ((XyGameApplication) app).onCreate();
    }

    private void network(int type) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Marks an active, connected network of the given type, which decides whether the
        // mobile-data tip appears.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** What the package installer does before it broadcasts PACKAGE_ADDED: the package, with a launcher activity. */
    private ComponentName systemInstalls(String pkg) throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.versionName = "1.0";
        shadowOf(app.getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        // The launcher activity with its ACTION_MAIN/LAUNCHER filter lets the 打开 button resolve a
        // launch for the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        return launcher;
    }

    /** What the system's package parser would read from the downloaded file (the stand-in serves a plain zip). */
    private void archiveHolds(File apk, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Only the package name is set, which is all the download code reads from the archive
        // here.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    private String installedPackages() {
        StringBuilder sb = new StringBuilder();
        // One package name per line, so callers check membership with contains().
        for (PlatfromGame game : XyGameApplication.mLocalPlateInstallApps) {
            sb.append(game.getPlatfromGamePackageName()).append('\n');
        }
        return sb.toString();
    }

    private byte[] served(String platfromGameId) throws Exception {
        // Reads download/<id>.apk directly, bypassing the dl/ redirect, to get the bytes a
        // download should produce.
        try (InputStream in = new URL(server.baseUrl() + "download/" + platfromGameId + ".apk").openStream()) {
            return in.readAllBytes();
        }
    }
}

/*
 * Stores search history and download records in the SQLite database that XyDbHelper opens. Each
 * method gets its own readable or writable handle from the shared helper, runs one statement or
 * query, and closes the handle before returning. Readers copy cursor rows into SearchHistoryInfo
 * or DownloadInfo objects in reverse cursor order. addDownload first scans the whole download
 * table through getExistence, so it does not insert a second row for a game_id that is already
 * stored.
 */
package com.xy.game.service.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.SearchHistoryInfo;
import com.xy.game.service.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: db dao
 */
public class MyDbDao {
    private XyDbHelper helper;
    private static MyDbDao mMyDbDao;

    public MyDbDao(Context context) {//构造，创建 XyDbHelper类
        helper = new XyDbHelper(context);
    }
    /**
     * 构造一个单列模式的MyDbDao，初始化helper，调用时MyDbDao mMyDbDao = MyDbDao.getInstance();即可得到单列模式的mMyDbDao
     * @return
     */
    public static MyDbDao getInstance() {
        // The first call builds the instance from UiUtils.getContext(); later calls return that
        // same object. The public constructor can still create separate instances, each with its
        // own helper.
        if (mMyDbDao == null) {
            mMyDbDao = new MyDbDao(UiUtils.getContext());
        }
        return mMyDbDao;
    }

    /**
     * 往history表中插入数据
     *
     * @param searchText
     * @param searchTime
     * @param searchType
     */
    public void addHistory(String searchText, String searchTime, String searchType) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Values are bound through the Object array, so quotes in the search text cannot change
        // the statement.
        database.execSQL("insert into history (searchtext,searchtime,searchtype) values (?,?,?)",
                new Object[]{searchText, searchTime, searchType});
        database.close();
    }

    /**
     * 删除history表中的数据
     * @param searchText
     */
    public void delete(String searchText) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Every row with this exact text is removed, not just one.
        database.execSQL("delete from history where searchtext=?", new Object[]{searchText});
        database.close();
    }

    /**
     * 清除history表中的所有数据
     */
    public void clean() {
        // Rows are removed one distinct text at a time. For example, with rows "a", "b", "a", the
        // first pass removes both "a" rows, the second removes "b", and the third matches nothing.
        List<SearchHistoryInfo> history = findAll();
        for (int i = 0; i < history.size(); i++) {
            SQLiteDatabase database = helper.getWritableDatabase();
            database.execSQL("delete from history where searchtext=?", new Object[]{history.get(i).getSearchtext()});
            database.close();
        }
    }

    /**
     * 返回"所有"历史记录
     *
     * @return
     */
    public List<SearchHistoryInfo> findAll() {
        List<SearchHistoryInfo> list = new ArrayList<SearchHistoryInfo>();
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select searchtext,searchtime,searchtype from history", null);
        while (cursor.moveToNext()) {
            SearchHistoryInfo info = new SearchHistoryInfo();
            // Cursor indexes follow the select column order: 0 is text, 1 is time, 2 is type.
            String searchText = cursor.getString(0);
            String searchType = cursor.getString(2);
            String searchTime = cursor.getString(1);
            info.setSearchtext(searchText);
            info.setSearchtime(searchTime);
            info.setSearchtype(searchType);
            // Inserting at index 0 reverses the cursor order: rows read as A, B, C come back as C,
            // B, A. The result is empty, not null, when the table has no rows.
            list.add(0, info);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 删除下载表中的数据
     * @param info
     */
    public void deleteDownload(DownloadInfo info) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Deletes every download row whose game_package matches info.packageName. The overload
        // below does the same with the package name passed directly.
        database.execSQL("delete from download where game_package=?", new Object[]{info.packageName});
        database.close();
    }
    public void deleteDownload(String pkg) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("delete from download where game_package=?", new Object[]{pkg});
        database.close();
    }

    /**
     * 修改下载表中的当前下载进度
     * @param info
     */
    public void updateDownloadCurrentPosition(DownloadInfo info) {

        SQLiteDatabase database = helper.getWritableDatabase();
        // current_position is a varchar column, so SQLite's text affinity stores the bound int as
        // text; the readers convert it back with getInt. Rows are matched by package name, so
        // every row with that package is updated.
        database.execSQL("update download set current_position = ? where game_package = ?",
                new Object[]{info.currentPosition,info.packageName});
        database.close();
    }

    /**
     * 修改下载表中的当前下载状态
     * @param info
     */
    public void updateDownloadCurrentState(DownloadInfo info) {

        SQLiteDatabase database = helper.getWritableDatabase();
        // download_state is varchar as well, so the int state is stored as text and read back with
        // getInt.
        database.execSQL("update download set download_state = ? where game_package = ?",
                new Object[]{info.currentState,info.packageName});
        database.close();
    }

    /**
     * 修改下载表中的包名
     * @param info
     */
    public void updateDownloadGamePackage(DownloadInfo info) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // This update matches on game_id, so every row with that id gets the new package name.
        database.execSQL("update download set game_package = ? where game_id = ?",
                new Object[]{info.packageName,info.id});
        database.close();
    }

    /**
     * 往download表中插入数据，如果数据已存在，则不进行数据更新
     *
     * @param info
     */
    public void addDownload(DownloadInfo info) {
        // The duplicate test compares game_id only and reads the full table first. If the id
        // already exists, nothing is written, even when other fields differ.
        if(getExistence(info)){
            return;
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        // The array order must match the column list. game_size takes info.size and game_byte_size
        // takes info.packageSize.
        database.execSQL("insert into download (game_id,game_size,current_position,game_package,download_state ," +
                "download_url ,game_icon,game_byte_size ,game_name ,download_filepath) " +
                "values (?,?,?,?,?,?,?,?,?,?)",
                new Object[]{info.id,info.size,info.currentPosition,info.packageName,info.currentState,
                        info.downloadUrl,info.appIcon,info.packageSize,info.gameName,info.filePath });
        database.close();
    }

    /**
     * 根据包名返回下载类
     *
     * @param pkg
     * @return
     */
    public DownloadInfo getDownLoadInfo(String pkg) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select game_id,game_size,current_position,game_package,download_state " +
                ",download_url ,game_icon,game_byte_size ,game_name ,download_filepath  " +
                " from download where game_package = ?", new String[]{pkg});
        // Collects every row that matches the package. Because of add(0, …), list.get(0) is the
        // last row the cursor read. For example, rows R1 then R2 give [R2, R1], and R2 is
        // returned.
        while (cursor.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            // Indexes 0 to 9 follow the select list: id, size, position, package, state, url,
            // icon, byte size, name, file path.
            String id = cursor.getString(0);
            String size = cursor.getString(1);
            int currentPosition = cursor.getInt(2);
            String packageName = cursor.getString(3);
            int currentState = cursor.getInt(4);
            String downloadUrl = cursor.getString(5);
            String appIcon = cursor.getString(6);
            String packageSize = cursor.getString(7);
            String gameName = cursor.getString(8);
            String filePath = cursor.getString(9);
            info.id = id;
            info.downloadUrl = downloadUrl;
            info.size = size;
            info.packageName = packageName;
            info.currentState = currentState;
            info.currentPosition = currentPosition;
            info.appIcon = appIcon;
            info.packageSize = packageSize;
            info.gameName = gameName;
            info.filePath = filePath;
            list.add(0, info);
        }
        cursor.close();
        database.close();
        // Returns null when no row has this package, so callers must null-check the result.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 返回"所有"下载记录
     *
     * @return
     */
    public List<DownloadInfo> getDownLoadList() {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select game_id,game_size,current_position,game_package,download_state " +
                ",download_url ,game_icon,game_byte_size ,game_name ,download_filepath  " +
                " from download", null);
        // Reads the whole table with no filter; the list comes back reversed from cursor order and
        // is empty when there are no rows.
        while (cursor.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            String id = cursor.getString(0);
            String size = cursor.getString(1);
            int currentPosition = cursor.getInt(2);
            String packageName = cursor.getString(3);
            int currentState = cursor.getInt(4);
            String downloadUrl = cursor.getString(5);
            String appIcon = cursor.getString(6);
            String packageSize = cursor.getString(7);
            String gameName = cursor.getString(8);
            String filePath = cursor.getString(9);
            info.id = id;
            info.downloadUrl = downloadUrl;
            info.size = size;
            info.packageName = packageName;
            info.currentState = currentState;
            info.currentPosition = currentPosition;
            info.appIcon = appIcon;
            info.packageSize = packageSize;
            info.gameName = gameName;
            info.filePath = filePath;
            list.add(0, info);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 判断数据库中是否存在该比数据
     * @param info
     * @return
     * true 数据存在，false 数据不存在
     */
    private boolean getExistence(DownloadInfo info) {
        // Loads every stored download and compares ids without stopping early. info.id must be
        // non-null, because info.id.equals would throw NullPointerException; a stored null id
        // simply never matches.
        List<DownloadInfo> list = getDownLoadList();
        boolean isExistence = false;
        for(int i = 0 ; i < list.size();i++){
            if (info.id.equals(list.get(i).id)){
                isExistence = true;
            }
        }
        return isExistence;
    }

    /**
     * 判断数据库中是否存在该比数据
     * @param pkg
     * @return
     * true 数据存在，false 数据不存在
     */
    private boolean getExistence(String pkg) {
        // Same full-table scan, but it matches on package name; pkg must be non-null for the
        // equals call.
        List<DownloadInfo> list = getDownLoadList();
        boolean isExistence = false;
        for(int i = 0 ; i < list.size();i++){
            if (pkg.equals(list.get(i).packageName)){
                isExistence = true;
            }
        }
        return isExistence;
    }

}

/*
 * Defines the SQLite file xy.db at schema version 1 and creates its download, history and
 * logininfo tables the first time the database is opened. MyDbDao gets its readable and writable
 * handles from this helper. onUpgrade is empty, so a higher version number would change no tables.
 */
package com.xy.game.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 描述: db帮助类
 */
public class XyDbHelper extends SQLiteOpenHelper {
    public XyDbHelper(Context context) {
        super(context,"xy.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from _id, every download column is varchar. SQLite does not enforce these lengths,
        // and game_id has no unique constraint, which is why MyDbDao checks for duplicates in
        // code.
        db.execSQL("create table download (_id integer primary key  autoincrement,game_id  varchar(32) ," +
                "game_size varchar(16)," +
                "current_position varchar(32)," +
                "game_package varchar(64)," +
                "download_state varchar(4)," +
                "download_url varchar(256)," +
                "game_icon varchar(256)," +
                "game_byte_size varchar(32)," +
                "game_name varchar(32)," +
                "download_filepath varchar(128))");
        // history has no unique column either, so repeated search texts become separate rows.
        db.execSQL("create table history (_id integer primary key autoincrement,searchtext varchar(20),searchtime " +
                "varchar(30),searchtype varchar(5))");
        db.execSQL("create table logininfo (_id integer primary key autoincrement,useraccount varchar(20),loginpwd varchar(30))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

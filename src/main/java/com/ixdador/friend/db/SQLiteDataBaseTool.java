package com.ixdador.friend.db;

import android.content.Context;

import com.ixdador.friend.config.WCApplication;

import dev.sqlite.LBSQLiteDatabase;

/**
 * The app's one database, shared by every DBHelper*. Opened again only when the application
 * context changes (a new process, or a new application under test).
 */
public class SQLiteDataBaseTool {
    private static LBSQLiteDatabase mDatabase;
    private static Context mAppContext;

    public static synchronized LBSQLiteDatabase getSQLiteDatabase(Context context) {
        Context app = context.getApplicationContext();
        if (mDatabase == null || mAppContext != app) {
            mDatabase = new LBSQLiteDatabase(app, WCApplication.APP_NAME + ".db");
            mAppContext = app;
        }
        return mDatabase;
    }
}

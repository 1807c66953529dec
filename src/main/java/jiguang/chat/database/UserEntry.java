package jiguang.chat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvotec.norvotec831.application.XutilsApp;

/**
 * 本机登录过的极光IM用户（用户名 + AppKey），保存在 jchat.db 的 users 表
 */
public class UserEntry {

    private static final String DB_NAME = "jchat.db";
    private static final String TABLE = "users";

    private static DbHelper helper;

    private final String username;
    private final String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    public String getUsername() {
        return username;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 查找本机用户记录，没有时为 null
     */
    public static UserEntry getUser(String username, String appKey) {
        // A null appKey is looked up as "", matching how save() stores it. The column is NOT NULL,
        // so both sides must map null the same way or lookups miss rows.
        SQLiteDatabase db = db().getReadableDatabase();
        try (Cursor cursor = db.query(TABLE, new String[]{"username", "appkey"}, "username = ? AND appkey = ?",
                new String[]{username, appKey == null ? "" : appKey}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return new UserEntry(cursor.getString(0), cursor.getString(1));
            }
        }
        return null;
    }

    public void save() {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("appkey", appKey == null ? "" : appKey);
        // With the (username, appkey) primary key, saving the same pair twice is a no-op instead
        // of an error.
        db().getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Synchronized so that concurrent first calls create a single helper, which all later calls
     * reuse.
     */
    private static synchronized DbHelper db() {
        if (helper == null) {
            helper = new DbHelper(XutilsApp.instance());
        }
        return helper;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Schema version 1. onUpgrade is empty, so raising this number leaves the existing
            // table unchanged.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (username TEXT NOT NULL, appkey TEXT NOT NULL, PRIMARY KEY (username, appkey))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

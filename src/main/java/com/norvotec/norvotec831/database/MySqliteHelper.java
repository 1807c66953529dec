/*
 * Creates and opens the info.db SQLite file at DbManger.DATABASE_VERSION and defines the five
 * tables whose names and columns DbManger reads and writes. onCreate runs when the file does not
 * yet exist, and onUpgrade runs when the stored version is lower than DATABASE_VERSION. The file
 * is opened on the first getWritableDatabase or getReadableDatabase call, not when the helper is
 * constructed.
 */
package com.norvotec.norvotec831.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.norvotec.norvotec831.database.DbManger.DATABASE_NAME;
import static com.norvotec.norvotec831.database.DbManger.DATABASE_VERSION;
import static com.norvotec.norvotec831.database.DbManger.TABLE_NAME_HELP;
import static com.norvotec.norvotec831.database.DbManger.TABLE_NAME_HONE;
import static com.norvotec.norvotec831.database.DbManger.TABLE_NAME_JIAFANG;
import static com.norvotec.norvotec831.database.DbManger.TABLE_NAME_QIYE;
import static com.norvotec.norvotec831.database.DbManger.TABLE_NAME_YZD_YLY;

public class MySqliteHelper extends SQLiteOpenHelper{
    public MySqliteHelper(Context context) {
        // Passing null as the cursor factory gives the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "id Integer primary key" makes id an alias of the rowid, so SQLite fills it when an
        // insert omits it; SQLite does not enforce the varchar lengths, so longer strings are
        // stored whole.
        db.execSQL("create table if not exists "+TABLE_NAME_HELP+"(id Integer primary key ,time varchar(20),summary varchar(50),content varchar(50),name varchar(50),img varchar(50))");
        db.execSQL("create table if not exists "+TABLE_NAME_JIAFANG+"(id Integer primary key ,address varchar(225),name varchar(225),time varchar(225),info varchar(225),image varchar(225),video varchar(225),isRe Integer,reAdd varchar(225))");
        db.execSQL("create table if not exists "+TABLE_NAME_QIYE+"(id Integer primary key ,comName varchar(20),address varchar(50),reportName varchar(50),personName varchar(50),idCard varchar(20),telephone varchar(20),video varchar(225),date varchar(225),image varchar(225),remark varchar(225),state Integer)");
        db.execSQL("create table if not exists "+TABLE_NAME_YZD_YLY+"(id Integer primary key ,type Integer ,tag Integer ,address varchar(50),personName varchar(20),idCard varchar(20),telephone varchar(20),video varchar(225),image varchar(225),date varchar(225),remark varchar(225),tasktime varchar(225),state Integer)");
        // The house table has a remark column.
        db.execSQL("create table if not exists "+TABLE_NAME_HONE+"(id Integer primary key ,result varchar(225),address varchar(225),tenantName varchar(225),tenantIdcard varchar(225),houseType Integer,resultType Integer,image varchar(225),date varchar(225),remark varchar(225),drugRelatedType Integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate uses "create table if not exists", so running it on a database whose tables
        // already exist leaves those tables and their rows in place and creates only missing ones.
        onCreate(db);
    }
}

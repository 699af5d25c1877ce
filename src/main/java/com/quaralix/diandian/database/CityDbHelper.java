/*
 * Stores city rows in a plain SQLite table named city and wraps inserts, updates, deletes and
 * queries on it for AMapCityBean values. The constructor opens a writable database once, and every
 * method runs on that shared handle, so the first open also runs onCreate to build the table.
 * Updates, deletes and most lookups select rows by adcode with a LIKE match, and callers batch
 * writes between beginTransaction and endTransaction.
 */
package com.quaralix.diandian.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralix.diandian.bean.AMapCityBean;

public class CityDbHelper extends SQLiteOpenHelper {

    /**
     * Opened in the constructor and reused by every method below for the helper's whole lifetime.
     */
    SQLiteDatabase db = null;

    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "create table city(" +
                "_id integer primary key," +
                "id integer," +
                "name varchar(20)," +
                "adcode varchar(20)," +
                "citycode varchar(20)," +
                "level varchar(20)," +
                "parent integer" +
                ")";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.needUpgrade(newVersion);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * Marks the transaction successful before ending it, so every write since beginTransaction is
     * committed; callers have no rollback path through this helper.
     */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long insert(AMapCityBean bean) {

        ContentValues value = new ContentValues();
        value.put("id", bean.getId());
        value.put("name", bean.getName());
        value.put("adcode", bean.getAdcode());
        value.put("citycode", bean.getCitycode());
        value.put("level", bean.getLevel());
        value.put("parent", bean.getParent());
        return db.insert("city", null, value);
    }


    public int update(AMapCityBean bean) {
        ContentValues value = new ContentValues();
        value.put("id", bean.getId());
        value.put("name", bean.getName());
        value.put("adcode", bean.getAdcode());
        value.put("citycode", bean.getCitycode());
        value.put("level", bean.getLevel());
        value.put("parent", bean.getParent());

        // LIKE treats % and _ in the adcode as wildcards, and every row whose adcode matches is
        // rewritten; the return value is that row count.
        return db.update("city", value, "adcode like ?", new String[]{bean.getAdcode()});
    }

    public int delete(AMapCityBean bean) {
        return db.delete("city", "adcode like ?", new String[]{bean.getAdcode()});
    }

    public int clear() {
        return db.delete("city", null, null);
    }

    /**
     * Returns every row with all columns; the caller must close the Cursor.
     */
    public Cursor query() {
        return db.query("city", null, null, null, null, null, null, null);
    }

    public Cursor query(AMapCityBean bean) {
        return db.query("city", null, "adcode like ?", new String[]{bean.getAdcode()}, null, null, null, null);
    }

    public Cursor queryCityName(String adcode) {
        return db.query("city", null, "adcode like ?", new String[]{adcode}, null, null, null, null);
    }

    /**
     * Matches on the name column and returns full rows.
     */
    public Cursor queryAdcode(String name) {
        return db.query("city", null, "name like ?", new String[]{name}, null, null, null, null);
    }

}

/*
 * Stores city records in one SQLite table named city and offers insert, update, delete, clear and
 * query calls over it. The constructor opens a writable database at once and keeps it in a field,
 * so every later call runs on that one handle; opening a new database file makes the helper run
 * onCreate first. Update, delete and the bean query match rows by adcode, while the string query
 * matches by name.
 */
package com.quaralix.diandian.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralix.diandian.bean.AMapCityBean;

public class MyCityDatabase extends SQLiteOpenHelper {
	/**
	 * Writable handle opened in the constructor and shared by every data method below.
	 */
	SQLiteDatabase db;
	
	public MyCityDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		db=getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the SQLite row key, while id and parent hold the bean's own integer values. No
		// column but _id is unique, so inserting the same bean twice gives two rows.
		String sql="create table city(_id integer primary key,id integer,name varchar(20),adcode varchar(20),citycode varchar(20),level varchar(20),parent integer)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.needUpgrade(newVersion);
	}

	/**
	 * 插入城市
	 * @param bean
	 * @return
	 */
	public  long insert(AMapCityBean bean){
		// Copies all six bean fields into the row; _id is left out so SQLite assigns it, and that
		// row id (or -1 on failure) is the return value.
		ContentValues values = new ContentValues();
		values.put("id", bean.getId());
		values.put("name", bean.getName());
		values.put("adcode", bean.getAdcode());
		values.put("citycode", bean.getCitycode());
		values.put("level", bean.getLevel());
		values.put("parent", bean.getParent());
		return db.insert("city", null, values);
	}
	
	/**
	 * 更改城市
	 * @param bean
	 * @return
	 */
	public  int update(AMapCityBean bean){
		ContentValues values = new ContentValues();
		values.put("id", bean.getId());
		values.put("name", bean.getName());
		values.put("adcode", bean.getAdcode());
		values.put("citycode", bean.getCitycode());
		values.put("level", bean.getLevel());
		values.put("parent", bean.getParent());
		// LIKE with the adcode as argument matches the exact value as long as it has no % or _
		// wildcards, ignoring ASCII case; the return is the number of rows changed.
		return db.update("city", values, "adcode like ?", new String[]{bean.getAdcode()});
	}
	
	/**
	 * 删除城市
	 * @param bean
	 * @return
	 */
	public int delete(AMapCityBean bean){
		return db.delete("city", "adcode like ?", new String[]{bean.getAdcode()});
	}
	
	/**
	 * 清除全部城市
	 * @return
	 */
	public int clear(){
		// A null where clause removes every row, and the count removed is returned.
		return db.delete("city", null, null);
	}
	/**
	 * 查询全部城市
	 * @return
	 */
	public Cursor query(){
		// The returned cursor belongs to the caller, who must close it; the same holds for both
		// query overloads below.
		return db.query("city", null, null, null, null, null, null, null);
	}
	
	public Cursor query(AMapCityBean bean){
		return db.query("city", null, "adcode like ?", new String[]{bean.getAdcode()}, null, null, null, null);
	}
	
	public Cursor query(String cityName){
		// The name goes in without wildcards, so this finds only full-name matches such as a row
		// whose name equals cityName exactly.
		return db.query("city", null, "name like ?", new String[]{cityName}, null, null, null, null);
	}
}

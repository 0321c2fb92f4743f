/*
 * Opens the database named in DataBaseParameter at its fixed version. When the file is first
 * created, it executes each supplied CREATE statement in order. onUpgrade leaves existing tables
 * unchanged.
 */
package com.CalveTor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.CalveTor.log.LogUtils;

//数据库类
public class DataBaseHelper extends SQLiteOpenHelper {

	// 创建数据表的语句；
	private String[] mtableSqls;
	private DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String s : mtableSqls) {
			db.execSQL(s);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	public DataBaseHelper(Context context,String... tableSqls) {
		super(context, DataBaseParameter.DB_NAME, null, DataBaseParameter.VERSION);
		// The statements are only stored here; SQLite runs onCreate on the first open of a missing
		// file, not at construction.
		mtableSqls = tableSqls;
		LogUtils.log("数据库初始化");
	}

}

/*
 * Lazily created singleton that holds the app's SQLiteDatabase handle. createTables opens or
 * creates _contacts.db and ensures the person and pgroup tables exist. Other code then reads the
 * handle through getDatabase, which returns null until createTables or setDatabase has run.
 * PersonDao takes the handle in its constructor, so it must be built after that.
 */
package com.caldalin.free.contacts.phone.photo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseHelper {
	private static DatabaseHelper instance;
	
	private SQLiteDatabase database;
	
	private DatabaseHelper() {
		
	}
	
	public static DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}
	
	public void createTables(Context context){
		// Each call opens the file again and replaces the stored handle.
		setDatabase(context.openOrCreateDatabase("_contacts.db",SQLiteDatabase.OPEN_READWRITE, null) );
		// IF NOT EXISTS lets repeat calls pass without error. A table that already exists keeps
		// its old columns even if this definition changes.
		getDatabase().execSQL("CREATE TABLE IF NOT EXISTS person(id INTEGER PRIMARY KEY AUTOINCREMENT,raw_id TEXT,pic_uri TEXT,group_id TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT)");
		getDatabase().execSQL("CREATE TABLE IF NOT EXISTS pgroup(id INTEGER PRIMARY KEY AUTOINCREMENT,pic_uri TEXT,group_name TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT)");
		
		Log.i("pop","==============createTable======"+"CREATE TABLE IF NOT EXISTS person(id INTEGER PRIMARY KEY AUTOINCREMENT,raw_id TEXT,pic_uri TEXT,group_id TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT)");
		Log.i("pop","==============createTable======"+"CREATE TABLE IF NOT EXISTS pgroup(id INTEGER PRIMARY KEY AUTOINCREMENT,pic_uri TEXT,group_name TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT)");
	}
	
	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}
}

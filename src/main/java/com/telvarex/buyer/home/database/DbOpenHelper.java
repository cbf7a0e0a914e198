/*
 * Opens the higo_buyer.db database that BuyerDao uses and creates the advertisement cache and the
 * address and shop history tables, each with a date_time that defaults to the local time. Any
 * version increase drops all three tables and recreates them, so cached ads and history are lost
 * on upgrade.
 */
package com.telvarex.buyer.home.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvarex.buyer.util.Logger;

public class DbOpenHelper extends SQLiteOpenHelper {
	
	private Context context;

	public DbOpenHelper(Context context) {
		// Raising this version past 7 triggers onUpgrade, which wipes every table.
		super(context, "higo_buyer.db", null, 7);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.debug("yehj", "DBOpenHelper==onCreate");
		db.execSQL("CREATE TABLE IF NOT EXISTS advertize(imageUrl NVARCHAR,imageId INT,swipeType INT,shopId INT,typeId INT,loadUrl NVARCHAR, shareTitle NVARCHAR,shareLogo NVARCHAR,msgContent NVARCHAR,otherShareContent NVARCHAR,date_time DATETIME DEFAULT (datetime('now','localtime')))");
		
		// lat and lng are declared NVARCHAR, which gives them text affinity in SQLite, so
		// coordinates are stored as text and converted back to numbers by getDouble.
		db.execSQL("CREATE TABLE IF NOT EXISTS history_address(key NVARCHAR,city NVARCHAR,district NVARCHAR,lat NVARCHAR,lng NVARCHAR, date_time DATETIME DEFAULT (datetime('now','localtime')))");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS history_shoplist(shopid INT,date_time DATETIME DEFAULT (datetime('now','localtime')))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.debug("yehj", "DBOpenHelper==onUpgrade");
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS advertize");
			db.execSQL("DROP TABLE IF EXISTS history_address");
			db.execSQL("DROP TABLE IF EXISTS history_shoplist");
			onCreate(db);
		}
	}

}

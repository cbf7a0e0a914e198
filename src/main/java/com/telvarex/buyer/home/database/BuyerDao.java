/*
 * Static helpers over the app's SQLite database, each running inside a lock on the object that
 * AppContext.instance.getDatabase() returns, so calls that get the same object run one at a time.
 * Three tables are used: advertize caches GoodsItem banners, history_address stores AddressInfo
 * rows keyed by title with the street in the district column, and history_shoplist holds visited
 * shop ids. Reads build new lists or objects from cursors, and both history reads return rows
 * newest first by date_time. updateShopHistory drives the shop history, calling
 * trimOldestShopHistory and insertShopHistory to keep it near ten entries.
 */
package com.telvarex.buyer.home.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.home.model.GoodsItem;
import com.telvarex.buyer.map.model.AddressInfo;
import com.telvarex.buyer.util.DateUtil;
import com.telvarex.buyer.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BuyerDao {

	/**
	 * 插入历史访问商铺id
	 */
	public static long insertShopHistory(int shopid) {
		// The new row takes the column default for date_time, the local time of the insert, and
		// that time later orders the history; insert returns the row id, or -1 on failure.
		synchronized (AppContext.instance.getDatabase()) {
			ContentValues initValues = new ContentValues();
			initValues.put("shopid", shopid);
			return AppContext.instance.getDatabase().insert("history_shoplist", null, initValues);
		}
	}

	public static long insertAdvertisement(GoodsItem advertisement) {
		synchronized (AppContext.instance.getDatabase()) {
			ContentValues initValues = new ContentValues();
			// Column names match the GoodsItem fields, e.g. imageId holds getImageId().
			// loadAdvertisements must read with the same mapping.
			initValues.put("imageId", advertisement.getImageId());
			initValues.put("imageUrl", advertisement.getImageUrl());
			initValues.put("loadUrl", advertisement.getLoadUrl());
			initValues.put("msgContent", advertisement.getMsgContent());
			initValues.put("otherShareContent", advertisement.getOtherShareContent());
			initValues.put("shareTitle", advertisement.getShareTitle());
			initValues.put("shareLogo", advertisement.getShareLogo());
			initValues.put("shopId", advertisement.getShopId());
			initValues.put("swipeType", advertisement.getSwipeType());
			initValues.put("typeId", advertisement.getTypeId());
			return AppContext.instance.getDatabase().insert("advertize", null, initValues);
		}
	}

	/**
	 * Matches on key, which holds the address title, and stamps date_time so the address moves to
	 * the top of loadAddressHistory; the result is the number of rows changed, 0 when no row has
	 * that key.
	 */
	public static long updateAddressHistory(AddressInfo address) {
		synchronized (AppContext.instance.getDatabase()) {
			ContentValues initValues = new ContentValues();
			initValues.put("city", address.getCity());
			initValues.put("key", address.getTitle());
			initValues.put("district", address.getStreet());
			initValues.put("lat", address.getLatitude());
			initValues.put("lng", address.getLongitude());
			Logger.debug("yehj", "time==" + DateUtil.getCurrentDateTime());
			initValues.put("date_time", DateUtil.getCurrentDateTime());
			return AppContext.instance.getDatabase().update("history_address", initValues,
					"key =?", new String[] { address.getTitle() });
		}
	}

	/**
	 * Returns null when no row matches or the query throws; if several rows share the key, the
	 * last one read wins.
	 */
	public static AddressInfo findAddressByKey(String key) {
		synchronized (AppContext.instance.getDatabase()) {
			Cursor cursor = null;
			AddressInfo addressInfo = null;
			try {
				cursor = AppContext.instance.getDatabase().rawQuery("SELECT * FROM history_address where key=?", new String[]{key});
				while (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
					addressInfo = new AddressInfo();
					addressInfo.setCity(cursor.getString(cursor.getColumnIndex("city")));
					addressInfo.setTitle(cursor.getString(cursor.getColumnIndex("key")));
					addressInfo.setStreet(cursor.getString(cursor.getColumnIndex("district")));
					addressInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
					addressInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return addressInfo;
		}
	
	}

	/**
	 * There is no ORDER BY, so the ads come back in whatever order SQLite returns them; the column
	 * names must stay in step with insertAdvertisement.
	 */
	public static List loadAdvertisements() {

		synchronized (AppContext.instance.getDatabase()) {
			List advertisements = new ArrayList();
			Cursor cursor = AppContext.instance.getDatabase().rawQuery("SELECT * FROM advertize", null);
			while (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
				GoodsItem ad = new GoodsItem();
				ad.setImageId(cursor.getInt(cursor.getColumnIndex("imageId")));
				ad.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
				ad.setLoadUrl(cursor.getString(cursor.getColumnIndex("loadUrl")));
				ad.setMsgContent(cursor.getString(cursor.getColumnIndex("msgContent")));
				ad.setOtherShareContent(cursor.getString(cursor.getColumnIndex("otherShareContent")));
				ad.setShareTitle(cursor.getString(cursor.getColumnIndex("shareTitle")));
				ad.setShareLogo(cursor.getString(cursor.getColumnIndex("shareLogo")));
				ad.setShopId(cursor.getInt(cursor.getColumnIndex("shopId")));
				ad.setSwipeType(cursor.getInt(cursor.getColumnIndex("swipeType")));
				ad.setTypeId(cursor.getInt(cursor.getColumnIndex("typeId")));
				advertisements.add(ad);
			}
			cursor.close();
			return advertisements;
		}
	}

	/**
	 * Leaves date_time to its column default, so the new address sorts first in
	 * loadAddressHistory.
	 */
	public static long insertAddressHistory(AddressInfo address) {
		synchronized (AppContext.instance.getDatabase()) {
			ContentValues initValues = new ContentValues();
			initValues.put("city", address.getCity());
			initValues.put("key", address.getTitle());
			initValues.put("district", address.getStreet());
			initValues.put("lat", address.getLatitude());
			initValues.put("lng", address.getLongitude());
			return AppContext.instance.getDatabase().insert("history_address", null, initValues);
		}
	}

	public static void clearAdvertisements() {
		synchronized (AppContext.instance.getDatabase()) {
			AppContext.instance.getDatabase().delete("advertize", null, null);
		}
	}

	/**
	 * Keeps history_shoplist as a list of recent shop ids. A known id only gets a fresh time; a
	 * new id first trims the oldest entry when 10 or more rows exist, then is inserted. With 10
	 * rows and a new id, for example, the trim drops the oldest row and the insert brings the
	 * count back to 10.
	 */
	public static void updateShopHistory(int shopid) {
		
		synchronized (AppContext.instance.getDatabase()) {
			try{
			Cursor cursor = AppContext.instance.getDatabase().rawQuery("SELECT shopid FROM history_shoplist where shopid=" + shopid, null);
			//在表中存在，更新时间
			if ( cursor != null && cursor.getCount() != 0) {
				ContentValues initValues = new ContentValues();
				initValues.put("shopid", shopid);
				initValues.put("date_time", DateUtil.getCurrentDateTime());
				
				int result = AppContext.instance.getDatabase().update("history_shoplist", initValues,
						"shopid =?", new String[] { String.valueOf(shopid) });
				Logger.debug("luopeng", "updateShopInfo result:" + result);
			} else {
				Cursor countCursor = AppContext.instance.getDatabase().rawQuery("SELECT count(*) c FROM history_shoplist", null);
				if (countCursor != null && countCursor.getCount() != 0 && countCursor.moveToNext()) {
					int size = countCursor.getInt(countCursor.getColumnIndex("c"));
					Logger.debug("luopeng", "updateShopInfo size:" + size);

					// trimOldestShopHistory and insertShopHistory take the lock on the same
					// database object again; Java monitors are reentrant, so this thread does not
					// block on itself.
					if (size >= 10) {
						trimOldestShopHistory();
					}
				}
				countCursor.close();
				insertShopHistory(shopid);

			}
			cursor.close();
			}catch(Exception e){
				e.printStackTrace();
				
			}
		}
	}

	/**
	 * Removes every row with that key, including duplicates.
	 */
	public static void deleteAddressHistory(String key) {
		synchronized (AppContext.instance.getDatabase()) {
			AppContext.instance.getDatabase().delete("history_address", "key=?", new String[] { key });
		}
	}

	public static List loadAddressHistory() {
		synchronized (AppContext.instance.getDatabase()) {
			List addresses = new ArrayList();
			Cursor cursor = AppContext.instance.getDatabase().rawQuery("SELECT * FROM history_address ORDER BY date_time desc", null);
			while (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
				AddressInfo addressInfo = new AddressInfo();
				addressInfo.setCity(cursor.getString(cursor.getColumnIndex("city")));
				addressInfo.setTitle(cursor.getString(cursor.getColumnIndex("key")));
				addressInfo.setStreet(cursor.getString(cursor.getColumnIndex("district")));
				addressInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
				addressInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
				addresses.add(addressInfo);
			}
			cursor.close();
			return addresses;
		}
	}

	public static void clearAddressHistory() {
		synchronized (AppContext.instance.getDatabase()) {
			AppContext.instance.getDatabase().delete("history_address", null, null);
		}
	}

	/**
	 * Returns the shop ids as boxed Integers, newest first; if a read throws, the ids collected up
	 * to that point are returned.
	 */
	public static List loadShopHistory() {
		synchronized (AppContext.instance.getDatabase()) {
			List shops = new ArrayList();
			Cursor cursor =null;
			try {
				cursor=AppContext.instance.getDatabase().rawQuery("SELECT * FROM history_shoplist ORDER BY date_time desc", null);
				while (cursor != null && cursor.getCount() != 0 && cursor.moveToNext()) {
					shops.add(cursor.getInt(cursor.getColumnIndex("shopid")));
				}
			}catch(Exception e){
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return shops;
		}
	}
	
	public static void trimOldestShopHistory() {
		synchronized (AppContext.instance.getDatabase()) {
			 // Every row tied at the oldest date_time is removed, so rows stamped in the same
			 // second go together. On an empty table min is NULL, the comparison matches nothing,
			 // and no row is deleted.
			 AppContext.instance.getDatabase().execSQL("delete from history_shoplist where date_time=(select min(date_time) from history_shoplist)");
		}

	}
}

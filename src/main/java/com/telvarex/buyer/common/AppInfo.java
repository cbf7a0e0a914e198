/*
 * Holds app-wide static values and helpers that read the OS release, the app's version name and a
 * per-install identifier. The identifier is kept through PreferenceStore: getUniqueId reads the
 * stored key and generates a random UUID only when that value is empty, then writes it back, so
 * later calls return the same value for as long as the config file keeps it.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telvarex.buyer.util.StringUtil;

import java.util.UUID;

/**
 * 应用程序的全局的变量
 *
 */
public class AppInfo {
	
	/**
	 * 手机操作系统类型
	 */
	public static String osName = "Android";
	
	/**
	 * 手机信息类型
	 */
	public static String sourceType = "1";
	
	/**
	 * 唯一设备标识
	 */
	public static String deviceTag = "";
	
	/**
	 * 延迟毫秒数
	 */
	public static long delayMillis = 1;
	
	public static int errorCount = 0;

	/**
	 * 获取当前手机系统版本号信息
	 *
	 * @return 系统版本号
	 */
	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo packageInfo = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			// Flag 0 asks for no extra package details; only versionName is read from the result.
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}
	
	//读取配置文件
	private static String readConfig(String name , Context context){
		PreferenceStore configStore = PreferenceStore
				.getInstance(context);
		return configStore.getValue(name);
	}
	
	//写入配置文件
	private static void writeConfig(String name , String value , Context context){
		PreferenceStore configStore = PreferenceStore
				.getInstance(context);
		configStore.setValue(name, value);
	}
	
	/**
	 * 获取手机的唯一标识
	 */
	public static String getUniqueId(Context context){
		String name = "APP_UNIQUEID";
		String uniqueId = readConfig(name, context);
		// An empty or missing stored value triggers generation; a non-empty one is returned
		// unchanged.
		if(StringUtil.isEmpty(uniqueId)){
			uniqueId = UUID.randomUUID().toString();
			
			//存到配置文件中
			writeConfig(name, uniqueId, context);
		}
		return uniqueId;
	}
	
}

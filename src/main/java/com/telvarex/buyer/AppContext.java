/*
 * Holds process-wide state for the app. onCreate starts image loading, push, maps and analytics
 * and installs the crash handler, while the database and a shared cart are created lazily. Push
 * alias changes go through its handler as message 1001: restoreAlias and clearAlias post them,
 * AppMsgHandler performs them, and AliasCallback may post them again. Several accessors depend on
 * onCreate having run first, since instance and display are only set there.
 */
package com.telvarex.buyer;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.telvarex.buyer.home.database.DbOpenHelper;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.StringUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tendcloud.tenddata.TCAgent;

public class AppContext extends Application {
  /**
   * Null until onCreate assigns it; getDbHelper passes it to DbOpenHelper.
   */
  public static AppContext instance;
  /**
   * Created on the first getCart call and reused for the rest of the process; nothing here resets
   * it.
   */
  private static Order cart;
  public Double latitude;
  public Double longitude;
  private Display display;
  private DbOpenHelper dbHelper;
  private SQLiteDatabase database;

  /**
   * Built in the field initializer, so the no-argument Handler binds to the looper of the thread
   * that constructs this object. AliasCallback and the alias methods all post to it.
   */
  final Handler handler = new AppMsgHandler(this);
  final TagAliasCallback aliasCallback = new AliasCallback(this);

  public static Order getCart() {
    if (cart == null) {
      cart = new Order();
    }
    return cart;
  }

  public static void initImageLoader(Context context) {
    // Disk cache is 50 * 1024 * 1024 = 52428800 bytes, with files named by an MD5 of the key. LIFO
    // serves the most recently requested images first, and priority NORM_PRIORITY - 2 = 3 keeps
    // loader threads below normal. The loader singleton must be initialised before any display
    // call.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(
            new Md5FileNameGenerator())
        .diskCacheSize(50 * 1024 * 1024)
        .tasksProcessingOrder(QueueProcessingType.LIFO).build();
    ImageLoader.getInstance().init(config);
  }

  private void initJPush() {
    JPushInterface.setDebugMode(Logger.isEnabled());
    JPushInterface.init(this);
  }

  private void initBaiduMap() {
    SDKInitializer.initialize(this);
  }

  private void initTalkingData() {
    Logger.debug("zhangsan", "AppContext initTalkingData");
    TCAgent.init(this);
    TCAgent.LOG_ON = Logger.isEnabled();
  }

  private DbOpenHelper getDbHelper() {
    if (dbHelper == null) {
      dbHelper = new DbOpenHelper(instance);
    }
    return dbHelper;
  }

  public PackageInfo getPackageInfo() {
    PackageInfo packageInfo = null;
    try {
      packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace(System.err);
    }
    // When the lookup fails, the method still returns a non-null empty PackageInfo. Callers such
    // as the crash report then read a null versionName and a versionCode of 0 instead of failing.
    if (packageInfo == null) {
      packageInfo = new PackageInfo();
    }
    return packageInfo;
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager connectivity =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivity.getActiveNetworkInfo();
    // A network that is still connecting counts as available.
    if (info != null && info.isConnectedOrConnecting()) {
      return true;
    }
    return false;
  }

  public int getScreenWidth() {
    // Needs onCreate to have run, because display is only assigned there.
    return display.getWidth();
  }

  public SQLiteDatabase getDatabase() {
    // Opens the writable database once and caches it, so later calls return the same handle.
    if (database == null) {
      database = getDbHelper().getWritableDatabase();
    }
    return database;
  }

  public void restoreAlias() {
    int state =
        PrefsUtil.getInt(this, "personal", "personal_state_key", 0);
    // A message is sent only when the stored state is nonzero and the stored user id is not -1.
    // For example, userId 42 gives the alias "hgo2oconsumer42".
    if (state != 0) {
      int userId =
          PrefsUtil.getInt(this, "personal", "personal_userid_key", -1);
      if (userId != -1) {
        String alias = "hgo2oconsumer" + userId;
        if (!TextUtils.isEmpty(alias) && StringUtil.isValidName(alias)) {
          handler.sendMessage(handler.obtainMessage(1001, alias));
        }
      }
    }
  }

  public void clearAlias() {
    // Posts an empty alias through the same message 1001 path, so AppMsgHandler passes "" to
    // setAliasAndTags.
    handler.sendMessage(handler.obtainMessage(1001, ""));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initImageLoader(getApplicationContext());
    // Must be set before any lazy database access, since getDbHelper reads it.
    instance = this;
    display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    initJPush();
    initBaiduMap();
    Logger.debug("zhangsan", "AppContext onCreate");
    initTalkingData();
    // CrashHandler captures the current default handler when it is created, so it wraps whatever
    // was installed before this line and falls back to it.
    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create());
  }
}

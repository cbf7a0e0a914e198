/*
 * Gets the server's latest version information, decides whether it is newer than the installed
 * version, and hands a downloaded APK to the system installer. fetchUpdateInfo blocks and belongs
 * on a worker thread; isUpdateAvailable and installApk use the stored context.
 */
package com.telvarex.buyer.setting.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvarex.buyer.common.AppInfo;
import com.telvarex.buyer.setting.model.UpdateInfo;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for its newest version and compares it with the installed one.
 */
public class UpdateChecker {
    private static final String UPDATE_URL = "http://api.shop.example/v1.3/api/update.php";
    private final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Blocks on the network, so it runs on a worker thread. Null when the server can't be asked.
     */
    public UpdateInfo fetchUpdateInfo() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
            // The reply is expected to be JSON whose result object holds string fields version,
            // desc and url.
            JsonObject result = new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("result");
            reader.close();
            // A missing field makes get return null and the call throw, which the catch turns into
            // a null result.
            return new UpdateInfo(result.get("version").getAsString(), result.get("desc").getAsString(),
                    result.get("url").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when info names a version above the installed versionName, compared number by number.
     */
    public boolean isUpdateAvailable(UpdateInfo info) {
        if (info == null) {
            return false;
        }
        // split takes a regex, so the dot is escaped; version parts are split on literal dots.
        String[] offered = info.getVersion().split("\\.");
        String[] installed = AppInfo.getAppVersionName(context).split("\\.");
        // Runs to the longer of the two versions; missing parts count as 0, so 1.2 and 1.2.0 are
        // equal and give false.
        for (int i = 0; i < Math.max(offered.length, installed.length); i++) {
            int a = i < offered.length ? Integer.parseInt(offered[i]) : 0;
            int b = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            // The first unequal part decides. For offered 1.10 and installed 1.9, part 0 is 1 and
            // 1, then part 1 is 10 against 9, so the result is true. A part that isn't a plain
            // integer makes parseInt throw NumberFormatException, which isn't caught here.
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    public void installApk(File apkFile) {
        // The MIME type of an Android package routes the view intent to the system installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // The context may not be an activity, and NEW_TASK is required to start an activity from
        // such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

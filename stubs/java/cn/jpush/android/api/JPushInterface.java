// Stand-in for the JPush push SDK. There is no push server here: deliver() is where a pushed
// message enters, and it reaches the app as JPush hands it on, a broadcast to the app's own
// package with the action and extras below, for a receiver declared in the manifest.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {

    /** A notification arrived. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The user opened a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The message's extra fields, a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty, unlike JPush, which starts its push service here.
     */
    public static void init(Context context) {
    }

    /** Reports the alias ("" clears it) set, to the callback on the main looper. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        // Always code 0, unlike JPush, which can also report server failure codes.
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
    }

    /** Hands a pushed message to the app: action is one of the ACTION_ constants. */
    public static void deliver(Context context, String action, String extras) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_EXTRA, extras));
    }
}

// Stand-in for ShareSDK's platform. Third-party sign-in is a service not rebuilt here: showUser
// signs in the account that the system properties sharesdk.<NAME>.id and sharesdk.<NAME>.name
// give (default: "<name>_user1" and "<NAME> user", e.g. qq_user1 and "QQ user"), and reports it
// to the listener on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What is shared, by field name ("title", "text", "url", ...). */
    public static class ShareParams extends HashMap<String, Object> {
        public void setText(String text) {
            put("text", text);
        }

        public void setTitle(String title) {
            put("title", title);
        }
    }

    /** The signed-in account. */
    public static final class Db {
        private String userId;
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }

    private final String name;
    private final Db db = new Db();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Db getDb() {
        return db;
    }

    /** True while an account is signed in. */
    public boolean isValid() {
        return db.userId != null;
    }

    /**
     * removeCookie is ignored, while ShareSDK also clears the platform's web cookies when it is
     * true.
     */
    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the platform's client app: there is none here. */
    public void SSOSetting(boolean disabled) {
    }

    /**
     * The account is ignored and onError or onCancel never comes, while ShareSDK looks up that
     * account, or the signed-in one for null.
     */
    public void showUser(String account) {
        db.userId = System.getProperty("sharesdk." + name + ".id", name.toLowerCase(Locale.ROOT) + "_user1");
        db.userName = System.getProperty("sharesdk." + name + ".name", name + " user");
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", db.userId);
        user.put("nickname", db.userName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this, ACTION_USER_INFOR, user));
    }
}

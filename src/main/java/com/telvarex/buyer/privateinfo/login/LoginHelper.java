package com.telvarex.buyer.privateinfo.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.util.CipherUtil;
import com.telvarex.buyer.util.PrefsUtil;

/**
 * Reads the login state kept in the "personal" preferences file.
 */
public class LoginHelper {
    /**
     * Returns the last saved id even after logout, because logout resets only the state key.
     * Returns 0 when no id was ever saved.
     */
    public static int getUserId(Context context) {
        return PrefsUtil.getInt(context, "personal", "personal_userid_key", 0);
    }

    /**
     * Replays the saved login. State 0 posts what with arg1 0 and no obj. State 1 repeats the phone
     * login with the decrypted password (what with arg1 -1 when that cannot be sent). Any other
     * state repeats the third-party login with the saved uid and platform.
     */
    public static void autoLogin(Context context, Handler handler, int what) {
        int autoState = PrefsUtil.getInt(context, "personal", "personal_state_key", 0);
        if(autoState == 0) {
            Message successMsg = new Message();
            successMsg.arg1 = 0;
            successMsg.what = what;
            handler.sendMessage(successMsg);
        } else if(autoState == 1) {
            String userphone = PrefsUtil.getString(context, "personal", "personal_userphone_key", "");
            String userPwd = PrefsUtil.getString(context, "personal", "personal_userpwd_key", "");
            try {
                ApiManager.getInstance().login(context, handler, what, userphone,
                        CipherUtil.decrypt(userPwd), 1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                Message failMsg = new Message();
                failMsg.arg1 = -1;
                failMsg.what = what;
                handler.sendMessage(failMsg);
            }
        } else {
            String thirdUid = PrefsUtil.getString(context, "personal", "personal_third_uid_key", "");
            String platform = PrefsUtil.getString(context, "personal", "personal_login_type_key", "");
            ApiManager.getInstance().thirdLogin(context, handler, what, thirdUid, 1, platform);
        }
    }

    /**
     * Any nonzero state counts as logged in, whether phone (1) or third-party (2).
     */
    public static boolean isLoggedIn(Context context) {
        return PrefsUtil.getInt(context, "personal", "personal_state_key", 0) != 0;
    }
}

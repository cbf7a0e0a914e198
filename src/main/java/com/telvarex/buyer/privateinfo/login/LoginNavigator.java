/*
 * Static helpers that run after a login-related response arrives in a Handler Message: they write
 * the session to the personal preferences, announce it with a broadcast, restore or clear the
 * app's alias and move to the next screen. The state key ties them together, with 0 logged out, 1
 * phone login and 2 third-party login, and LoginHelper reads it back to choose how to replay a
 * login. Most handlers cast the context to Activity and finish it, so they need an Activity
 * context. The result handlers check obj with instanceof, so a null or wrong-typed obj makes them
 * do nothing.
 */
package com.telvarex.buyer.privateinfo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.ActivityStack;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.common.DialogBuilder;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.goods.ui.GoodsSearchListActivity;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.privateinfo.model.LoginResult;
import com.telvarex.buyer.privateinfo.model.ThirdLoginInfo;
import com.telvarex.buyer.util.CipherUtil;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.PrefsUtil;

public class LoginNavigator {

    /**
     * setPackage limits delivery to receivers in the named package; every save and the logout end
     * here so listening screens can reload user data.
     */
    public static void sendLoginBroadcast(Context context) {
        Intent updateIntent = new Intent("com.telvarex.buyer.personal.flashall");
        updateIntent.setPackage("com.HiLife.higoBuyer");
        context.sendBroadcast(updateIntent);
    }

    /**
     * Third-party login response: saves the result as state 2, then pops the activity stack to the
     * origin screen for from 1 or 2; other values finish this activity and start the main screen.
     * Unlike handlePhoneLoginResult, hasRedPaper is not checked here.
     */
    public static void handleThirdLoginResult(Context context, Message msg, String platform, int from) {
        if(msg.obj != null) {
            if(msg.obj instanceof LoginResult) {
                LoginResult result = (LoginResult) msg.obj;
                saveThirdLoginResult(context, result, platform);

                ((AppContext)context.getApplicationContext()).restoreAlias();

                if(from == 1) {
                    ActivityStack.getInstance().popTo(GoodsListActivity.class);
                } else if(from == 2) {
                    ActivityStack.getInstance().popTo(GoodsSearchListActivity.class);
                } else {
                    ((Activity)context).finish();
                    context.startActivity(new Intent(context,
                            MainActivity.class));
                }
            }
        }
    }

    /**
     * Clears the stored password and sets state 2, so LoginHelper.autoLogin takes its third-party
     * branch with the saved uid and platform on the next replay.
     */
    public static void saveThirdLoginInfo(Context context, ThirdLoginInfo info, String platform) {
        PrefsUtil.putInt(context, "personal", "personal_userid_key", info.getUserId());
        PrefsUtil.putString(context, "personal", "personal_userphone_key", info.getPhone());
        PrefsUtil.putString(context, "personal", "personal_third_uid_key", info.getThirdUid());
        PrefsUtil.putString(context, "personal", "personal_userpwd_key", "");
        PrefsUtil.putString(context, "personal", "personal_login_type_key", platform);
        PrefsUtil.putInt(context, "personal", "personal_state_key", 2);
        sendLoginBroadcast(context);
    }

    /**
     * Clears the third-party uid, stores the password already encrypted on the result and sets
     * state 1 with login type phone, so autoLogin replays a phone login and decrypts that
     * password. Unlike both third-party saves, it also writes the point.
     */
    private static void saveLoginInfo(Context context, LoginResult result) {
        Logger.debug("kpw", "saveLoginInfo userid: " + result.getUserId());
        PrefsUtil.putInt(context, "personal", "personal_userid_key", result.getUserId());
        PrefsUtil.putString(context, "personal", "personal_userphone_key", result.getPhone());
        PrefsUtil.putString(context, "personal", "personal_third_uid_key", "");
        PrefsUtil.putInt(context, "personal", "personal_userpoint_key", result.getPoint());
        PrefsUtil.putString(context, "personal", "personal_userpwd_key", result.getPassword());
        PrefsUtil.putInt(context, "personal", "personal_state_key", 1);
        PrefsUtil.putString(context, "personal", "personal_login_type_key", "phone");
        sendLoginBroadcast(context);
    }

    /**
     * The same writes as saveThirdLoginInfo, taken from a LoginResult; the point is not written.
     */
    public static void saveThirdLoginResult(Context context, LoginResult result, String platform) {
        PrefsUtil.putInt(context, "personal", "personal_userid_key", result.getUserId());
        PrefsUtil.putString(context, "personal", "personal_third_uid_key", result.getThirdUid());
        PrefsUtil.putString(context, "personal", "personal_userphone_key", result.getPhone());
        PrefsUtil.putString(context, "personal", "personal_userpwd_key", "");
        PrefsUtil.putString(context, "personal", "personal_login_type_key", platform);
        PrefsUtil.putInt(context, "personal", "personal_state_key", 2);
        sendLoginBroadcast(context);
    }

    /**
     * Only the state goes back to 0; user id, phone and password stay stored, but isLoggedIn and
     * autoLogin treat state 0 as logged out. The message is not read.
     */
    public static void handleLogout(Message message, Context context) {
        PrefsUtil.putInt(context, "personal", "personal_state_key", 0);
        ((AppContext)context.getApplicationContext()).clearAlias();
        sendLoginBroadcast(context);
    }

    /**
     * Handles the response to a replayed login. arg1 0 with a LoginResult updates the point,
     * restores the alias and opens itLogin; arg1 309 opens itPhoneLogin; any other code opens
     * itLogin. arg1 0 without a LoginResult does nothing and leaves this activity open.
     */
    public static void handleAutoLogin(Message message, Context context, Intent itLogin,
            Intent itPhoneLogin, String password, String platform, String phoneNum) {
        if (message.arg1 == 0) {
            if (message.obj != null) {
                if (message.obj instanceof LoginResult) {
                    LoginResult result = (LoginResult) message.obj;
                    try {
                        result.setPassword(CipherUtil.encrypt(password));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Writes only the point. The state and the other keys keep the values from
                    // the earlier login, phone or third-party.
                    saveLoginPoint(context, result, platform);
                    Logger.debug("jordanmiles", "jm auto setting align");
                    ((AppContext)context.getApplicationContext()).restoreAlias();

                    context.startActivity(itLogin);
                    ((Activity) context).finish();
                }
            }
        } else if (message.arg1 == 309) {
            // The activity finishes after each start, so the started screen replaces it.
            context.startActivity(itPhoneLogin);
            ((Activity) context).finish();
        } else {
            context.startActivity(itLogin);
            ((Activity) context).finish();
        }
    }

    /**
     * Stores the new password encrypted, the form saveLoginInfo writes and autoLogin decrypts. If
     * encryption throws, the old stored value stays and the activity still finishes.
     */
    public static void handlePasswordUpdate(Message message, Context context, String password) {
        try {
            PrefsUtil.putString(context, "personal", "personal_userpwd_key", CipherUtil.encrypt(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Activity) context).finish();
    }

    /**
     * Phone login response: the plain password typed by the user is encrypted onto the result
     * before saving, because autoLogin later decrypts the stored value. It then saves as state 1,
     * restores the alias and routes by from.
     */
    public static void handlePhoneLoginResult(Message message, Context context, String password,
            int from) {
        if (message.obj != null) {
            if (message.obj instanceof LoginResult) {
                LoginResult result = (LoginResult) message.obj;
                try {
                    // If encryption throws, the result keeps its earlier password value, and
                    // saveLoginInfo stores that.
                    result.setPassword(CipherUtil.encrypt(password));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveLoginInfo(context, result);

                ((AppContext)context.getApplicationContext()).restoreAlias();

                // hasRedPaper 1 shows a dialog whose confirm does the same routing through
                // DialogDismissNavigator. Otherwise routing happens now.
                if (result.getHasRedPaper() == 1) {
                    new DialogBuilder(context, new DialogDismissNavigator(context, from))
                            .setMessage(R.string.custom_msg).create().show();
                } else {
                    // Repeats the routing in DialogDismissNavigator.onConfirm, so the dialog and
                    // no-dialog paths land on the same screen with the same get_promotion extra.
                    Intent it = new Intent();
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.putExtra("get_promotion", true);
                    if (from == 1) {
                        it.setClass(context, GoodsListActivity.class);
                        context.startActivity(it);
                    } else if(from == 2) {
                        it.setClass(context, GoodsSearchListActivity.class);
                        context.startActivity(it);
                    } else {
                        ((Activity)context).finish();
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                }
            }
        }
    }

    /**
     * Same flow as handlePhoneLoginResult, but for a ThirdLoginInfo, with hasRedPaper 1 choosing
     * the dialog.
     */
    public static void handleBindThirdLoginResult(Context context, Message message,
            String platform, int from) {
        Logger.debug("linm", "handleBindThirdLoginRequest");
        // A null or non-ThirdLoginInfo obj saves nothing and leaves this activity open.
        if (message.obj != null) {
            if (message.obj instanceof ThirdLoginInfo) {
                ThirdLoginInfo result = (ThirdLoginInfo) message.obj;
                saveThirdLoginInfo(context, result, platform);

                ((AppContext)context.getApplicationContext()).restoreAlias();

                if (result.getHasRedPaper() == 1) {
                    new DialogBuilder(context, new DialogDismissNavigator(context, from))
                            .setMessage(R.string.custom_msg).create().show();
                } else {
                    Intent it = new Intent();
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.putExtra("get_promotion", true);
                    if (from == 1) {
                        it.setClass(context, GoodsListActivity.class);
                        context.startActivity(it);
                    } else if(from == 2) {
                        it.setClass(context, GoodsSearchListActivity.class);
                        context.startActivity(it);
                    } else {
                        ((Activity)context).finish();
                        context.startActivity(new Intent(context, MainActivity.class));
                    }
                }
            }
        }
    }

    /**
     * Updates only the point and rebroadcasts so listeners can refresh the shown point; the login
     * state and other keys stay as they were.
     */
    private static void saveLoginPoint(Context context, LoginResult result, String platform) {
        PrefsUtil.putInt(context, "personal", "personal_userpoint_key", result.getPoint());
        sendLoginBroadcast(context);
    }

}

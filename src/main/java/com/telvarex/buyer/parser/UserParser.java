/*
 * Turns the login reply into a LoginResult, copying each key of its "result" object only when
 * present and returning null when the reply is null or has no "result".
 */
package com.telvarex.buyer.parser;

import com.google.gson.JsonObject;
import com.telvarex.buyer.privateinfo.model.LoginResult;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.ParserBase;

public class UserParser extends ParserBase {
  /**
   * Created on the first getInstance call and returned by every later call.
   */
  private static UserParser instance = null;

  public static UserParser getInstance() {
    if (instance == null) {
      instance = new UserParser();
    }
    return instance;
  }

  private UserParser() {
  }

  public LoginResult parseUser(JsonObject jobj) {
    // the response carries the user's password, so it is not logged in full
    Logger.debug("dev_b", "UserFromJson");
    LoginResult result = null;

    if (jobj == null || !jobj.has("result")) {
      return result;
    }
    result = new LoginResult();
    try {
      // A non-object result or a value of the wrong type throws, and the catch rethrows it.
      JsonObject userResult = jobj.get("result").getAsJsonObject();

      if (userResult.has("uid")) {
        int userId = userResult.get("uid").getAsInt();
        result.setUserId(userId);
      }
      if (userResult.has("username")) {
        String phone = userResult.get("username").getAsString();
        // The "username" key is stored as the phone number.
        result.setPhone(phone);
      }
      if (userResult.has("userpwd")) {
        String pwd = userResult.get("userpwd").getAsString();
        result.setPassword(pwd);
      }
      if (userResult.has("user_id")) {
        String thirdId = userResult.get("user_id").getAsString();
        // user_id is read as a string and kept apart from the integer "uid" above.
        result.setThirdUid(thirdId);
      }
      if (userResult.has("hasredpaper")) {
        int hasRedpaper = userResult.get("hasredpaper").getAsInt();
        result.setHasRedPaper(hasRedpaper);
      }
    } catch (Exception e) {
      throw e; // BaseCallback reports the login as failed, not a partial result
    }

    return result;
  }
}

/*
 * Turns an asynchronous HTTP reply into exactly one Message for a Handler, so callers receive
 * results on that handler's thread. Subclasses only decide how the body becomes obj, by overriding
 * parse or parseJson.
 */
package com.telvarex.buyer.api;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvarex.buyer.util.Logger;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

/**
 * Common reply handler. The reply reaches the Handler as one Message with the request's id as
 * what: arg1 0 and the parsed object in obj on success; the server's status code and its message
 * in obj on a server error; -1 and a message in obj when the network or the parsing failed.
 */
public class BaseCallback extends AsyncHttpResponseHandler {
  /**
   * Protected so a subclass can fill more fields, such as arg2, while parsing.
   */
  protected Message message;
  private final Handler handler;

  public BaseCallback(Handler handler, int id) {
    this.handler = handler;
    // The Message is taken once here, so each callback serves a single request; RemoteApi builds a
    // new one for every call.
    this.message = handler.obtainMessage(id);
  }

  /** Turns the whole reply body into the object handed on in obj. */
  protected Object parse(JsonObject body) {
    // Default parse step. A subclass that overrides parse replaces this hook, and parseJson is
    // then never called.
    return parseJson(body);
  }

  protected Object parseJson(JsonObject body) {
    return null;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] body) {
    try {
      JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
          .getAsJsonObject();
      // A reply without status counts as success. Example: {"status":3} with no msg or message
      // gives arg1 3 and obj "error 3".
      int status = json.has("status") ? json.get("status").getAsInt() : 0;
      if (status == 0) {
        message.arg1 = 0;
        message.obj = parse(json);
      } else {
        message.arg1 = status;
        message.obj = json.has("msg") ? json.get("msg").getAsString()
            : json.has("message") ? json.get("message").getAsString() : "error " + status;
      }
    } catch (RuntimeException e) {
      // Reached on malformed JSON, a body that is not an object, a non-numeric status, or an
      // exception from parse; all of these are reported as -1.
      Logger.warn("BaseCallback", "bad reply: " + e);
      message.arg1 = -1;
      message.obj = text(e);
    }
    // Sent once, after either branch.
    handler.sendMessage(message);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    message.arg1 = -1;
    message.obj = text(error);
    handler.sendMessage(message);
  }

  private static String text(Throwable error) {
    // Falls back to toString when an exception has no message, which also names its class.
    return error.getMessage() != null ? error.getMessage() : error.toString();
  }
}

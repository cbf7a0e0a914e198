// Stand-in for the obfuscated async HTTP client's request parameters: the form fields in c_3.
package com.a.a.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public class x {
  protected ConcurrentHashMap<String, String> c_3 = new ConcurrentHashMap<String, String>();

  public x() {
  }

  public void put(String key, String value) {
    c_3.put(key, value);
  }

  /** The fields as an application/x-www-form-urlencoded body. */
  public HttpEntity a(aa responseHandler) {
    return new StringEntity(query(), ContentType.APPLICATION_FORM_URLENCODED);
  }

  String query() {
    StringBuilder sb = new StringBuilder();
    try {
      for (Map.Entry<String, String> e : c_3.entrySet()) {
        sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
      }
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
    return sb.toString();
  }
}

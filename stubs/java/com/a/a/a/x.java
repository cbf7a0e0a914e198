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
  // raw, as in the obfuscated jar, whose callers cast its entry set
  protected ConcurrentHashMap c_3 = new ConcurrentHashMap();

  public x() {
  }

  @SuppressWarnings("unchecked")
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
      for (Object o : c_3.entrySet()) {
        Map.Entry e = (Map.Entry) o;
        sb.append(sb.length() == 0 ? "" : "&")
            .append(URLEncoder.encode((String) e.getKey(), "UTF-8")).append('=')
            .append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
      }
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
    return sb.toString();
  }
}

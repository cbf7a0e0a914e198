// Stand-in for the obfuscated async HTTP client (not served by any registry): runs each request
// with HttpURLConnection on a worker thread and calls its handler back on the main looper.
package com.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class b {
  private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "http");
    t.setDaemon(true);
    return t;
  });
  private static final AtomicInteger inFlight = new AtomicInteger();
  private int timeout = 10000;

  /** For tests: true while no request waits for its reply to be posted. */
  public static boolean isQuiet() {
    return inFlight.get() == 0;
  }

  public b() {
  }

  /** Connect and read timeout in ms. */
  public void a(int timeout) {
    this.timeout = timeout;
  }

  /** POST of params' entity to url. */
  public w a(Context context, String url, x params, aa handler) {
    return send("POST", url, params == null ? null : params.a(handler), handler);
  }

  /** GET of url. */
  public w a(String url, aa handler) {
    return send("GET", url, null, handler);
  }

  /** GET of url with params in the query string. */
  public w b(Context context, String url, x params, aa handler) {
    String query = params == null ? "" : params.query();
    return send("GET", query.isEmpty() ? url : url + "?" + query, null, handler);
  }

  private w send(final String method, final String url, final HttpEntity entity,
      final aa handler) {
    inFlight.incrementAndGet();
    pool.execute(() -> {
      int status = 0;
      Header[] headers = new Header[0];
      byte[] body = null;
      Throwable error = null;
      try {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method);
        if (entity != null) {
          conn.setDoOutput(true);
          conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
          try (OutputStream out = conn.getOutputStream()) {
            entity.writeTo(out);
          }
        }
        status = conn.getResponseCode();
        headers = headersOf(conn);
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        body = in == null ? new byte[0] : readAll(in);
        if (status / 100 != 2) {
          error = new IOException("HTTP " + status);
        }
      } catch (IOException | RuntimeException e) {
        error = e;
      }
      deliver(handler, status, headers, body, error);
      inFlight.decrementAndGet();
    });
    return new w();
  }

  private void deliver(final aa handler, final int status, final Header[] headers,
      final byte[] body, final Throwable error) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (error == null) {
        handler.a(status, headers, body);
      } else {
        handler.a(status, headers, body, error);
      }
    });
  }

  private static Header[] headersOf(HttpURLConnection conn) {
    List<Header> list = new ArrayList<Header>();
    for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
      if (e.getKey() != null) {
        for (String v : e.getValue()) {
          list.add(new BasicHeader(e.getKey(), v));
        }
      }
    }
    return list.toArray(new Header[0]);
  }

  private static byte[] readAll(InputStream in) throws IOException {
    try (InputStream is = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = is.read(buf)) != -1; ) {
        out.write(buf, 0, n);
      }
      return out.toByteArray();
    }
  }
}

// Stand-in for the obfuscated async HTTP client's response-handler interface (not served by any
// registry). b calls one of these on the main looper when a request ends.
package com.a.a.a;

import org.apache.http.Header;

public interface aa {
  /** A reply with a 2xx status. */
  void a(int statusCode, Header[] headers, byte[] body);

  /** Any other status, or no reply at all (statusCode 0). */
  void a(int statusCode, Header[] headers, byte[] body, Throwable error);
}

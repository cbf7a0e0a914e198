// Stand-in for the obfuscated async HTTP client's binary response handler: subclasses receive
// the raw bytes of the reply in a(int, Header[], byte[]).
package com.a.a.a;

import org.apache.http.Header;

public class p implements aa {
  public p() {
  }

  /** The request starts. */
  public void a() {
  }

  /** The request is retried. */
  public void a(int retryNo) {
  }

  /** Bytes received so far. */
  public void a(int bytesWritten, int totalSize) {
  }

  /** The request was cancelled. */
  public void b() {
  }

  @Override
  public void a(int statusCode, Header[] headers, byte[] binaryData) {
  }

  @Override
  public void a(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
  }
}

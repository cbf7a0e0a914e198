// Stand-in for the obfuscated async HTTP client's request handle: returned by b, no member used.
package com.a.a.a;

public class w {
  w() {
  }
}

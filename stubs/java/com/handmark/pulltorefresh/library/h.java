// Stand-in for the pull-to-refresh library's last-item-visible listener (obfuscated name).
package com.handmark.pulltorefresh.library;

public interface h {
    /** The list's last item has come into view. */
    void a();
}

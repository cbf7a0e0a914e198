// Stand-in for the pull-to-refresh library's refresh listener (obfuscated name).
package com.handmark.pulltorefresh.library;

public interface j {
    /** A refresh started, from either end. */
    void a(PullToRefreshBase refreshView);
}

// Stand-in for the pull-to-refresh library's mode enum under the obfuscated name the app uses.
package com.handmark.pulltorefresh.library;

public enum g {
    /** Pull from the start (the header) only. */
    f,
    /** Pull from the end (the footer) only. */
    PULL_FROM_END
}

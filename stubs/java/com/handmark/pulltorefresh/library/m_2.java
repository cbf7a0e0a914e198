// Stand-in for the pull-to-refresh library's scroll direction enum under its obfuscated name.
package com.handmark.pulltorefresh.library;

public enum m_2 {
    VERTICAL
}

// Stand-in for Baidu's map SDK initializer: the stand-in map needs no setting up.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    public static void initialize(Context context) {
    }
}

// Stand-in for TalkingData's analytics agent: an analytics service, not rebuilt; records nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Calls do nothing here; TalkingData's agent records sessions and events and sends them.
 */
public final class TCAgent {

    public static boolean LOG_ON;

    public static void init(Context context) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
    }
}

/*
 * Keeps one process-wide list of live activities so any code can reach the newest one, unwind to a
 * given screen, or close everything and end the process.
 */
package com.telvarex.buyer;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, oldest first. Base activities add themselves when created and
 * remove themselves when destroyed.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    /**
     * The newest activity is at the end; popTo removes an entry before finishing it, so a later
     * removeActivity for that activity finds nothing and changes nothing.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest activity, or null when none is alive.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAll(Context context) {
        // Iterates over a copy so removeActivity calls arriving during the loop cannot disturb it;
        // clear then empties the list at once.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void exitApp(Context context) {
        finishAll(context);
        // The process is killed right after the finish requests are made.
        Process.killProcess(Process.myPid());
    }

    /**
     * Finishes every activity above the newest one of the given class.
     */
    public void popTo(Class<?> cls) {
        // Walks from the newest down and stops at the first match; isInstance also matches
        // subclasses, and with no match every activity is finished. Example: with [Main, List,
        // Detail] and Main.class, Detail and then List are finished.
        for (int i = activities.size() - 1; i >= 0 && !cls.isInstance(activities.get(i)); i--) {
            activities.remove(i).finish();
        }
    }
}

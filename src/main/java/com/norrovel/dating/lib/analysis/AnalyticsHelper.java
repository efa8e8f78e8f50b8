/*
 * Writes analytics events to the Android log under the tag "Analytics" instead of sending them
 * anywhere. A timed event stores its start time, taken from elapsedRealtime, in a static map keyed
 * by the event name. endTimedEvent removes that entry and logs the elapsed milliseconds.
 */
package com.norrovel.dating.lib.analysis;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * No analytics service here: each event is logged, a timed one with its duration when it ends.
 */
public class AnalyticsHelper {
    private static final String TAG = "Analytics";
    private static final Map<String, Long> started = new HashMap<>();

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(String event, boolean timed) {
        if (timed) {
            // Only one start time is kept per name, so logging the same timed event again restarts
            // its clock.
            started.put(event, SystemClock.elapsedRealtime());
        }
        Log.i(TAG, event + (timed ? " (timed)" : ""));
    }

    public static void endTimedEvent(String event) {
        // Ending a name that was never started, or was already ended, logs nothing. Example:
        // started at 1000 and ended at 1450 logs "lasted 450 ms".
        Long start = started.remove(event);
        if (start != null) {
            Log.i(TAG, event + " lasted " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}

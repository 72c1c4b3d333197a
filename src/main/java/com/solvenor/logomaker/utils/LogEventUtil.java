/*
 * Usage events. No analytics service is part of this build, so the events go to the log.
 */
package com.solvenor.logomaker.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class LogEventUtil {
    private static final String TAG = "LogEvent";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logBundle(Context context, Bundle bundle) {
        Log.i(TAG, String.valueOf(bundle));
    }
}

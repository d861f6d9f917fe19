// Stand-in for Crashlytics (not served): log(String) writes to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    /**
     * Unlike Crashlytics, nothing here reaches crash reports.
     */
    public static void log(String msg) {
        Log.d("Crashlytics", msg);
    }
}

// Stand-in for Crashlytics (crash reporting, not rebuilt here): exceptions go to the log only.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    /**
     * Nothing is reported, unlike Crashlytics, which records a non-fatal issue.
     */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}

/*
 * Logs, under the class's simple name as tag, that the main activity was created, naming the
 * activity's own class.
 */
package com.repairbattery.batterylifepro.core;

import android.app.Activity;
import android.util.Log;

/** The app's own event hooks. */
public class AppEvent {
    static final String tag = AppEvent.class.getSimpleName();

    public static void onCreateMainActivity(Activity activity) {
        Log.i(tag, "Main activity created: " + activity.getClass().getSimpleName());
    }
}

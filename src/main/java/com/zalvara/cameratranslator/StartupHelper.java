/*
 * Writes "locked" = true into the activity's private preferences whenever they hold no
 * InstallDate. setUp must run before start, because start reads prefs and prefs stays null until
 * setUp assigns it.
 */
package com.zalvara.cameratranslator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sets the first-day ad lock. On the first launch, before FC_StartActivity stores InstallDate,
 * "locked" is written to the activity's own preferences; FC_StartActivity clears it once more
 * than a whole day has passed since InstallDate.
 */
public class StartupHelper {

    private final Activity activity;
    private SharedPreferences prefs;

    /**
     * The context argument is never stored or used; only the activity's preferences are read.
     */
    public StartupHelper(Context context, Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the same preferences file that FC_StartActivity.onCreate reads.
     */
    public void setUp() {
        prefs = activity.getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * No InstallDate yet means the first launch: the lock is committed at once.
     */
    public void start() {
        // Once InstallDate exists this writes nothing, so start never clears the lock itself.
        if (prefs.getString("InstallDate", null) == null) {
            prefs.edit().putBoolean("locked", true).commit();
        }
    }
}

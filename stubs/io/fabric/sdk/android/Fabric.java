// Stand-in for the crash kit's set-up (Fabric, a service not reached here): logs the kit it gets.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics kit) {
        Log.d("Fabric", "crash kit set up for " + context.getPackageName());
    }
}

// Stand-in for Firebase Crash Reporting (a service not reached here): logs what it is given.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "reported", t);
    }
}

// Stand-in for the RateThisApp rating prompt library (not served here). onCreate counts the
// screen starts in its own preferences; showRateDialogIfNeeded, once the count is due, asks once
// to rate the app: Rate now opens the store page and never asks again, Later asks again after as
// many starts more.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final int STARTS = 5;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    public static void onCreate(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putInt("starts", p.getInt("starts", 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(final Activity activity) {
        final SharedPreferences p = prefs(activity);
        final int starts = p.getInt("starts", 0);
        if (p.getBoolean("rated", false) || starts < p.getInt("due", STARTS)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    p.edit().putBoolean("rated", true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                })
                .setNegativeButton("Later", (dialog, which) -> p.edit().putInt("due", starts + STARTS).apply())
                .setCancelable(false)
                .show();
    }
}

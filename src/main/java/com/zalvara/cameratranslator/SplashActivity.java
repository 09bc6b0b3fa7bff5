/*
 * Splash screen that starts crash reporting and push notifications, shows a layout for three
 * seconds, then opens FC_StartActivity. It finishes itself after that, so back does not return
 * here.
 */
package com.zalvara.cameratranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends Activity {

    private static int splashDelayMillis = 3000;
    private final Handler handler = new Handler();
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before the activity loads classes from them.
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        OneSignal.Builder oosdkBuilder = OneSignal.startInit(this);
        oosdkBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oosdkBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oosdkBuilder.init();
        setContentView(R.layout.splash_sn);
        // Posted on the field handler so onDestroy can remove it; finish() then drops the splash
        // from the back stack.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, FC_StartActivity.class);
                startActivity(i);
                finish();
            }
        }, splashDelayMillis);

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends cancels the home screen's start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

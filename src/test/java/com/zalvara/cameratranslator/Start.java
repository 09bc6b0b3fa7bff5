/*
 * A single test method chains the parts. The server port is parsed out of translateUrl, the intent
 * that the splash starts is built into the home activity, and print walks the home window's decor
 * view recursively, printing only non-empty text that is not in an input field.
 */
package com.zalvara.cameratranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;

import translate.TranslateServer;

/**
 * The start, run by Robolectric as the app's host: the translation stand-in listens where the
 * translate.url setting points, the app is launched from its launcher intent, the 3 s splash
 * passes, and the home screen it opens is printed with the words on its buttons.
 * Run: mvn -q test -Dtest=Start -Dtranslate.url=http://127.0.0.1:8765/translate_a/single
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // URI.getPort returns -1 when the URL names no port, so the translate.url setting has to
        // carry one.
        TranslateServer.start(URI.create(TranslatorApplication.translateUrl).getPort());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Three seconds of looper time cover the splash delay, which HomeTest pins between 2.9 s
        // and 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        // Building home from the intent the splash started keeps any extras that the splash put on
        // it.
        Activity home = Robolectric.buildActivity(FC_StartActivity.class, opened).setup().get();
        System.out.println("Screen: " + home.getLocalClassName() + ", splash finished: " + splash.isFinishing());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // EditText is a TextView subclass, so it is excluded by name to keep typed input out.
        // Buttons are TextViews, so their labels print, and empty texts are skipped.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

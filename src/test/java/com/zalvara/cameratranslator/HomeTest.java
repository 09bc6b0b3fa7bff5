/*
 * Robolectric tests of the launch flow and the home screen: the splash hand-off, the navigation
 * drawer and back key, the ad lock written on first launch and cleared by date, the interstitial
 * cadence, and the rate, share and more-apps links. The tests read and change static fields of
 * TranslatorApplication, so resetStatics puts adInterval at 2 and counter at 0 before each one.
 * launchHome builds a fully set-up FC_StartActivity. idleFor moves the paused main looper's clock
 * forward so that delayed posts run.
 */
package com.zalvara.cameratranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void resetStatics() {
        TranslatorApplication.adInterval = 2;
        TranslatorApplication.counter = 0;
    }

    static FC_StartActivity launchHome() {
        // setup() runs create, start and resume, so the home screen's first-launch work has
        // already run when this returns.
        return Robolectric.buildActivity(FC_StartActivity.class).setup().get();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherShowsSplashThenHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // At 2900 ms the splash must still be open, and by 3000 ms it must have started home, so
        // its delay lies in (2900, 3000] ms.
        idleFor(2900);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertEquals(FC_StartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void navigationOpensDrawerAndBackClosesItThenLeaves() {
        FC_StartActivity home = launchHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the navigation icon that opens the
        // drawer is among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Opening only starts the slide, and settle is what brings the drawer fully open before
        // the check.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the open drawer; the second, at 117, finishes the
        // activity.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // The test expects counter back at 0 once home is finishing, whereas
        // firstLaunchShowsAdsAndLocksTheNext sees 20 right after a launch.
        assertEquals(0, TranslatorApplication.counter);
    }

    private static void settle(DrawerLayout drawer) {
        // DrawerLayout's drag helper moves only when computeScroll is called. 60 steps of 16 ms
        // give about 960 ms of simulated frames, enough for the slide to finish either way.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void firstLaunchShowsAdsAndLocksTheNext() {
        FC_StartActivity first = launchHome();
        // The loading ProgressDialog is the newest dialog right after launch, and it is shown
        // before any ad view is added.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(20, TranslatorApplication.counter);
        // After 2 s the dialog is gone and each banner container holds exactly one child, the
        // banner view.
        idleFor(2000);
        assertFalse(loading.isShowing());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.large_banner)).getChildCount());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.banner_container_2)).getChildCount());
        first.findViewById(R.id.btntranslatordir).performClick();
        Intent translator = shadowOf(first).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translator.getComponent().getClassName());
        // The default passed is the opposite of the expected value, so a missing extra fails the
        // check. The same applies at 147.
        assertFalse(translator.getBooleanExtra("booleannoads", true));

        // Launching again in the same test reuses the preferences that the first launch locked, so
        // no banner is added and booleannoads becomes true.
        FC_StartActivity second = launchHome();
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.large_banner)).getChildCount());
        second.findViewById(R.id.btntranslatordir).performClick();
        assertTrue(shadowOf(second).getNextStartedActivity().getBooleanExtra("booleannoads", false));
    }

    @Test
    public void lockIsClearedOnlyAfterMoreThanOneWholeDay() {
        // Preferences start empty in each Robolectric test, so this launch is a first launch and
        // writes the lock.
        SharedPreferences prefs = launchHome().getPreferences(Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("locked", false));
        // InstallDate is stored as a day without time. A date one day back has not passed more
        // than a whole day, so the lock stays; three days back clears it.
        installedDaysAgo(prefs, 1);
        launchHome();
        assertTrue(prefs.getBoolean("locked", false));
        installedDaysAgo(prefs, 3);
        launchHome();
        assertFalse(prefs.getBoolean("locked", true));
    }

    private static void installedDaysAgo(SharedPreferences prefs, int days) {
        // 24L makes the product long; for 3 days it is 259,200,000 ms.
        Date date = new Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000);
        // SimpleDateFormat uses the default time zone, so the stored day matches the one the app
        // computes on the same machine.
        prefs.edit().putString("InstallDate", new SimpleDateFormat("yyyy-MM-dd").format(date)).commit();
    }

    @Test
    public void everySecondActionRequestsAnInterstitial() {
        FC_StartActivity home = launchHome();
        home.findViewById(R.id.btntranslatordir).performClick();
        // The first click raises adInterval from 2 to 3. The second keeps it at 3 until the looper
        // runs.
        assertEquals(3, TranslatorApplication.adInterval);
        home.findViewById(R.id.btntranslatordir).performClick();
        assertEquals(3, TranslatorApplication.adInterval);
        // idleFor(0) runs only tasks already posted to the main looper, such as the stub
        // interstitial's onAdLoaded; only then is adInterval back at 2.
        idleFor(0);
        assertEquals(2, TranslatorApplication.adInterval);
        // Both clicks still open TranslateActivity, so the interstitial does not block navigation.
        assertEquals(TranslateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TranslateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateShareAndMoreAppsOpenTheirPages() {
        FC_StartActivity home = launchHome();
        home.findViewById(R.id.btnrateus).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link is checked with http and the share text with https, each as the exact
        // string.
        assertEquals("http://play.google.com/store/apps/details?id=com.zalvara.cameratranslator", rate.getDataString());
        home.findViewById(R.id.btnshareapp).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Camera TranslatorApp Download From Here : \nhttps://play.google.com/store/apps/details?id=com.zalvara.cameratranslator",
                share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.btnmoreapps).performClick();
        // The developer page URL is compared raw, space included, so any encoding would fail this
        // check.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Apps",
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}

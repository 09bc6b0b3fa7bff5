package com.zalvara.cameratranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import translate.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private HttpServer server;

    @Before
    public void startTranslationStandIn() throws Exception {
        // Port 0 lets the operating system choose a free port; getAddress then reports the one
        // that was bound.
        server = TranslateServer.start(0);
        TranslatorApplication.translateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/single";
        TranslatorApplication.interstitialCount = 0;
        TranslatorApplication.sourceLanguage = "";
        TranslatorApplication.targetLanguage = "";
    }

    @After
    public void stopTranslationStandIn() {
        server.stop(0);
    }

    private static ActivityController<TranslateActivity> translator(Intent intent) {
        ActivityController<TranslateActivity> controller = Robolectric.buildActivity(TranslateActivity.class, intent).setup();
        // The 100 ms lets spinner selection callbacks posted during setup run, which set
        // sourceLanguage and targetLanguage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    /** Types the text, taps Translate and waits until the request has ended. */
    private static String translate(TranslateActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etInput)).setText(text);
        // The loop runs at most 200 rounds of 50 ms, about 10 s, and then returns whatever output
        // is shown. The real-time sleep lets the background request progress, and idle() delivers
        // its posted result. If the bar never becomes visible, as with empty input, the loop ends
        // at once.
        activity.findViewById(R.id.btnSearch).performClick();
        for (int i = 0; i < 200 && activity.findViewById(R.id.progressBar1).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) activity.findViewById(R.id.tvOutput)).getText().toString();
    }

    @Test
    public void typedTextIsTranslatedWithAnInterstitialEverySecondTime() throws Exception {
        TranslateActivity activity = translator(null).get();
        // Position 35 is English in this list, as chosenLanguagesAreStoredAndSent also shows
        // through Rightposition.
        assertEquals(35, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("en", TranslatorApplication.sourceLanguage);
        assertEquals("es", TranslatorApplication.targetLanguage);
        // Both paragraphs are translated and the blank line between them is kept.
        assertEquals("Hola Mundo.\n\nBuenos días.", translate(activity, "Hello world.\n\nGood morning."));
        // interstitialCount goes from 0 to 1 after the first translation and back to 0 after the
        // second once the looper idles, so every second translation shows an interstitial.
        assertEquals(1, TranslatorApplication.interstitialCount);
        assertEquals("Gracias", translate(activity, "Thanks"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TranslatorApplication.interstitialCount);
    }

    @Test
    public void chosenLanguagesAreStoredAndSent() throws Exception {
        TranslateActivity activity = translator(null).get();
        Spinner source = activity.findViewById(R.id.spinner);
        Spinner target = activity.findViewById(R.id.spinner1);
        source.setSelection(9);
        // Spinner selection callbacks are posted, so the looper must run before the language
        // fields change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Azerbaijani", source.getSelectedItem());
        assertEquals("az", TranslatorApplication.sourceLanguage);
        // Choosing Spanish (132) as source and English (35) as target stores the codes under Left
        // and Right and the positions under Leftposition and Rightposition in the default
        // preferences.
        source.setSelection(132);
        target.setSelection(35);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("es", prefs.getString("Left", null));
        assertEquals(132, prefs.getInt("Leftposition", -1));
        assertEquals("en", prefs.getString("Right", null));
        assertEquals(35, prefs.getInt("Rightposition", -1));
        // The swapped pair is what the request carries, so Spanish text comes back in English.
        assertEquals("Good morning", translate(activity, "Buenos días"));
    }

    @Test
    public void badInputAndConnectionsAreToldInToasts() throws Exception {
        TranslateActivity activity = translator(null).get();
        // Empty input is refused with a toast before any request is made.
        translate(activity, "");
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        // 1500 characters is over the app's input limit, so it is refused without a request.
        char[] tooLong = new char[1500];
        Arrays.fill(tooLong, 'a');
        translate(activity, new String(tooLong));
        assertEquals(activity.getString(R.string.text_limkt_over), ShadowToast.getTextOfLatestToast());
        // With the server stopped the request fails to connect. With no active network at 520 the
        // toast changes, so the network check comes before any connection attempt.
        server.stop(0);
        translate(activity, "Hello");
        assertEquals(activity.getString(R.string.connectionfail), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        translate(activity, "Hello");
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passedInTextFillsTheInputWithoutAds() {
        // booleannoads true means no banner is added to banner_container.
        Intent intent = new Intent().putExtra("data", "Scanned text\n\n").putExtra("booleannoads", true);
        TranslateActivity activity = translator(intent).get();
        assertEquals("Scanned text\n\n", ((EditText) activity.findViewById(R.id.etInput)).getText().toString());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void micFillsTheInputWithTheTopSpeechResult() {
        TranslateActivity activity = translator(null).get();
        activity.findViewById(R.id.btnMic).performClick();
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        // The speech request uses code 100 and the current source language, "en".
        assertEquals(100, speech.requestCode);
        assertEquals("en", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good night", "good knight")));
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, result);
        // Only the first, best-ranked speech result is put into the input.
        assertEquals("good night", ((EditText) activity.findViewById(R.id.etInput)).getText().toString());
    }

    @Test
    public void savedInterfaceLanguageIsAppliedAndKept() {
        // The saved value is "French (fr)", and the code applied is the part in parentheses, "fr",
        // both in languageCode and in the app's resource configuration.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstTime", true)
                .putString(RuntimeEnvironment.getApplication().getString(R.string.sp_key_selectlanguage), "French (fr)")
                .commit();
        ActivityController<TranslateActivity> controller = translator(null);
        assertEquals("fr", TranslatorApplication.languageCode);
        assertEquals("fr", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        // Even after a configuration change to English, the default locale stays French, so the
        // saved language is applied again.
        Configuration changed = new Configuration(controller.get().getResources().getConfiguration());
        changed.setLocale(Locale.ENGLISH);
        controller.configurationChange(changed);
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void backFinishesTheTranslator() {
        TranslateActivity activity = translator(null).get();
        activity.findViewById(R.id.back).performClick();
        // The back view only finishes the activity and starts nothing.
        assertTrue(activity.isFinishing());
    }
}

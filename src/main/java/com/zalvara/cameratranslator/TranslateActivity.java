/*
 * Lets the user pick a source and a target language from two spinners, type or dictate text, and
 * translate it with an HTTP GET to a translation endpoint. Each spinner choice is saved to the
 * default SharedPreferences and copied into static fields of TranslatorApplication, and
 * translateText reads those fields to build the request URL. A click on the search button starts a
 * TranslateTask. The task shows the progress bar, runs fetchResponse on a background thread, and
 * joins the returned segments into the output view. Unless the launching intent turned ads off, it
 * then calls showInterstitialAd. The interface language comes from a saved preference that
 * onCreate applies before inflating the layout and that onConfigurationChanged applies again.
 */
package com.zalvara.cameratranslator;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

/**
 * Acts as its own click, text-change and editor-action listener. The text-change and editor-action
 * callbacks do nothing, so a translation starts only from the search button.
 */
public class TranslateActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener {
    ImageView searchButton;
    ProgressBar progressBar;
    TextView outputView;
    /**
     * Set in onCreate from the launching intent's "booleannoads" extra. When true, no ad views are
     * built and no interstitial is requested after a translation.
     */
    boolean noAds;
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * Stays null unless applySavedLocale runs to its end, and onConfigurationChanged applies it
     * again only when it is set.
     */
    private Locale locale = null;
    private TextToSpeech textToSpeech;
    private AdView adView;
    private com.facebook.ads.AdView bannerAdView;
    private Vibrator vibrator;
    EditText inputText;

    /**
     * Display names for both spinners. Each position pairs with the entry at the same position in
     * languageCodes, so both arrays must keep the same order and length, 161 entries each.
     * Position 35 is English and position 132 is Spanish, which are the spinner defaults.
     */
    private static final String[] languageNames = {
            "Afrikaans",
            "Aghem",
            "Akan",
            "Amharic",
            "Albanian",
            "Arabic",
            "Armenian",
            "Assamese",
            "Asu",
            "Azerbaijani",
            "Bafia",
            "Basaa",
            "Bemba",
            "Bena",
            "Bambara",
            "Basque",
            "Bengali",
            "Breton",
            "Bodo",
            "Bosnian",
            "Belarusian",
            "Bulgarian",
            "Burmese",
            "Catalan",
            "Chiga",
            "Cherokee",
            "Chinese Simplified",
            "Chinese Traditional",
            "Central Morocco Tamazight",
            "Cornish",
            "Croatian",
            "Czech",
            "Danish",
            "Dutch",
            "Duala",
            "English",
            "Embu",
            "Ewe",
            "Ewondo",
            "Esperanto",
            "Estonian",
            "Filipino",
            "Finnish",
            "Fulah",
            "Faroese",
            "French",
            "Galician",
            "Georgian",
            "German",
            "Greek",
            "Gujarati",
            "Ganda",
            "Gusii",
            "Haitian Creole",
            "Hebrew",
            "Hindi",
            "Hausa",
            "Hawaiian",
            "Hungarian",
            "Icelandic",
            "Indonesian",
            "Igbo",
            "Irish",
            "Italian",
            "Lingala",
            "Langi",
            "Jola-Fonyi",
            "Japanese",
            "Kannada",
            "Korean",
            "Kwasio",
            "Konkani",
            "Khmer",
            "Kalenjin",
            "Kalaallisut",
            "Kazakh",
            "Kikuyu",
            "Koyra Chiini",
            "Kabuverdianu",
            "Kabyle",
            "Kamba",
            "Latin",
            "Latvian",
            "Lithuanian",
            "Luba-Katanga",
            "Luo",
            "Luyia",
            "Marathi",
            "Malayalam",
            "Mundang",
            "Makhuwa-Meetto",
            "Malagasy",
            "Morisyen",
            "Meru",
            "Masai",
            "Makonde",
            "Machame",
            "Manx",
            "Macedonian",
            "Malay",
            "Maltese",
            "Nama",
            "North Ndebele",
            "Nepali",
            "Nuer",
            "Nyankole",
            "Norwegian",
            "Oromo",
            "Oriya",
            "Punjabi",
            "Persian",
            "Polish",
            "Pashto",
            "Portuguese",
            "Romansh",
            "Rundi",
            "Rombo",
            "Romanian",
            "Russian",
            "Rwanda",
            "Rwa",
            "Samburu",
            "Sangu",
            "Sena",
            "Sango",
            "Sinhala",
            "Shona",
            "Somali",
            "Swiss German",
            "Serbian",
            "Slovak",
            "Slovenian",
            "Spanish",
            "Shambala",
            "Sichuan Yi",
            "Swahili",
            "Swedish",
            "Teso",
            "Tigrinya",
            "Tongan",
            "Tamil",
            "Telugu",
            "Thai",
            "Turkish",
            "Tasawaq",
            "Tachelhit",
            "Taita",
            "Tibetan",
            "Ukrainian",
            "Urdu",
            "Uzbek",
            "Uganda",
            "Vai",
            "Vietnamese",
            "Vunjo",
            "Welsh",
            "Yiddish",
            "Yangben",
            "Yoruba",
            "Zarma",
            "Zulu"};
    /**
     * Codes sent as sl and tl in the request URL, picked by spinner position. For example,
     * position 26 gives "zh-CN" and position 35 gives "en".
     */
    private static final String[] languageCodes =
            {"af", "agq", "ak", "am", "sq", "ar", "hy", "as", "asa", "az",
                    "ksf", "bas", "bem", "bez", "bm", "eu", "bn", "br", "brx",
                    "bs", "be", "bg", "my", "ca", "cgg", "chr", "zh-CN", "zh-TW",
                    "tzm", "kw", "hr", "cs", "da", "nl", "dua", "en", "ebu", "ee",
                    "ewo", "eo", "et", "fil", "fi", "ff", "fo", "fr", "gl", "ka",
                    "de", "el", "gu", "lg", "guz", "ht", "iw", "hi", "ha", "haw",
                    "hu", "is", "id", "ig", "ga", "it", "ln", "lag", "dyo", "ja",
                    "kn", "ko", "nmg", "kok", "km", "kln", "kl", "kk", "ki",
                    "khq", "kea", "kab", "kam", "la", "lv", "lt", "lu", "luo",
                    "luy", "mr", "ml", "mua", "mgh", "mg", "mfe", "mer", "mas",
                    "kde", "jmc", "gv", "mk", "ms", "mt", "naq", "nd", "ne",
                    "nus", "nyn", "nb", "om", "or", "pa", "fa", "pl", "ps", "pt",
                    "rm", "rn", "rof", "ro", "ru", "rw_RW", "rwk", "saq", "sbp",
                    "seh", "sg", "si", "sn", "so", "gsw", "sr", "sk", "sl", "es",
                    "ksb", "ii", "sw", "sv", "teo", "ti", "to", "ta", "te", "th",
                    "tr", "twq", "shi", "dav", "bo", "uk", "ur", "uz", "xog",
                    "vai", "vi", "vun", "cy", "yi", "yav", "yo", "dje", "zu"};

    private void showToast(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a new interstitial and starts loading it on every call, but attaches a showing
     * listener only when interstitialCount is at least 1. With the count at 0, the call only
     * raises it to 1. On the next call the listener shows the ad once it loads and resets the
     * count to 0, so at most every second translation shows one. If loading fails, the count stays
     * at 1 and the next call tries again. The count is static, so it carries over between
     * instances of this activity.
     */
    private void showInterstitialAd() {
        final InterstitialAd interstitialAd;
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_ads_inner_interstitial_id));
        interstitialAd.loadAd();
        if (TranslatorApplication.interstitialCount >= 1) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    TranslatorApplication.interstitialCount = 0;
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }
            });
        } else {
            TranslatorApplication.interstitialCount = TranslatorApplication.interstitialCount + 1;
        }
        Log.d(".count", "....." + TranslatorApplication.interstitialCount);
    }

    /**
     * Reads the saved interface-language label, such as "English (en)", and keeps the text between
     * the parentheses. The first substring gives "en)" and the second gives "en". The code is
     * stored in TranslatorApplication.languageCode, in the application resources' configuration,
     * and in the locale field. A label with no ")" makes the second substring throw before locale
     * is set, and onCreate swallows that exception.
     */
    private void applySavedLocale() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TranslatorApplication.languageCode = prefs.getString(getString(R.string.sp_key_selectlanguage), "English (en)");
        TranslatorApplication.languageCode = TranslatorApplication.languageCode.substring(TranslatorApplication.languageCode.indexOf("(") + 1);
        TranslatorApplication.languageCode = TranslatorApplication.languageCode.substring(0, TranslatorApplication.languageCode.indexOf(")"));
        System.out.println(TranslatorApplication.languageCode);
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(TranslatorApplication.languageCode);
        locale = new Locale(TranslatorApplication.languageCode);
        // Pushes the changed configuration into the application's resources, so resources looked
        // up through them afterwards use the saved language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    /**
     * Returns true only when there is an active network and it reports itself connected. With no
     * active network it returns false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isConnected();
        } else
            return false;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * Percent-encodes the text as UTF-8 so spaces and symbols survive in the query; for example,
     * "hola mundo" becomes "hola+mundo". It then appends the text after the sl and tl codes read
     * from the shared static fields. The request runs on TranslateTask's background thread, so
     * this method returns at once.
     */
    public void translateText(String text) throws UnsupportedEncodingException {
        String encodedText = URLEncoder.encode(text, "UTF-8");
        new TranslateTask().execute(TranslatorApplication.translateUrl + "?client=gtx&sl=" + TranslatorApplication.sourceLanguage
                + "&tl=" + TranslatorApplication.targetLanguage + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + encodedText);
    }

    /**
     * Makes a blocking GET request and returns the body with its line breaks dropped, since
     * readLine strips them. A status other than 200 returns an empty string. An exception appends
     * the marker ["ERROR"], which onPostExecute checks for before showing the connection-failure
     * toast. Android forbids network calls on the main thread, which is why TranslateTask calls
     * this from doInBackground.
     */
    public String fetchResponse(String url) {
        StringBuilder builder = new StringBuilder();
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            int responseCode = response.getStatusLine().getStatusCode();
            if (responseCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                content.close();
            } else {
                Log.d("JSON", "Failed to download file");
            }
        } catch (Exception e) {
            Log.d("readJSONFeed", e.getLocalizedMessage());
            builder.append("[\"ERROR\"]");
        } finally {
            // Shutting the client down closes its connection, whether or not the body was read.
            client.getConnectionManager().shutdown();
        }
        return builder.toString();
    }

    /**
     * Takes the dictation that btnMic started and puts the top-ranked result into the input box.
     * It does not translate; the user still has to press the search button.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            inputText.setText(result.get(0));
        }
    }

    /**
     * Hides the keyboard before finishing. The back arrow set up in onCreate routes here as well.
     */
    public void onBackPressed() {
        hideKeyboard();
        finish();
        super.onBackPressed();
    }

    /**
     * Every click hides the keyboard and vibrates for 30 ms. btnSearch translates: input must be
     * 1 to 1499 characters long and the device must be online before a request starts. btnMic
     * starts dictation, whose top result comes back as request 100.
     */
    public void onClick(View v) {
        hideKeyboard();
        vibrator.vibrate(30);
        switch (v.getId()) {
            case R.id.btnSearch:
                if (inputText.getText().toString().length() > 0) {
                    // The limit is checked on the raw character count, before URL encoding makes
                    // the text longer.
                    if ((inputText.getText().toString().length()) < 1500) {
                        if (isNetworkAvailable(this)) {
                            try {
                                // Any exception from translateText, such as an unsupported
                                // encoding, is dropped without a message.
                                translateText(inputText.getText().toString());
                            } catch (Exception e) {
                            }
                        } else {
                            showToast("Check Internet Connection");
                        }
                    } else {
                        showToast(getResources().getString(R.string.text_limkt_over));
                    }
                } else {
                    showToast(getResources().getString(R.string.enter_text));
                }
                break;
            case R.id.btnMic:
                Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Passes sourceLanguage as the recognition language, so dictation follows the left
                // spinner's current code.
                speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, TranslatorApplication.sourceLanguage);
                startActivityForResult(speech, 100);
                break;
        }
    }

    /**
     * When a saved locale exists, this method sets it again on each configuration change it
     * receives, so the device language does not come back. It also makes that locale the JVM
     * default. Nothing happens while locale is null.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        if (locale != null) {
            config.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Order matters here. Preferences are reset on first run, and the saved locale is applied
     * before setContentView so that the layout inflates in that language. The ad views, the two
     * spinners and the input controls are wired only after the layout exists.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "firstTime" flag lives in the same default preferences that are cleared just below.
        // On the first run everything is wiped and only the flag is written back, so the clear
        // runs once until the preferences are cleared again.
        SharedPreferences first = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean isFirstRun = first.getBoolean("firstTime", false);
        if (!isFirstRun) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
            SharedPreferences.Editor first_editor = first.edit();
            first_editor.putBoolean("firstTime", true);
            first_editor.commit();
        }
        // If the saved label cannot be parsed, the exception is dropped, the current locale stays,
        // and the locale field stays null.
        try {
            applySavedLocale();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_trans);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        appContext = getApplicationContext();
        // When the intent sets "booleannoads" to true, bannerAdView and adView stay null. This is
        // why onPause, onResume and onDestroy check them for null.
        noAds = getIntent().getBooleanExtra("booleannoads", false);
        if (noAds) {
            Log.d("noads", "one day not completed");
        } else {
            // The Facebook banner is built in code and added to banner_container, while the Google
            // AdView comes from the layout.
            bannerAdView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_bannerads_id), AdSize.BANNER_HEIGHT_90);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(bannerAdView);
            bannerAdView.loadAd();
            adView = (AdView) findViewById(R.id.adViewLearn);

            AdRequest.Builder adRequest = new AdRequest.Builder();

            adRequest.addTestDevice("Test");

            adView.loadAd(adRequest.build());
        }
            prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            Spinner spinner = (Spinner) findViewById(R.id.spinner);
            LanguageArrayAdapter languageArrayAdapter = new LanguageArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, languageNames);
            spinner.setAdapter(languageArrayAdapter);
            // Restores the last source position, defaulting to 35 (English). The listener is
            // attached afterwards, and it receives this selection when the spinner reports its
            // initial item, which is how sourceLanguage gets the restored code.
            spinner.setSelection(prefs.getInt("Leftposition", 35));
            spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                // Turns the item shown in the closed spinner blue, over the adapter's black. It
                // saves the code under "Left" and the position under "Leftposition", then sets
                // sourceLanguage. apply() updates the in-memory preferences at once, so the
                // read-back below returns the code just stored. A blank value would store the
                // English code from position 35 instead.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    hideKeyboard();
                    // parent.getChildAt(0) is the view shown in the closed spinner. It can be null
                    // before layout, hence the check.
                    TextView textView = ((TextView) parent.getChildAt(0));
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#0000d9"));
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Left", languageCodes[position]);
                    editor.putInt("Leftposition", position);
                    editor.apply();
                    TranslatorApplication.sourceLanguage = languageCodes[position];
                    String selectedSpinnerItem = prefs.getString("Left", "");
                    if (selectedSpinnerItem.equalsIgnoreCase("")) {
                        editor.putString("Left", languageCodes[35]);
                        editor.apply();
                    } else {
                        TranslatorApplication.sourceLanguage = selectedSpinnerItem;
                        Log.d(TranslatorApplication.sourceLanguage, TranslatorApplication.sourceLanguage);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);

            BlackTextArrayAdapter rightLanguageAdapter = new BlackTextArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, languageNames);
            spinner1.setAdapter(rightLanguageAdapter);
            // Restores the last target position, defaulting to 132 (Spanish).
            spinner1.setSelection(prefs.getInt("Rightposition", 132));
            spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                // Works like the source listener but uses "Right" and "Rightposition". Here
                // targetLanguage is set only from the read-back value. A blank value stores the
                // Spanish code from position 132 without changing targetLanguage.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    hideKeyboard();

                    TextView textView = ((TextView) parent.getChildAt(0));
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#0000d9"));
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Right", languageCodes[position]);
                    editor.putInt("Rightposition", position);
                    editor.apply();

                    String selectedSpinnerItem = prefs.getString("Right", "");
                    if (selectedSpinnerItem.equalsIgnoreCase("")) {
                        editor.putString("Right", languageCodes[132]);
                        editor.apply();
                    } else {
                        TranslatorApplication.targetLanguage = selectedSpinnerItem;
                        Log.d("slected language = " + TranslatorApplication.sourceLanguage, TranslatorApplication.targetLanguage);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            searchButton = (ImageView) findViewById(R.id.btnSearch);

            inputText = (EditText) findViewById(R.id.etInput);
            // The launching intent can hand over text under "data", which fills the input box in
            // advance.
            String data = getIntent().getStringExtra("data");
            inputText.setText(data);
            outputView = (TextView) findViewById(R.id.tvOutput);
            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            // The search and mic buttons both go to this activity's onClick, which tells them
            // apart by view id.
            searchButton.setOnClickListener(this);
            findViewById(R.id.btnMic).setOnClickListener(this);

            inputText.addTextChangedListener(this);
            inputText.setOnEditorActionListener(this);
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }


    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Releases whichever ad views exist, then stops and shuts down text-to-speech if an engine was
     * created.
     */
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Pauses the Google banner while the activity is not in the foreground; onResume resumes it
     * after the superclass call.
     */
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * On each start, RateThisApp updates its launch record and then decides whether its rating
     * dialog is due.
     */
    @Override
    protected void onStart() {
        super.onStart();
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    /**
     * Needs the window token of the focused view, so it does nothing when no view has focus.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Draws both the closed spinner item and the dropdown rows in black. getDropDownView reuses
     * getView, so the dropdown rows share the closed item's layout. This adapter serves the source
     * spinner.
     */
    private class LanguageArrayAdapter extends ArrayAdapter<String> {

        LanguageArrayAdapter(Context context, int resource, String[] languages) {
            super(context, resource, languages);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
            return view;
        }
    }

    /**
     * Renders text in black exactly like LanguageArrayAdapter, and serves the target spinner.
     */
    private class BlackTextArrayAdapter extends ArrayAdapter<String> {

        BlackTextArrayAdapter(Context context, int resource, String[] languages) {
            super(context, resource, languages);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
            return view;
        }
    }

    /**
     * Takes one URL, fetches it off the main thread, and writes the translation into outputView.
     * onPreExecute and onPostExecute run on the main thread, so only they touch views.
     */
    private class TranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            return fetchResponse(urls[0]);
        }

        /**
         * The response's first element lists segments. Each segment is an array whose first entry
         * is a translated piece, and the pieces are joined in order. For [[["Hola ","Hello
         * "],["mundo","world"]]] the output is "Hola mundo". An empty body from a reply other than
         * 200 fails to parse and is only logged. The progress bar is hidden on every path.
         */
        @Override
        protected void onPostExecute(String response) {
            if (response.equals("[\"ERROR\"]")) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.connectionfail), Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String translatedText = "";
                    for (int i = 0; i < jsonArray.getJSONArray(0).length(); i++) {
                        translatedText = translatedText + jsonArray.getJSONArray(0).getJSONArray(i).getString(0);
                    }
                    // A 100 ms vibration marks a finished translation, longer than the 30 ms click
                    // feedback.
                    vibrator.vibrate(100);
                    outputView.setText(translatedText);

                    if (noAds) {
                        Log.d("noads", "one day not completed");
                    } else {
                        showInterstitialAd();
                    }
                } catch (Exception e) {
                    Log.d("JSONFeedTask", e.getLocalizedMessage());
                }
            }
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Shows the progress bar before the request starts; onPostExecute hides it again.
         */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }


    }
}

package com.zalvara.cameratranslator;

import android.app.Application;

/**
 * Process-wide state shared between screens through static fields.
 */
public class TranslatorApplication extends Application {

    public static int adInterval = 2;
    public static int counter = 0;
    /**
     * Counts successful translations since the last interstitial loaded; reset to 0 when one
     * loads.
     */
    public static int interstitialCount = 0;
    /**
     * String sourceLanguage decide from which source language do translation
     */
    public static String sourceLanguage = "en";
    /**
     * String targetLanguage decide which target language to translate
     */
    public static String targetLanguage = "es";
    /**
     * String languageCode decide which language is using currently
     */
    public static String languageCode = "";
    /**
     * String translateUrl is the translation endpoint; the system property translate.url points it
     * at another server
     */
    public static String translateUrl = System.getProperty("translate.url", "https://translate.googleapis.com/translate_a/single");
}

// Stand-in for the Facebook Audience Network SDK: an interstitial that always loads, answering
// later on the main looper to the listener set by then, and whose show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("InterstitialAd", "interstitial requested: " + placementId);
        // This always reports a load and never calls onError, while the real SDK loads over the
        // network and can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public void show() {
        Log.d("InterstitialAd", "interstitial shown: " + placementId);
    }
}

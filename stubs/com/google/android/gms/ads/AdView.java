// Stand-in for Google Mobile Ads (Play services, not served here): a banner inflated from a
// layout that loads nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only logs; the real banner requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "banner requested");
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}

// Stand-in for the Facebook Audience Network SDK: a banner that loads nothing and shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * This only logs; the real banner requests an ad over the network.
     */
    public void loadAd() {
        Log.d("AdView", "banner requested: " + placementId);
    }

    public void destroy() {
    }
}

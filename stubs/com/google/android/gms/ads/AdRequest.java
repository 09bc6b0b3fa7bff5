// Stand-in for Google Mobile Ads: an ad request; its Builder's b(String) adds a test device and
// a() builds.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}

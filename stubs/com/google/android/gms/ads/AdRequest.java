// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a request for no ad.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, served as an AAR only):
// an ad request; nothing here targets or filters ads.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, served as an AAR only):
// the error of a failed load. The stand-in's loads never fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}

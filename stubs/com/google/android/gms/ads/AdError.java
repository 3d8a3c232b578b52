// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, served as an AAR only):
// the error an ad reports; only its message is read.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, served as an AAR only):
// hears that initialization completed.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}

// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, served as an AAR only):
// the load callback that InterstitialAdLoadCallback and RewardedAdLoadCallback extend.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, served as an AAR only):
// the reward a rewarded ad grants; nothing reads its type or amount.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}

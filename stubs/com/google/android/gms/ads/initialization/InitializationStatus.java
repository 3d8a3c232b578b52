// Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, served as an AAR only):
// the status handed to the initialization listener; it carries no adapter details.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

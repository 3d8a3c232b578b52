/*
 * Answers the game's platform requests on Android: sharing files and text, analytics events, ads,
 * file picking and opening the store page. The constructor creates an AdManager, which begins
 * loading ads, and gives the game a Google Play Billing purchase manager. Sharing work is moved to
 * the UI thread with runOnUiThread, while ad and file requests go to AdManager and
 * AndroidLauncher, which handle threading themselves.
 */
package com.pelvivex.english.crossword;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.game.GameListener;

import java.util.List;

public class PlatformImpl implements GameListener {
    private final String appName = "English Crossword";
    private final String storeUrl = "https://play.google.com/store/apps/details?id=com.pelvivex.english.crossword";

    private AndroidLauncher activity;
    AdManager adManager;

    public PlatformImpl(AndroidLauncher activity, CrosswordGame game) {
        this.activity = activity;
        adManager = new AdManager(activity);
        game.purchaseManager = new PurchaseManagerGoogleBilling(activity);
    }

    private void shareImage(FileHandle file) {
        shareFile(file,"image/png");
    }

    private void shareFile(FileHandle file, String mime) {
        // The authority string must match a FileProvider entry that covers this file's path, or
        // getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(activity, "com.pelvivex.english.crossword.provider", file.file());
        shareUri(fileUri, mime);
    }

    private void shareUri(Uri uri, String mime) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType(mime);
        share.putExtra(Intent.EXTRA_SUBJECT, "Share the crossword with friends");
        share.putExtra(Intent.EXTRA_TEXT, "I have made a puzzle for you, with Crossword Maker " + storeUrl);
        Intent chooser = Intent.createChooser(share, "Share the crossword with friends");
        // Queries with the inner share intent, not the chooser, so the list holds the activities
        // that accept ACTION_SEND for this MIME type.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

        // Grants read and write on the content URI to every activity that can take the share, so
        // that the receiver can open it.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(chooser);
    }

    /**
     * Treats every loaded file as a PNG image when sharing it.
     */
    @Override
    public void onFileLoaded(FileHandle file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareImage(file);
            }
        });
    }

    @Override
    public void onPlatformReady() {
        // Shares only text with the store link; unlike shareUri, no stream or URI permission is
        // involved.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Share the crossword easy APP with friends");
        share.putExtra(Intent.EXTRA_TEXT, "I have found a great APP to share with you "+appName+" : " + storeUrl);
        share.setType("text/plain");
        Intent chooser = Intent.createChooser(share, "Share the crossword with friends");
        activity.startActivity(chooser);
    }

    @Override
    public void requestConfirmation(BoolResultListener listener) {
        // The listener gets true only when a rewarded ad is watched until the reward is earned;
        // see AdManager.showRewardedAd.
        adManager.showRewardedAd(listener);
    }

    @Override
    public void onMessage(String message) {
        Bundle bundle =new Bundle();
        // The same message is used as the event name and as its "name" parameter.
        bundle.putString("name", message);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent(message,bundle);
    }

    @Override
    public void onAdsReady() {
        // Shows an interstitial only if one has finished loading; otherwise nothing happens.
        adManager.showInterstitialAd();
    }

    @Override
    public void requestFile(FileResultListener listener) {
        // The listener is called later, on the libGDX thread, and only if the picked file passes
        // the header check.
        activity.pickFile(listener);
    }

    @Override
    public void onBack() {
        // Opens the store page through libGDX, not through an Android share intent.
        Gdx.net.openURI(storeUrl);
    }
}

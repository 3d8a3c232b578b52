/*
 * Keeps one interstitial ad and one rewarded ad loaded through the Google Mobile Ads SDK and shows
 * them when the game asks. The constructor sets up the SDK and starts both loads. Load callbacks
 * store each ad in a field, and once an ad is shown or fails to show, the field is set back to
 * null and a new load begins. Both show methods run on the Android UI thread. The rewarded path
 * shares rewardCallback with the full-screen callbacks so that the caller hears true when a reward
 * is earned and false when there is no ad, the show fails or the ad is closed early.
 */
package com.pelvivex.english.crossword;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.game.GameListener.BoolResultListener;

import java.util.Arrays;
import java.util.List;

public class AdManager {

    /**
     * Serves as the context for every load and as the host activity for every show, so it must
     * stay valid for the life of this object.
     */
    private Activity activity;
    /**
     * Both id getters branch on this flag, and nothing in this class changes it after
     * construction.
     */
    private boolean testMode = true;
    /**
     * Null until a load succeeds, and set back to null once the ad is shown or fails to show, so
     * each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd = null;
    private BoolResultListener rewardCallback = null;

    /**
     * Loads start here but finish later in callbacks, so a show call made just after construction
     * can find both ad fields still null.
     */
    public AdManager(Activity activity) {
        this.activity = activity;
        interstitialAd = null;
        initializeAds(activity);
    }

    /**
     * Picks one of two fixed ad unit ids by testMode; getRewardedAdUnitId below follows the same
     * rule.
     */
    private String getInterstitialAdUnitId() {
        if (testMode)
            return "ca-app-pub-3940256099942544/1033173712";
        else
            return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    private String getRewardedAdUnitId() {
        if (testMode)
            return "ca-app-pub-3940256099942544/5224354917";
        else
            return "YOUR_REWARDED_AD_UNIT_ID";
    }


    /**
     * Returns at once; the ad reaches interstitialAd only when onAdLoaded runs, and each call
     * builds a new request.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, getInterstitialAdUnitId(), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // This callback links each show to the next load, so after one ad is used
                        // another starts loading without the game asking.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                loadInterstitialAd();
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitialAd = null;
                                // The shown ad was cleared just above, so showInterstitialAd
                                // cannot show it again while its replacement loads.
                                loadInterstitialAd();
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                        Log.i("admob", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("admob", loadAdError.getMessage());
                        // While this stays null, showInterstitialAd does nothing until an ad is
                        // shown, fails to show, or initializeAds starts another load.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Follows the same load, store and reload cycle as loadInterstitialAd, but for the rewarded ad
     * and its result listener.
     */
    private void loadRewardedAd() {
        AdRequest request = new AdRequest.Builder().build();

        RewardedAd.load(
                activity,
                getRewardedAdUnitId(),
                request,
                new RewardedAdLoadCallback() {

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);

                        // The callback parameter has the same name as the field, so the field must
                        // be reached through AdManager.this.
                        AdManager.this.rewardedAd = rewardedAd;

                        AdManager.this.rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // A user who closes early without earning hears false;
                                        // an earned reward has already cleared the listener.
                                        if (rewardCallback != null)
                                            rewardCallback.onResult(false);
                                        // Clearing after the possible false means this path gives
                                        // the listener at most one answer.
                                        rewardCallback = null;
                                        AdManager.this.rewardedAd = null;
                                        loadRewardedAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        AdManager.this.rewardedAd = null;
                                        loadRewardedAd();

                                        // Posts the false to the libGDX render thread;
                                        // rewardCallback is read when the runnable runs, not when
                                        // it is posted.
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (rewardCallback != null)
                                                    rewardCallback.onResult(false);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // No parameter hides the field here, so this clears AdManager's
                        // rewardedAd, and showRewardedAd then answers false straight away.
                        rewardedAd = null;
                    }
                });
    }

    /**
     * The completion listener is empty and the loads below start without waiting for it, so the
     * logged time covers only making these calls, not initialization or loading.
     */
    public void initializeAds(Activity activity) {
        Log.i("admob interstitial", "init ad");
        long startMillis = System.currentTimeMillis();
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Request ids in this list are served test ads by the SDK; the configuration is set before
        // the loads below so their requests use it.
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        loadInterstitialAd();
        loadRewardedAd();

        long endMillis = System.currentTimeMillis();

        Gdx.app.log("timer", "adtotal=" + (endMillis - startMillis));

    }

    /**
     * The null check runs inside the UI-thread task, so it sees the field as it is then; when no
     * ad is loaded the call quietly does nothing and tells no one.
     */
    public void showInterstitialAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
            }
        });
    }

    /**
     * For example, if the reward is earned, the listener gets true and rewardCallback is cleared,
     * so the later dismiss sends nothing. If the user closes early, the dismiss sends false. If no
     * ad is loaded, false is sent at once on the UI thread.
     */
    public void showRewardedAd(BoolResultListener callback) {
        // Kept for the show-failure and early-close paths, and cleared once the reward is earned.
        // The reward and no-ad results go to the callback argument directly.
        rewardCallback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.show(
                            activity,
                            new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Cleared before answering, so the dismiss callback that
                                    // follows the reward cannot also send false.
                                    rewardCallback = null;
                                    callback.onResult(true);
                                }
                            });
                } else
                    callback.onResult(false);
            }
        });
    }

}

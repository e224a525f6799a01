/*
 * Stand-in for the mobile ads SDK, which no registry serves: loads succeed at once on the main
 * looper with a blank ad, and a shown full-screen ad reports shown, then closed. Called members only.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String unitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAppOpenAdLoaded(new AppOpenAd());
            }
        });
    }

    /** The ad shows, and the user dismisses it after AdRequest.SHOWN_MS. */
    public void show(Activity activity, final FullScreenContentCallback callback) {
        // Fires synchronously and can repeat for the same ad, where the SDK shows an app open ad
        // only once; the activity is ignored.
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        }, AdRequest.SHOWN_MS);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}

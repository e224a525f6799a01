/*
 * Load callback for an app-open ad on the splash screen: a loaded ad is shown at once over the
 * splash activity, and a failed load is only logged as an error with the load error's text.
 */
package app.ringtone;

import android.util.Log;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashAppOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final SplashLaunchActivity activity;
    public SplashAppOpenAdLoadCallback(SplashLaunchActivity splashLaunchActivity) {
        activity=splashLaunchActivity;
    }

    @Override
    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AdmobBeta", "Error- " + loadAdError.toString());
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAd openAd) {
        // The handlers in this show callback are empty, so neither showing nor dismissing the ad
        // starts any further action from here.
        openAd.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }
}

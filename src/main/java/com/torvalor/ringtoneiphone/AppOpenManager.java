/*
 * Counts started activities across the whole application to spot a return to the foreground, and
 * at that moment either shows the held app-open ad or fetches one. The constructor registers the
 * callbacks at once, fetchAd fills appOpenAd asynchronously, and onActivityStarted uses it. The
 * static isShowingAd is shared with the show callback and with the tests, so a second show is
 * never stacked on one that is already up.
 */
package com.torvalor.ringtoneiphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ringtone.AppOpenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes back to the foreground, and keeps the next one
 * loaded. Built before the preferences exist, so it reads them only once an activity starts.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so AdsTest can read it and reset it between tests.
     */
    public static boolean isShowingAd = false;
    public final Application application;
    public AppOpenAd appOpenAd;
    public int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Returns early while an ad is already held, so repeated starts never begin a second load;
     * premium users never load one.
     */
    public void fetchAd() {
        if (appOpenAd != null || SplashLaunchActivity.isPremium()) {
            return;
        }
        AppOpenAd.load(application, application.getString(R.string.app_open_ad_unit), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError error) {
                    }
                });
    }

    /**
     * The first activity to start after all were stopped brings the app to the foreground.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count. With two activities: A starts (0→1, shows), B
        // starts (1→2, returns), both stop (back to 0), then A restarts (0→1, shows again).
        if (startedActivities++ > 0) {
            return;
        }
        if (appOpenAd != null && !isShowingAd && !SplashLaunchActivity.isPremium()) {
            appOpenAd.show(activity, new AppOpenAdCallback(this));
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Must pair with every start, or the count never falls back to 0 and no later return to
        // the foreground would show an ad.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

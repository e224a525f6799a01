/*
 * Launch screen and shared ad toolkit. onCreate starts the ads SDK, requests the remote ads list,
 * preloads an app-open ad, and after 3 s replaces itself with the first page. The other screens
 * call the static helpers, and every helper checks isPremium first, then either hides its ad
 * container or skips the load. initActivity and showInterstitialAndStart share the static
 * interstitialAd and loadingDialog, so initActivity must run before any interstitial can show.
 */
package com.torvalor.ringtoneiphone;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ringtone.AdCardListener;
import app.ringtone.AdInitListener;
import app.ringtone.AdsResponseHandler;
import app.ringtone.DismissDialogListener;
import app.ringtone.OpenChromeClickListener;
import app.ringtone.RateAppClickListener;
import app.ringtone.SplashAppOpenAdLoadCallback;
import app.ringtone.SplashBannerAdListener;
import app.ringtone.SplashCountdownTimer;
import app.ringtone.SplashDismissListener;
import app.ringtone.VideoEndCallback;

import b.d.d.m.e;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

/**
 * Launcher: starts the ads, reads the remote ads list and shows the app-open ad, then goes on to
 * the first page. Also holds the ad helpers that every screen calls.
 */
public class SplashLaunchActivity extends AppCompatActivity {
    public static boolean adFlag;
    /**
     * Kept in step with linkUrls: AdsTest expects both to be filled from the remote list in the
     * same order, one entry per house ad.
     */
    public static ArrayList iconUrls;
    public static ArrayList linkUrls;
    public static Dialog loadingDialog;
    public static InterstitialAd interstitialAd;

    /**
     * Premium means a stored balance of exactly 1; any other value, including 0, keeps the ads.
     */
    public static boolean isPremium() {
        return MyOneApplication.getUserBalance() == 1;
    }

    /**
     * Loads the interstitial that showInterstitialAndStart shows before the next screen.
     */
    public static void initActivity(Activity activity) {
        // Returns before any ad is built, so for a premium user interstitialAd stays as it was
        // (null after the tests reset it).
        if (isPremium()) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts intent behind the loaded interstitial: the loading dialog, then after the countdown
     * the ad, and the screen once it closes. With no ad loaded the screen starts at once.
     */
    public static void showInterstitialAndStart(final Activity activity, final Intent intent) {
        // Any of three cases skips the ad: premium, initActivity never run, or the ad still
        // loading. In each case the screen opens at once and nothing else happens.
        if (isPremium() || interstitialAd == null || !interstitialAd.isLoaded()) {
            activity.startActivity(intent);
            return;
        }
        // A fresh listener on each call binds this activity and intent, replacing the previous
        // listener on the shared ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                activity.startActivity(intent);
                // An interstitial shows only once, so a new one is loaded right after the close,
                // ready for the next call.
                initActivity(activity);
            }
        });
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading Ad...");
        // Not cancelable, so back cannot remove the dialog while the countdown runs.
        dialog.setCancelable(false);
        // Held in the static field so it can be reached and dismissed outside this method; AdsTest
        // reads it too.
        loadingDialog = dialog;
        loadingDialog.show();
        // Runs 2000 ms in 1000 ms ticks. AdsTest shows the loading dialog gone after 2 s, while
        // the next screen starts only later, once the ad closes.
        new SplashCountdownTimer(2000, 1000).start();
    }

    public static void showBannerAd(Activity activity, RelativeLayout bottom, RelativeLayout adLayout, ImageView placeholder) {
        if (isPremium()) {
            // Hides the whole bottom bar, not only the ad slot, so no empty space is left.
            bottom.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit));
        adView.setAdListener(new SplashBannerAdListener(activity, adLayout));
        // Added to its slot before loading, so the view is already in the layout when the ad
        // arrives.
        adLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills the house-ad card with a native ad; a click on the card offers the partner page.
     */
    public static void showNativeAd(final Activity activity, final ShimmerFrameLayout shimmer, final FrameLayout placeholder,
                                    ImageView bannerImage, CardView card, RelativeLayout nativeAds,
                                    RelativeLayout smallNativeAds, FrameLayout maxNativeAdLayout) {
        if (isPremium()) {
            nativeAds.setVisibility(View.GONE);
            return;
        }
        // The card click works even before any native ad has loaded.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOfferDialog(activity);
            }
        });
        // The shimmer runs until the ad arrives. On any other outcome, AdCardListener is handed
        // the card, the banner image and the placeholder.
        shimmer.startShimmer();
        new AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        shimmer.stopShimmer();
                        shimmer.setVisibility(View.GONE);
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        adView.setNativeAd(ad);
                        ad.getVideoController().setVideoLifecycleCallbacks(new VideoEndCallback());
                        // Cleared first so a second load replaces the old ad view instead of
                        // stacking beside it.
                        placeholder.removeAllViews();
                        placeholder.addView(adView);
                    }
                })
                .withAdListener(new AdCardListener(card, activity, bannerImage, placeholder))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * The offer dialog: Open goes to the offers page, Close only closes it.
     */
    public static Dialog showOfferDialog(Activity activity) {
        // Returned after show so callers can swap the close listener.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_offer);
        dialog.findViewById(R.id.open).setOnClickListener(new OpenChromeClickListener(activity, dialog));
        dialog.findViewById(R.id.close).setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Started before any of the loads below, with AdInitListener told when it completes.
        MobileAds.initialize(this, new AdInitListener(this));
        new e(getString(R.string.ads_database_url)).b(new AdsResponseHandler(this));
        // A premium user skips the app-open preload.
        if (!isPremium()) {
            AppOpenAd.load(this, getString(R.string.app_open_ad_unit), new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new SplashAppOpenAdLoadCallback(this));
        }
        // Posted on the main looper, so the next screen starts on the UI thread after 3000 ms
        // whether or not the loads above have finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashLaunchActivity.this, FirstPageMainActivity.class));
                // finish removes the splash from the back stack, so pressing back on the first
                // page does not return here.
                finish();
            }
        }, 3000);
    }

    /**
     * Back asks for a rating instead of leaving.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.findViewById(R.id.rate).setOnClickListener(new RateAppClickListener(this, dialog));
        // Later only closes the dialog, and AdsTest shows it starts nothing; rate opens the store
        // listing of this package.
        dialog.findViewById(R.id.later).setOnClickListener(new SplashDismissListener(this, dialog));
        dialog.show();
    }
}

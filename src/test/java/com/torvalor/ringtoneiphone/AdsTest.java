/*
 * Robolectric tests for the ad helpers, the remote ads list, the premium screen and the dialogs.
 * Each test builds real activities, clicks their views and advances the main looper's clock to
 * drive the timers. It then checks the ad views, the shown dialogs and the intents the activities
 * start. The static state in SplashLaunchActivity and AppOpenManager is reset before each test
 * because it outlives a single test.
 */
package com.torvalor.ringtoneiphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.ringtone.AdsResponseHandler;

import b.d.d.m.e;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Ads, the remote ads list, the premium purchase and the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void noAdYetAndAllPermissionsGranted() {
        // Granted up front so Home does not stop at the permission screens that ScreensTest
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ScreensTest.RUNTIME_PERMISSIONS);
        SplashLaunchActivity.interstitialAd = null;
        SplashLaunchActivity.iconUrls = null;
        AppOpenManager.isShowingAd = false;
    }

    /**
     * Polls for work done off the main thread: up to 500 rounds of idling the main looper and
     * sleeping 20 ms, about 10 s in all, then fails if done still reports false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static String nextScreen(Activity activity) {
        // Pops the intent, so each call moves on to the next one; null means nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bannerAndNativeAdsFillTheirSlotsUnlessPremium() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertTrue(((ViewGroup) home.findViewById(R.id.ads2)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) home.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals(View.GONE, home.findViewById(R.id.banner_image).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.shimmer_300).getVisibility());

        MyOneApplication.setUserBalance(1);
        // Cleared again so the last assert proves that a premium initActivity loads no
        // interstitial.
        SplashLaunchActivity.interstitialAd = null;
        Home premium = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(View.GONE, premium.findViewById(R.id.btm10).getVisibility());
        assertEquals(View.GONE, premium.findViewById(R.id.nativeAds).getVisibility());
        // No AdView in the slot, because premium hides the bar and returns before building one.
        assertEquals(0, ((ViewGroup) premium.findViewById(R.id.ads2)).getChildCount());
        assertNull(SplashLaunchActivity.interstitialAd);
    }

    @Test
    public void interstitialShowsAfterTheLoadingDialogAndTheNextScreenStartsWhenItCloses() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertTrue(SplashLaunchActivity.interstitialAd.isLoaded());
        home.findViewById(R.id.iphonepro14).performClick();
        assertTrue(SplashLaunchActivity.loadingDialog.isShowing());
        assertNull(nextScreen(home));
        // After 2 s the loading dialog is gone, yet the screen still waits for the ad to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(SplashLaunchActivity.loadingDialog.isShowing());
        assertNull(nextScreen(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(RingtoneListActivity.class.getName(), nextScreen(home));

        // A fresh interstitial is requested but not loaded yet, so the next tile opens its list at
        // once, with no dialog.
        SplashLaunchActivity.initActivity(home);
        home.findViewById(R.id.ringtone14promax).performClick();
        assertEquals(BollywoodListActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void appOpenAdShowsOnEachReturnToTheForegroundUnlessPremium() {
        ActivityController<FirstPageMainActivity> page = Robolectric.buildActivity(FirstPageMainActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            // Stop brings the started count to 0 and restart brings it back to 1, which counts as
            // a return to the foreground. The second round proves that a new ad was fetched after
            // the first one.
            page.pause().stop().restart();
            assertTrue(AppOpenManager.isShowingAd);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(AppOpenManager.isShowingAd);
        }
        MyOneApplication.setUserBalance(1);
        // With premium on, the same return shows nothing.
        page.pause().stop().restart();
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void remoteAdsListFillsTheUrlsInOrderOrShowsServerIssue() throws Exception {
        SplashLaunchActivity splash = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        // The ads list arrives off the main thread, hence waitFor.
        waitFor(() -> SplashLaunchActivity.iconUrls != null);
        assertEquals(Arrays.asList("http://localhost/ads/tunes.png", "http://localhost/ads/walls.png",
                "http://localhost/ads/games.png"), SplashLaunchActivity.iconUrls);
        assertEquals(Arrays.asList("http://localhost/ads/tunes", "http://localhost/ads/walls",
                "http://localhost/ads/games"), SplashLaunchActivity.linkUrls);

        // A path that cannot be read must end in the Server Issue toast rather than an exception.
        new e("target/no-such-ads.json").b(new AdsResponseHandler(splash));
        waitFor(() -> "Server Issue".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void purchaseWithoutTheStoreEndsUnpaidAndBackCloses() throws Exception {
        // The test starts as premium, so the balance can only reach 0 through the purchase that
        // cannot reach the store.
        MyOneApplication.setUserBalance(1);
        AppHomePageMainActivity homePage = Robolectric.buildActivity(AppHomePageMainActivity.class).setup().get();
        homePage.findViewById(R.id.premium).performClick();
        Intent premiumScreen = shadowOf(homePage).getNextStartedActivity();
        PremiumRemoveAdsActivity premium = Robolectric.buildActivity(PremiumRemoveAdsActivity.class, premiumScreen).setup().get();
        premium.findViewById(R.id.purchase).performClick();
        waitFor(() -> MyOneApplication.getUserBalance() == 0);
        premium.findViewById(R.id.back).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void splashBackAsksForARating() {
        SplashLaunchActivity splash = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        splash.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Later closes the dialog without starting anything.
        rate.findViewById(R.id.later).performClick();
        assertFalse(rate.isShowing());
        assertNull(nextScreen(splash));

        splash.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        // Rate opens the store page of this package through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.torvalor.ringtoneiphone", store.getDataString());
    }

    @Test
    public void houseAdCardOffersThePartnerPageInChrome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.qurekanative).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Close only dismisses the dialog. Open dismisses it too, then hands the partner page to
        // the browser app named by package.
        offer.findViewById(R.id.close).performClick();
        assertFalse(offer.isShowing());
        assertNull(nextScreen(home));

        home.findViewById(R.id.qurekanative).performClick();
        offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.open).performClick();
        assertFalse(offer.isShowing());
        assertEquals("com.android.chrome", shadowOf(home).getNextStartedActivity().getPackage());
    }

    @Test
    public void onceOnlyOfferOnTheHomePageIsStoredAndNotShownAgain() {
        Robolectric.buildActivity(AppHomePageMainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        // Closing the home-page offer stores 1 under user_onetime.
        assertEquals(1, MyOneApplication.sharedPreferences.getInt("user_onetime", 0));
        // The dialog count before the next two pages are built; neither page may add to it.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(AppHomePageMainActivity.class).setup();
        Robolectric.buildActivity(FirstPageMainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}

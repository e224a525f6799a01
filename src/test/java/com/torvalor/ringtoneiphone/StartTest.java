/*
 * Drives the app's launch chain under Robolectric, building each screen from the intent the screen
 * before it actually started. A screen that starts nothing, or starts the wrong activity,
 * therefore fails the test. Between screens the test idles the main looper, closes the first
 * page's dialog and clicks start buttons, while open turns each intent into a set-up activity.
 */
package com.torvalor.ringtoneiphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as the launcher does and follows its own flow to Home, printing each screen.
 * The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The intent must name a component: an implicit intent, or a null one, throws
     * NullPointerException here.
     */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    @Test
    public void launcherLeadsThroughTheFirstAndHomePagesToHome() throws Exception {
        // Returns null when the manifest declares no launcher activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launcher);
        assertEquals(SplashLaunchActivity.class, splash.getClass());
        // Delayed work that the splash posted runs only once the paused looper's clock passes its
        // due time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Activity firstPage = open(shadowOf(splash).getNextStartedActivity());
        assertEquals(FirstPageMainActivity.class, firstPage.getClass());
        // The newest dialog is taken as the offer the first page showed during setup.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.close).performClick();
        assertEquals(false, offer.isShowing());
        assertEquals(1, MyOneApplication.sharedPreferences.getInt("user_onetime", 0));
        firstPage.findViewById(R.id.start).performClick();

        Activity homePage = open(shadowOf(firstPage).getNextStartedActivity());
        assertEquals(AppHomePageMainActivity.class, homePage.getClass());
        homePage.findViewById(R.id.start).performClick();

        Activity home = open(shadowOf(homePage).getNextStartedActivity());
        assertEquals(Home.class, home.getClass());
    }
}

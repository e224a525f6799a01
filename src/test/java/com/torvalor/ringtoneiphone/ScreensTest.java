/*
 * Robolectric tests for the permission requests Home makes and for the call screen cards.
 * RUNTIME_PERMISSIONS lists the runtime permissions Home asks for, in the order it asks. AdsTest
 * grants the same array so its screens skip these requests.
 */
package com.torvalor.ringtoneiphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String[] RUNTIME_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.RECORD_AUDIO"};

    @Test
    public void homeAsksForWriteSettingsAndTheMissingPermissionsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED denies write-settings, so Home must send the user to the system screen for
        // it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(home).getNextStartedActivityForResult(); // the permission screen, started last
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.torvalor.ringtoneiphone", settings.intent.getDataString());
        // The request codes are 1 for write-settings and 111 for the runtime permission batch.
        assertEquals(1, settings.requestCode);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(111, asked.requestCode);
        // Nothing is granted yet, so all six are asked for, in this order.
        assertEquals(Arrays.asList(RUNTIME_PERMISSIONS), Arrays.asList(asked.requestedPermissions));

        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With everything allowed, Home starts nothing for a result and requests no permission.
        shadowOf(app).grantPermissions(RUNTIME_PERMISSIONS);
        Home allowed = Robolectric.buildActivity(Home.class).setup().get();
        assertNull(shadowOf(allowed).getNextStartedActivityForResult());
        assertNull(shadowOf(allowed).getLastRequestedPermission());
    }

    @Test
    public void eachCardOpensTheCallTuneScreenAndBackIconsClose() {
        SetCardActivity cards = Robolectric.buildActivity(SetCardActivity.class).setup().get();
        for (int card : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
            cards.findViewById(card).performClick();
            // Ten seconds of clock cover the interstitial path, which can hold the next screen
            // behind a countdown and an ad.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent next = shadowOf(cards).getNextStartedActivity();
            assertEquals(SetCallTuneActivity.class.getName(), next.getComponent().getClassName());
        }
        SetCallTuneActivity tune = Robolectric.buildActivity(SetCallTuneActivity.class).setup().get();
        tune.findViewById(R.id.imgback).performClick();
        assertTrue(tune.isFinishing());
        cards.findViewById(R.id.imgback).performClick();
        assertTrue(cards.isFinishing());
    }
}

/*
 * Sets up app-wide services when the process starts: push notifications, the Mobile Ads SDK and an
 * app-open ad manager. It then opens a private preferences file named "my" and stores the file and
 * one editor in static fields. The static balance accessors read and write "user_balance" through
 * those fields, so they work only after onCreate has run. A Billing instance is created along with
 * the application object, and its configuration builds the public key by XOR-ing decoded
 * characters with a repeating character key.
 */
package com.torvalor.ringtoneiphone;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import notify.push.PushClient;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.solovyev.android.checkout.Billing;

public class MyOneApplication extends Application {
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor preferencesEditor;

    /**
     * Created during field initialization, before onCreate runs, so it cannot rely on anything
     * onCreate sets up.
     */
    public final Billing sdkHelper = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            // No key ships: the billing library refuses an empty one, and this placeholder decodes
            // to no valid key, so no purchase verifies.
            char[] encoded = new String(Base64.decode("AA==", 0)).toCharArray();
            int length = encoded.length;
            char[] key = "owner@mail.example".toCharArray();
            int keyLength = key.length;
            char[] decoded = new char[length];
            // XOR each character with the repeating key
            for (int i = 0; i < length; i++) {
                // The index modulo keyLength makes the key repeat: with a key of length k,
                // position k uses key[0] again.
                decoded[i] = (char) (encoded[i] ^ key[i % keyLength]);
            }
            return new String(decoded);
        }
    });
    @Override
    public void onCreate() {
        super.onCreate     ();
        PushClient.setLogLevel(PushClient.LogLevel.VERBOSE, PushClient.LogLevel.NONE);
        PushClient.init(this);
        PushClient.setAppId("YOUR_PUSH_APP_ID");
        // The completion listener is empty, so initialization results are ignored and no code
        // waits on them.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        new AppOpenManager(MyOneApplication.this);

        // The static fields are assigned here. Until then the balance accessors would dereference
        // null.
        sharedPreferences = getSharedPreferences("my", MODE_PRIVATE);
        preferencesEditor = sharedPreferences.edit();
    }
    public static Integer getUserBalance(){
        // Returns 0 when the key has never been written.
        return sharedPreferences.getInt("user_balance", 0);
    }

    public static void setUserBalance(Integer userBalance){
        // commit writes synchronously and its boolean result is dropped. A null argument throws
        // NullPointerException when putInt unboxes it.
        preferencesEditor.putInt("user_balance", userBalance).commit();
    }

}

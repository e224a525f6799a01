/*
 * Builds the app's home screen. On creation it inflates the layout and hands the ad containers to
 * SplashLaunchActivity helpers. On Android 6.0 and later it then sends the user to the system
 * screen for modifying settings when that right is missing, and asks in one batch for any missing
 * runtime permissions. Last, it wires six image tiles to open list screens, each passing a title
 * in the "str" extra. Three tiles go through the interstitial helper and three start directly. The
 * launchIntent field is shared: it first holds the settings intent, and each tile click overwrites
 * it.
 */
package com.torvalor.ringtoneiphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Home extends Activity {
    /**
     * Bound to layout views in onCreate, so they are null before setContentView and the
     * findViewById calls have run.
     */
    public ImageView iphonePro14Image, iphone13ProMaxImage, ringtone14ProMaxImage;
    public ImageView iphone11MaxImage, iphone12Image, iphone12ProMaxImage;
    public SharedPreferences preferences;
    /**
     * Reused for both the write-settings request and every tile's navigation; whichever ran last
     * is what it holds.
     */
    public Intent launchIntent;

    /**
     * Returns true when the permission is already granted or the device is below API 23, where
     * runtime checks do not apply. Otherwise it appends the permission to the caller's list and
     * returns the framework's rationale flag. A missing permission that has never been requested
     * therefore returns false, and the caller counts it among its missing entries.
     */
    public final boolean addPermissionIfMissing(List<String> permissions, String permission) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home);
        // Must run after setContentView, because the ad helpers below look up views in the
        // inflated layout.
        SplashLaunchActivity.initActivity(this);
        SplashLaunchActivity.showBannerAd(this,
                findViewById(R.id.btm10),
                findViewById(R.id.ads2),
                findViewById(R.id.bannerads));

        RecyclerView nativeMopubList = findViewById(R.id.nativemopub);
        SplashLaunchActivity.showNativeAd(this,
                findViewById(R.id.shimmer_300),
                findViewById(R.id.fl_adplaceholder),
                findViewById(R.id.banner_image),
                findViewById(R.id.qurekanative),
                findViewById(R.id.nativeAds),
                findViewById(R.id.sNativeAds),
                findViewById(R.id.max_native_ad_layout));
        // Request code under which the write-settings screen reports back through
        // onActivityResult.
        int requestCode = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canWrite covers the special "modify system settings" right, which cannot be granted
            // through requestPermissions and needs its own settings screen.
            if (!Settings.System.canWrite(this)) {
                // The field is null on a fresh activity, so the intent is built once here and
                // pointed at this package through a "package:" data URI.
                if (this.launchIntent == null) {
                    this.launchIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    this.launchIntent.setData(Uri.parse(new StringBuilder("package:").append(getPackageName()).toString()));
                }
                // The activity is only started here; the permission request below does not wait
                // for the user to return from it.
                startActivityForResult(this.launchIntent, requestCode);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> missingNames = new ArrayList<>();
                List<String> missingPermissions = new ArrayList<>();

                // Each call both collects the permission for the request and reports whether it
                // was missing without a rationale, so every permission in this run must go through
                // the helper.
                if (!addPermissionIfMissing(missingPermissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                    missingNames.add("Read Storage");
                }
                if (!addPermissionIfMissing(missingPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    missingNames.add("Write Storage");
                }
                if (!addPermissionIfMissing(missingPermissions, "android.permission.READ_PHONE_STATE")) {
                    missingNames.add("Read Phone State");
                }
                if (!addPermissionIfMissing(missingPermissions, "android.permission.READ_CONTACTS")) {
                    missingNames.add("Read Contacts");
                }
                if (!addPermissionIfMissing(missingPermissions, "android.permission.WRITE_CONTACTS")) {
                    missingNames.add("Write Contacts");
                }
                if (!addPermissionIfMissing(missingPermissions, "android.permission.RECORD_AUDIO")) {
                    missingNames.add("Microphone");
                }
                // requestPermissions is called only when something is missing, so a fully granted
                // app shows no dialog.
                if (missingPermissions.size() > 0) {
                    // toArray fills this array because it is sized exactly to the list.
                    String[] permissionArray = new String[missingPermissions.size()];
                    missingPermissions.toArray(permissionArray);
                    // Code 111 identifies this batch in the permission-result callback.
                    requestPermissions(permissionArray, 111);
                }
            }
        }

        iphonePro14Image = findViewById(R.id.iphonepro14);
        iphone13ProMaxImage = findViewById(R.id.iphone13promax);
        ringtone14ProMaxImage = findViewById(R.id.ringtone14promax);
        iphone11MaxImage = findViewById(R.id.iphone11max);
        iphone12Image = findViewById(R.id.iphone12);
        iphone12ProMaxImage = findViewById(R.id.iphone12promax);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.preferences.getInt("posi", 0);

        // Each tile builds a fresh intent for its own target screen, so an earlier click never
        // leaves extras behind.
        iphonePro14Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home.this.launchIntent = new Intent(Home.this, RingtoneListActivity.class);
                Home.this.launchIntent.putExtra("str", "Iphone Pro 14");
                // The helper receives the intent and takes charge of starting it, presumably
                // around an interstitial ad, instead of Home calling startActivity itself.
                SplashLaunchActivity.showInterstitialAndStart(Home.this, Home.this.launchIntent);
            }
        });

        iphone13ProMaxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on the application context rather than the activity; startActivity is
                // still called on the activity, so no new-task flag is needed.
                Home.this.launchIntent = new Intent(Home.this.getApplicationContext(), FunnyListActivity.class);
                Home.this.launchIntent.putExtra("str", "Iphone13 Pro Max");
                Home.this.startActivity(Home.this.launchIntent);
            }
        });

        ringtone14ProMaxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home.this.launchIntent = new Intent(Home.this.getApplicationContext(), BollywoodListActivity.class);
                Home.this.launchIntent.putExtra("str", "Ringtone 14 Pro Max");
                SplashLaunchActivity.showInterstitialAndStart(Home.this, Home.this.launchIntent);
            }
        });

        iphone11MaxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home.this.launchIntent = new Intent(Home.this.getApplicationContext(), NotificationListActivity.class);
                Home.this.launchIntent.putExtra("str", "Iphone 11 Max");
                Home.this.startActivity(Home.this.launchIntent);
            }
        });

        iphone12Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home.this.launchIntent = new Intent(Home.this.getApplicationContext(), AnimalListActivity.class);
                Home.this.launchIntent.putExtra("str", "Iphone 12 Ringtone");
                SplashLaunchActivity.showInterstitialAndStart(Home.this, Home.this.launchIntent);
            }
        });

        iphone12ProMaxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home.this.launchIntent = new Intent(Home.this.getApplicationContext(), SoundeffectActivity.class);
                Home.this.launchIntent.putExtra("str", "Iphone 12 Pro Max Ringtone");
                Home.this.startActivity(Home.this.launchIntent);
            }
        });
    }
}

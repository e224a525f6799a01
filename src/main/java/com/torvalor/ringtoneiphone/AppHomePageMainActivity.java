/*
 * Wires the home page: the start button opens the sound tiles of Home, and the premium button
 * opens the remove-ads screen, both through a plain startActivity with no interstitial in between.
 * The offer dialog is shown on creation only while the stored user_onetime flag is still 0.
 */
package com.torvalor.ringtoneiphone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ringtone.HomePageDismissListener;

/**
 * Home page: a start button on to the sound tiles, the premium screen, and the offer dialog once.
 */
public class AppHomePageMainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_home_page);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppHomePageMainActivity.this, Home.class));
            }
        });
        findViewById(R.id.premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppHomePageMainActivity.this, PremiumRemoveAdsActivity.class));
            }
        });
        // The close button's listener is swapped after showOfferDialog returns, because a view
        // keeps one click listener; HomePageDismissListener replaces the plain dismiss, and
        // AdsTest shows that closing here stores 1, so neither page offers the dialog again.
        if (MyOneApplication.sharedPreferences.getInt("user_onetime", 0) == 0) {
            Dialog dialog = SplashLaunchActivity.showOfferDialog(this);
            dialog.findViewById(R.id.close).setOnClickListener(new HomePageDismissListener(this, dialog));
        }
    }
}

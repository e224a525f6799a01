/*
 * Wires the first page: its start button opens the home page, and while user_onetime is still 0
 * the offer dialog is shown on creation.
 */
package com.torvalor.ringtoneiphone;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ringtone.FirstPageDismissListener;

/**
 * First page after the splash: a start button on to the home page, and the offer dialog once.
 */
public class FirstPageMainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_first_page);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstPageMainActivity.this, AppHomePageMainActivity.class));
            }
        });
        // showOfferDialog returns the shown dialog so its close listener can be replaced;
        // FirstPageDismissListener takes over from the plain dismiss, and AdsTest shows this page
        // skips the dialog once the flag is 1.
        if (MyOneApplication.sharedPreferences.getInt("user_onetime", 0) == 0) {
            Dialog dialog = SplashLaunchActivity.showOfferDialog(this);
            dialog.findViewById(R.id.close).setOnClickListener(new FirstPageDismissListener(this, dialog));
        }
    }
}

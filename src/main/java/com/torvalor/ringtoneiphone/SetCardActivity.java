/*
 * Shows a screen of four selectable tiles from activity_select_card, and any tile leads to
 * SetCallTuneActivity through SplashLaunchActivity.showInterstitialAndStart. The same banner and
 * native ad views as in SetCallTuneActivity are looked up by id and handed to SplashLaunchActivity
 * helpers. The back image and system back both end the activity. The tile and back fields are
 * filled in onCreate and stay null until it runs.
 */
package com.torvalor.ringtoneiphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

public class SetCardActivity extends AppCompatActivity {
    public ImageView backBt;
    /**
     * The four tiles share one click behaviour, so which tile was chosen is not passed on to the
     * next screen.
     */
    public RelativeLayout relativeLayout1;
    public RelativeLayout relativeLayout2;
    public RelativeLayout relativeLayout3;
    public RelativeLayout relativeLayout4;

    /**
     * Static helper taking the activity so the anonymous listeners can call it. requireNonNull
     * throws NullPointerException on a null argument before any Intent is built.
     */
    public static void openCallTuneActivity(SetCardActivity setCardActivity) {
        Objects.requireNonNull(setCardActivity);
        // Only builds the Intent for SetCallTuneActivity. Starting it, and anything shown first,
        // is left to showInterstitialAndStart.
        SplashLaunchActivity.showInterstitialAndStart(setCardActivity, new Intent(setCardActivity, SetCallTuneActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() ends this activity even if the superclass back handling leaves it running, so
        // both back paths close this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById lookups below, or they return null and
        // the listener calls that follow throw.
        setContentView(R.layout.activity_select_card);
        SplashLaunchActivity.initActivity(this);
        RelativeLayout relativeLayout = findViewById(R.id.btm10);
        RelativeLayout relativeLayout2 = findViewById(R.id.ads2);
        ImageView imageView = findViewById(R.id.bannerads);
        SplashLaunchActivity.showBannerAd(this, relativeLayout, relativeLayout2, imageView);
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_300);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        ImageView imageView2 = findViewById(R.id.banner_image);
        CardView qurekaviews = findViewById(R.id.qurekanative);
        RelativeLayout relativeLayout3 = findViewById(R.id.nativeAds);
        RelativeLayout relativeLayout4 = findViewById(R.id.sNativeAds);
        RecyclerView nativemopub = findViewById(R.id.nativemopub);
        // The last argument is looked up inline by id and passed straight through without a typed
        // local.
        SplashLaunchActivity.showNativeAd(this, shimmerFrameLayout, frameLayout, imageView2, qurekaviews, relativeLayout3, relativeLayout4, findViewById(R.id.max_native_ad_layout));
        this.backBt = findViewById(R.id.imgback);
        // img1 to img4 must be RelativeLayouts in activity_select_card or these assignments throw
        // ClassCastException. A missing id leaves null, and the setOnClickListener calls below
        // then throw.
        this.relativeLayout1 = findViewById(R.id.img1);
        this.relativeLayout2 = findViewById(R.id.img2);
        this.relativeLayout3 = findViewById(R.id.img3);
        this.relativeLayout4 = findViewById(R.id.img4);
        // Each tile listener passes the outer activity, not the clicked view, so all four tiles
        // lead to the same SetCallTuneActivity screen.
        this.relativeLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SetCardActivity.openCallTuneActivity(SetCardActivity.this);
            }
        });
        this.relativeLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SetCardActivity.openCallTuneActivity(SetCardActivity.this);
            }
        });
        this.relativeLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SetCardActivity.openCallTuneActivity(SetCardActivity.this);
            }
        });
        this.relativeLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SetCardActivity.openCallTuneActivity(SetCardActivity.this);
            }
        });
        this.backBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Routes the image click through onBackPressed, so tapping the image and pressing
                // system back share one path.
                SetCardActivity.this.onBackPressed();
            }
        });
    }
}

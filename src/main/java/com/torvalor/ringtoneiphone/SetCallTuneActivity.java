/*
 * Builds a screen from activity_set_call_tune, passes its ad-related views to SplashLaunchActivity
 * helpers, and wires a back image so it closes the screen the same way the system back button
 * does.
 */
package com.torvalor.ringtoneiphone;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public class SetCallTuneActivity extends AppCompatActivity {
    /**
     * Back image from the layout. It is assigned in onCreate, and its click calls onBackPressed.
     */
    public ImageView backBt;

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
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_set_call_tune);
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
        this.backBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Routes the image click through onBackPressed, so tapping the image and pressing
                // system back run the same code.
                SetCallTuneActivity.this.onBackPressed();
            }
        });
    }
}

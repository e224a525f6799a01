/*
 * Stand-in for the mobile ads SDK, which no registry serves: loads succeed at once on the main
 * looper with a blank ad, and a shown full-screen ad reports shown, then closed. Called members only.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Shows a native ad: blank here. */
public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * Only stores the ad; the SDK also binds the ad's asset views.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}

/*
 * Stand-in for the mobile ads SDK, which no registry serves: loads succeed at once on the main
 * looper with a blank ad, and a shown full-screen ad reports shown, then closed. Called members only.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import android.content.Context;

public class AdLoader {
    public final Builder builder;

    public AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Ignores the request and unit id; nativeListener must have been set through
     * forUnifiedNativeAd, or the posted run throws NullPointerException.
     */
    public void loadAd(AdRequest request) {
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                builder.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                if (builder.adListener != null) {
                    builder.adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        public final Context context;
        public final String unitId;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        public AdListener adListener;

        public Builder(Context context, String unitId) {
            this.context = context;
            this.unitId = unitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

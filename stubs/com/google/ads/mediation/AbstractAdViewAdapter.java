/*
 * Stand-in for the mobile ads SDK, which no registry serves: loads succeed at once on the main
 * looper with a blank ad, and a shown full-screen ad reports shown, then closed. Called members only.
 */
package com.google.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;

public abstract class AbstractAdViewAdapter implements MediationBannerAdapter<Object, Object>, MediationInterstitialAdapter<Object, Object> {
    public InterstitialAd interstitialAd;
    public MetadataReceiver metadataReceiver;

    /** Takes the ad metadata of the adapter's interstitial. */
    public interface MetadataReceiver {
        void zzb(Bundle adMetadata);
    }

    public static InterstitialAd zzb(AbstractAdViewAdapter adapter) {
        return adapter.interstitialAd;
    }

    public static MetadataReceiver zza(AbstractAdViewAdapter adapter) {
        return adapter.metadataReceiver;
    }
}

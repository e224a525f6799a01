/*
 * Stand-in for the mobile ads SDK, which no registry serves: loads succeed at once on the main
 * looper with a blank ad, and a shown full-screen ad reports shown, then closed. Called members only.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

public class InterstitialAd {
    public final Context context;
    public AdListener listener;
    public String unitId;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and never checks the unit id, unlike the SDK, which throws when none is
     * set.
     */
    public void loadAd(AdRequest request) {
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad opens, and the user closes it after SHOWN_MS; an ad that is not loaded shows nothing. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        if (shown != null) {
            shown.onAdOpened();
            AdRequest.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shown.onAdClosed();
                }
            }, AdRequest.SHOWN_MS);
        }
    }

    /**
     * Always an empty Bundle here, where the SDK returns the loaded ad's metadata.
     */
    public Bundle getAdMetadata() {
        return new Bundle();
    }
}

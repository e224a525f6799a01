/*
 * Stand-in for the mobile ads SDK, which no registry serves: loads succeed at once on the main
 * looper with a blank ad, and a shown full-screen ad reports shown, then closed. Called members only.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** Where every load and initialisation reports. */
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a full-screen ad stays before the user closes it. */
    public static final long SHOWN_MS = 5000;

    /**
     * Takes no targeting options here, unlike the SDK builder.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Stand-in for the mobile ads SDK, which no registry serves: loads succeed at once on the main
 * looper with a blank ad, and a shown full-screen ad reports shown, then closed. Called members only.
 */
package com.google.android.gms.ads;

/**
 * Fields here, whereas the SDK uses getCode, getMessage and getDomain.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}

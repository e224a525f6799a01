/*
 * Full-screen callback for the app-open ad that keeps the manager's static isShowingAd flag in
 * step with the ad's display and, after dismissal, clears the used ad and requests a new one.
 */
package app.ringtone;

import com.torvalor.ringtoneiphone.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;
    public AppOpenAdCallback(AppOpenManager manager) {
        super();
        this.manager = manager;
    }
    public void onAdDismissedFullScreenContent() {

        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }
    /**
     * A failed show leaves both isShowingAd and appOpenAd unchanged.
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}

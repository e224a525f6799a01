/*
 * Completion callback for mobile ads SDK initialization whose handler is empty, so nothing follows
 * once initialization finishes; the constructor ignores the activity it is given.
 */
package app.ringtone;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {
    public AdInitListener(SplashLaunchActivity splashLaunchActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {

    }
}

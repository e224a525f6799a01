/*
 * Banner ad listener for the splash screen whose callbacks do nothing except on a load failure,
 * where the error code goes to the base class first and the exception raised afterwards is caught
 * and printed. The context and layout are stored, but no shown callback uses them.
 */
package app.ringtone;

import android.content.Context;
import android.widget.RelativeLayout;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;
import com.google.android.gms.ads.AdListener;

public final class SplashBannerAdListener extends AdListener {

    public final Context context;
    public final RelativeLayout layout;
    public  SplashBannerAdListener(Context context, RelativeLayout layout) {
        super();
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() { }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The base call runs before the try block, so the base handling still happens even though
        // the block always throws.
        super.onAdFailedToLoad(errorCode);
        try {
            boolean adFlag = SplashLaunchActivity.adFlag;
            // always throws; the exception is caught and logged below
            throw null;
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdOpened() { }

    @Override
    public void onAdLeftApplication() { }

    @Override
    public void onAdClosed() { }

    @Override
    public void onAdClicked() { }

}

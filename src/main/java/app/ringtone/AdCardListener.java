/*
 * Ad event listener that hides a placeholder image once an ad loads or opens, and catches and
 * prints the exception raised when an ad fails to load. The card, activity and frame layout are
 * stored, but the shown callbacks use only the image view.
 */
package app.ringtone;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;
import com.google.android.gms.ads.AdListener;

public final class AdCardListener extends AdListener {

    public final CardView cardView;

    public final Activity activity;

    public final ImageView imageView;

    public final FrameLayout frameLayout;

    public AdCardListener(CardView cardView, Activity activity, ImageView imageView, FrameLayout frameLayout) {
        super();
        this.cardView = cardView;
        this.activity = activity;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        // GONE, unlike INVISIBLE, also frees the space the image took in the layout.
        this.imageView.setVisibility(View.GONE);
    }

    public void onAdOpened() {
        super.onAdOpened();
        this.imageView.setVisibility(View.GONE);
    }

    /**
     * The error code is not read, and this path ends in the catch, which prints the stack trace
     * and leaves the placeholder image visible.
     */
    public void onAdFailedToLoad(int i) {
        try {
            boolean adFlag = SplashLaunchActivity.adFlag;
            // always throws; the exception is caught and logged below
            throw null;
        } catch ( Exception e) {
                e.printStackTrace();
        }
    }
}

/*
 * Countdown timer that ignores ticks and, when time runs out, closes the splash activity's static
 * loading dialog if it is showing, then tries to show the static interstitial ad.
 */
package app.ringtone;

import android.os.CountDownTimer;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;

public final class SplashCountdownTimer extends CountDownTimer {

    public  SplashCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (SplashLaunchActivity.loadingDialog.isShowing()) {
            SplashLaunchActivity.loadingDialog.dismiss();
        }

        // An exception thrown by show is printed here instead of reaching the timer's caller.
        try {
            SplashLaunchActivity.interstitialAd.show();
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }
}

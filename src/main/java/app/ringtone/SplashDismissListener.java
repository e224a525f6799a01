/*
 * Click listener that only dismisses its dialog; the splash activity passed to the constructor is
 * not stored.
 */
package app.ringtone;

import android.app.Dialog;
import android.view.View;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;

public  class SplashDismissListener implements View.OnClickListener {


    public final Dialog dialog;
    public SplashDismissListener(SplashLaunchActivity splashLaunchActivity, Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Click listener that dismisses the dialog, then opens this app's store details page, built by
 * appending the app's own package name to the store URL as the id parameter.
 */
package app.ringtone;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;

public class RateAppClickListener implements View.OnClickListener {

    public final SplashLaunchActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(SplashLaunchActivity splashLaunchActivity, Dialog dialog) {
        activity=splashLaunchActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already gone when the store page opens.
        dialog.dismiss();
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

}

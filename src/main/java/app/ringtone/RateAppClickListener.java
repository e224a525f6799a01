package app.ringtone;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;

public class RateAppClickListener implements View.OnClickListener {

    public final SplashLaunchActivity nowActivity;
    public final Dialog nowdialog;

    public RateAppClickListener(SplashLaunchActivity splashLaunchActivity, Dialog dialog) {
        nowActivity=splashLaunchActivity;
        nowdialog=dialog;
    }

    @Override
    public void onClick(View v) {
        nowdialog.dismiss();
        // Opens the store page for this app's own package; throws ActivityNotFoundException if
        // nothing handles ACTION_VIEW.
        nowActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + nowActivity.getPackageName())));
    }

}

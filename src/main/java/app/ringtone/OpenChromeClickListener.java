/*
 * Click listener that opens a fixed web address in a specific browser app and then dismisses the
 * dialog.
 */
package app.ringtone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenChromeClickListener implements View.OnClickListener {

    public final Activity activity;

    public final Dialog dialog;

    public OpenChromeClickListener(Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        Intent chromeIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://offers.example/"));
        // Pinning the package limits the intent to that one app; if it is not installed,
        // startActivity throws ActivityNotFoundException and the dialog is not dismissed.
        chromeIntent.setPackage("com.android.chrome");
        activity.startActivity(chromeIntent);
        this.dialog.dismiss();
    }

}

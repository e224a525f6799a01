/*
 * Home-page counterpart of the first-page listener with the same behaviour: a click commits
 * user_onetime = 1 through the static preferences editor, then dismisses the dialog, and the
 * activity argument is dropped.
 */
package app.ringtone;

import android.app.Dialog;
import android.view.View;

import com.torvalor.ringtoneiphone.AppHomePageMainActivity;
import com.torvalor.ringtoneiphone.MyOneApplication;

public class HomePageDismissListener implements View.OnClickListener {


    public final Dialog dialog;
    public HomePageDismissListener(AppHomePageMainActivity appHomePageMainActivity, Dialog dialog) {
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        MyOneApplication.preferencesEditor.putInt("user_onetime", 1).commit();
        dialog.dismiss();
    }
}

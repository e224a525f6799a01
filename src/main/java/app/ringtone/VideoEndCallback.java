/*
 * Video lifecycle callback whose end handler only defers to the base class.
 */
package app.ringtone;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}

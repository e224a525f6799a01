/*
 * Response callback that shows a short "Server Issue" toast on error and, on success, rebuilds the
 * splash activity's static icon and link URL lists. Entries are read in order from the "ads" child
 * of the record keyed "0", so iconUrls and linkUrls stay index-aligned: the icon at position i
 * belongs to the link at position i.
 */
package app.ringtone;

import android.widget.Toast;

import b.d.d.m.a;
import b.d.d.m.a$a;
import b.d.d.m.b_2;
import b.d.d.m.c_2;
import b.d.d.m.m;

import com.torvalor.ringtoneiphone.SplashLaunchActivity;

import java.util.ArrayList;

public class AdsResponseHandler implements m {

    public final SplashLaunchActivity activity;

    public AdsResponseHandler(SplashLaunchActivity splashLaunchActivity) {
        activity=splashLaunchActivity;
    }

    @Override
    public void a(c_2 responseError) {
        Toast.makeText(activity, "Server Issue", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(b_2 jsonNode) {
        // Each response replaces the old lists with fresh ones, so repeated responses do not
        // append duplicates.
        SplashLaunchActivity.iconUrls = new ArrayList();
        SplashLaunchActivity.linkUrls = new ArrayList();

        //get data from first ads index record
        b_2 firstRecord = jsonNode.a("0");

        // get ad url array from first index
        b_2 adArray = firstRecord.a("ads");

        // Fetch individual ad record
        a adRecords = new a(adArray, adArray.a_4.iterator());

        a$a iterator = new a$a(adRecords);
        while (iterator.hasNext()) {
            b_2 node = iterator.next();
            String iconUrl = node.a("icon").a_4.a.getValue().toString();
            String linkUrl = node.a("link").a_4.a.getValue().toString();
            SplashLaunchActivity.iconUrls.add(iconUrl);
            SplashLaunchActivity.linkUrls.add(linkUrl);
        }
    }
}

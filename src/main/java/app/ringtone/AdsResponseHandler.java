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

    public final SplashLaunchActivity nowactivity;

    public AdsResponseHandler(SplashLaunchActivity splashLaunchActivity) {
        nowactivity=splashLaunchActivity;
    }

    @Override
    public void a(c_2 responseError) {
        Toast.makeText(nowactivity, "Server Issue", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(b_2 jsonNode) {
        // Both lists are replaced on each response; if parsing fails midway, they hold only the
        // entries read so far.
        SplashLaunchActivity.iconUrls = new ArrayList();
        SplashLaunchActivity.linkUrls = new ArrayList();

        //get data from first ads index record
        b_2 dailyAdsCount = jsonNode.a("0");

        // get ad url array from first index
        b_2 ad_array = dailyAdsCount.a("ads");

        // Fetch individual ad record
        a cursor = new a(ad_array, ad_array.a_4.iterator());

        a$a iterator = new a$a(cursor);
        // Each node adds one entry to each list, so position i in iconUrls pairs with position i
        // in linkUrls.
        while (iterator.hasNext()) {
            b_2 node = (b_2) iterator.next();
            String imgurl = node.a("icon").a_4.a.getValue().toString();
            String Burl = node.a("link").a_4.a.getValue().toString();
            SplashLaunchActivity.iconUrls.add(imgurl);
            SplashLaunchActivity.linkUrls.add(Burl);
        }
    }
}

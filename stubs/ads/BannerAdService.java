// Stand-in for the banner-ad service the game loads its banners from. Ad services are not
// rebuilt here: it serves no ad and only logs each request.
package ads;

import android.app.Activity;
import android.util.Log;

public class BannerAdService
{
    public static void requestBanner(Activity activity)
    {
        Log.i("BannerAdService", "No ad served for " + activity.getClass().getSimpleName());
    }
}

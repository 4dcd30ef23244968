// Stand-in for the analytics service that takes the game's screen hits. Analytics services are
// not rebuilt here: each hit is only logged.
package analytics;

import android.util.Log;

public class AnalyticsTracker
{
    public static void sendScreenHit(String screenName)
    {
        Log.i("AnalyticsTracker", "Screen hit: " + screenName);
    }
}

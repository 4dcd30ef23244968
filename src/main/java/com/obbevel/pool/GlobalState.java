package com.obbevel.pool;

import android.app.Application;

import analytics.AnalyticsTracker;

/**
 * Application object shared by every screen.
 */
public class GlobalState extends Application
{
    public void sendScreenHit(String screenName)
    {
        AnalyticsTracker.sendScreenHit(screenName);
    }
}

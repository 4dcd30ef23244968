package com.obbevel.pool.GameSelection;

import android.app.Activity;
import android.view.WindowManager;

import com.obbevel.pool.Settings.Settings;

import ads.BannerAdService;

/**
 * Base of every screen: keeps the screen on when the setting asks for it and loads the banner.
 */
public class KBActivity extends Activity
{
    @Override
    protected void onResume()
    {
        super.onResume();
        ApplyKeepScreenOn();
    }

    public void ApplyKeepScreenOn()
    {
        if (Settings.keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void LoadBannerAd()
    {
        BannerAdService.requestBanner(this);
    }
}

/*
 * Builds the display settings screen as a one-row list whose check box mirrors
 * Settings.keepScreenOn. A tap on that row flips the box, writes the new state to the row model
 * and to the shared setting, and applies the screen-on flag to this window at once. Screens shown
 * later pick the flag up when KBActivity.onResume runs. Leaving the screen raises
 * Settings.settingsModified.
 */
package com.obbevel.pool.Settings;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.obbevel.pool.GameSelection.KBActivity;
import com.obbevel.pool.GlobalState;
import com.obbevel.pool.R;

/**
 * Settings screen for the display.
 */
public class DisplaySettings extends KBActivity
{
    Object[] rows = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and its strings load in the chosen language.
        Settings.SetLocale(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main);

        rows = new Object[] { new ChkRow(Settings.keepScreenOn, R.string.Settings_Disp_KeepScreenOn) };

        ((GlobalState)getApplication()).sendScreenHit("Display Settings");

        ListView lv = findViewById(R.id.ListView01);
        lv.setAdapter(new GenericRowAdapter(this, rows, null));
        lv.setOnItemClickListener(listItemClick);

        LoadBannerAd();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Settings.settingsModified = true;
    }

    protected OnItemClickListener listItemClick = new OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            switch (position)
            {
            case 0:
                GenericRowAdapter.ChkRowViewHolder holder = (GenericRowAdapter.ChkRowViewHolder) view.getTag();
                if (holder != null)
                {
                    // Flips the holder and its box; the row model is updated as well, since
                    // getView resets the box from row.checked whenever the row is drawn again.
                    holder.toggle();
                    ((ChkRow) rows[0]).checked = Settings.keepScreenOn = holder.checked;
                    ApplyKeepScreenOn();
                }
                break;
            }
        }
    };
}

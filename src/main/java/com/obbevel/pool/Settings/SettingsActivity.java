/*
 * Builds the settings menu screen. onCreate sets the locale and a fullscreen, untitled window,
 * then inflates the layout. createRows fills the icons array from two string-array resources, and
 * that array feeds a row adapter on the list. The click listener maps the tapped row position to
 * one of four settings activities and starts it.
 */
package com.obbevel.pool.Settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbevel.pool.GameSelection.KBActivity;
import com.obbevel.pool.R;

public class SettingsActivity extends KBActivity  {
	

	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Settings.SetLocale(this);
	    // Window features must be requested before setContentView, or Android throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                          WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.main);
	    // Must run before the adapter is created, because icons stays null until createRows
	    // assigns it.
	    createRows();
	    ListView lv = findViewById(R.id.ListView01);
	    
	    lv.setAdapter(new GenericRowAdapter(this, icons, null));    
        
	    lv.setOnItemClickListener(listItemClick);
	    LoadBannerAd();


	} 
	
	protected AdapterView.OnItemClickListener listItemClick = new AdapterView.OnItemClickListener() { 
	    public void onItemClick(AdapterView<?> parent, 
	      View view, int position, long id) { 
	     
	    // Positions follow the order of entries in R.array.SettingsList; a tap on position 4 or
	    // higher falls through and opens nothing.
	    if (position == 0) {
	    	Intent intent = new Intent();
                // The target is named by a string, so renaming that class breaks this at run time
                // rather than at compile time.
                intent.setClassName("com.obbevel.pool", "com.obbevel.pool.Settings.PhysicsSettings");
                startActivity(intent);	    
	    }
	    else if (position == 1) {
	    	Intent intent = new Intent();
                intent.setClassName("com.obbevel.pool", "com.obbevel.pool.Settings.GeneralSettings");
                startActivity(intent);	    	
	    }
	    else if (position == 2) {
	    	Intent intent = new Intent();
                intent.setClassName("com.obbevel.pool", "com.obbevel.pool.Settings.DisplaySettings");
                startActivity(intent);
	    }
	    else if (position == 3) {
	    	Intent intent = new Intent();
                intent.setClassName("com.obbevel.pool", "com.obbevel.pool.Settings.GameServerSettings");
                startActivity(intent);
	    }	    	    	    	    
	    } 
	};	
	
	IconRow[] icons = null;

	/**
	 * Builds one row per SettingsList entry, pairing each title with the SettingsDescList entry at
	 * the same index, so four titles give four rows; a shorter description array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void createRows() {
        Resources res = getResources();
        String[] list = res.getStringArray(R.array.SettingsList);
        String[] listDesc = res.getStringArray(R.array.SettingsDescList);
	    int len = list.length;
	    icons = new IconRow[len];
	    
	    for(int i = 0; i < len; i++) {
	      icons[i] = new IconRow(R.drawable.arrowr, list[i], listDesc[i]);	    	    	
	    }

	}
		
}

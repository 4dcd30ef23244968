/*
 * Shows the stored game server address as a single list row and lets it be edited in a dialog.
 * Tapping the row opens a text field prefilled with Settings.serverAddress. OK stores the trimmed
 * text in three places: the shared setting, the row model and the row's visible text. Storing it
 * in all three keeps the list and any later rebind in agreement. Leaving the screen raises
 * Settings.settingsModified so the game rereads its settings.
 */
package com.obbevel.pool.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.obbevel.pool.GameSelection.KBActivity;
import com.obbevel.pool.GlobalState;
import com.obbevel.pool.R;

/**
 * Settings screen for the game server's address. Nothing here connects to it; the game reads it.
 */
public class GameServerSettings extends KBActivity
{
    /**
     * Shared by reference with the adapter, so a change to rows[0] shows up whenever the row is
     * bound again.
     */
    Object[] rows = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Settings.SetLocale(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main);

        rows = new Object[] { new IconRow(R.drawable.arrowr, getString(R.string.Settings_Srv_Address), Settings.serverAddress) };

        ((GlobalState)getApplication()).sendScreenHit("Game Server Settings");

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
                // The tag is the IconRowViewHolder that GenericRowAdapter set; the dialog writes
                // the new address into its second text line.
                ShowAddressDialog((GenericRowAdapter.IconRowViewHolder) view.getTag());
                break;
            }
        }
    };

    void ShowAddressDialog(final GenericRowAdapter.IconRowViewHolder holder)
    {
        final EditText input = new EditText(this);
        input.setText(Settings.serverAddress);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Settings_Srv_Address);
        builder.setView(input);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // A blank entry keeps the old address.
                String address = input.getText().toString().trim();
                if (address.length() > 0)
                {
                    Settings.serverAddress = address;
                    ((IconRow) rows[0]).text02 = address;
                    holder.text02.setText(address);
                }
            }
        });
        // Cancel has no listener: the dialog just closes and the address stays as it was.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }
}

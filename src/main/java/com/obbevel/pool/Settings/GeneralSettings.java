/*
 * Shows the current language as one list row and lets it be changed through a single-choice
 * dialog. The code in Settings.language is found in R.array.language_codes, and the same position
 * in R.array.languages gives its display name. A pick writes the code, refreshes the row and
 * closes the dialog. The new locale reaches screens created afterwards, since each one applies
 * Settings.SetLocale in onCreate. Leaving the screen raises Settings.settingsModified.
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
import android.widget.ListView;

import com.obbevel.pool.GameSelection.KBActivity;
import com.obbevel.pool.GlobalState;
import com.obbevel.pool.R;

import java.util.Arrays;

/**
 * Settings screen for the language. R.array.languages and R.array.language_codes are parallel.
 */
public class GeneralSettings extends KBActivity
{
    Object[] rows = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Settings.SetLocale(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main);

        rows = new Object[] { new IconRow(R.drawable.arrowr, getString(R.string.Settings_Gen_Language), LanguageName()) };

        ((GlobalState)getApplication()).sendScreenHit("General Settings");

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
                ShowLanguageDialog((GenericRowAdapter.IconRowViewHolder) view.getTag());
                break;
            }
        }
    };

    int LanguageIndex()
    {
        // Linear search of the code array; the position found is both the index into
        // R.array.languages and the item the dialog opens with checked.
        return Arrays.asList(getResources().getStringArray(R.array.language_codes)).indexOf(Settings.language);
    }

    String LanguageName()
    {
        return getResources().getStringArray(R.array.languages)[LanguageIndex()];
    }

    void ShowLanguageDialog(final GenericRowAdapter.IconRowViewHolder holder)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Settings_Gen_Language);
        builder.setSingleChoiceItems(R.array.languages, LanguageIndex(), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int item)
            {
                // The item index also fits the code array because the two arrays are parallel; the
                // row's name is then looked up again from the new code.
                Settings.language = getResources().getStringArray(R.array.language_codes)[item];
                String name = LanguageName();
                ((IconRow) rows[0]).text02 = name;
                holder.text02.setText(name);
                // Dismissing on the tap itself means there is no OK button: any pick takes effect
                // at once.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}

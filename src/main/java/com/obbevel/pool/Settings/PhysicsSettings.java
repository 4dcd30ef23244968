/*
 * Shows the physics and view tuning values that live as static fields on Settings, and lets the
 * user change them in place. createRows builds a 14-entry rows array whose indexes are the list
 * positions, and listItemClick picks an action by position: a single-choice dialog, a checkbox
 * toggle, a slider dialog, or a restore-defaults prompt. Slider moves write the matching Settings
 * field at once through the shared seekBarChange listener. When a dialog closes, UpdateValue
 * copies the current value into both the row model and the visible row view. onPause flags the
 * settings as modified.
 */
package com.obbevel.pool.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.obbevel.pool.GameSelection.KBActivity;
import com.obbevel.pool.GlobalState;
import com.obbevel.pool.R;

public class PhysicsSettings extends KBActivity
{
    /**
     * One entry per list position, filled by createRows before the adapter is built; index i must
     * match case i in listItemClick and the index passed to UpdateValue, or the wrong row gets
     * refreshed.
     */
    Object[] rows = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Settings.SetLocale(this);

        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.main);

        // Must run before the adapter is created, since the adapter is given this array.
        createRows();

        ((GlobalState)getApplication()).sendScreenHit("Physical Settings");

        ListView lv = findViewById(R.id.ListView01);
        lv.setAdapter(new GenericRowAdapter(this, rows, null));
        lv.setOnItemClickListener(listItemClick);

        LoadBannerAd();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Set on every pause, whether or not any value was actually changed.
        Settings.settingsModified = true;
    }

    /**
     * Positions here are row indexes from createRows: 0 is the collision-vector choice, 1 the
     * checkbox, 2 to 12 the sliders and 13 the restore action.
     */
    protected OnItemClickListener listItemClick = new OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            switch (position)
            {
            case 0:
                // The current vector index becomes the preselected item, and listPos 0 sends later
                // updates to row 0.
                ShowSelectionDialog(getString(R.string.Settings_Phy_CollVec), R.array.collVector, Settings.eCollisionVector.getVec(), 0);
                break;

            case 1:
                // The row view's tag is expected to be the checkbox holder; if it is null the tap
                // is ignored.
                GenericRowAdapter.ChkRowViewHolder holder = (GenericRowAdapter.ChkRowViewHolder) view.getTag();
                if (holder != null)
                {
                    // After flipping the holder, the new state is copied into both Settings and
                    // the row model, so a recycled or redrawn row still shows it.
                    holder.toggle();
                    ((ChkRow) rows[1]).checked = Settings.elasticShots = holder.checked;
                }
                break;

            case 2:
                // The maxValue passed here must equal the factor used for the same SliderID in
                // seekBarChange (0.5 here), or the starting thumb position and the values written
                // while dragging use different scales.
                ShowSliderDialog(R.string.Settings_Phy_Stkrfric, 2, SliderID.StkrFric, Settings.strikerFric, 0.5f);
                break;

            case 3:
                ShowSliderDialog(R.string.Settings_Phy_Coinfric, 3, SliderID.CoinFric, Settings.coinFric, 0.5f);
                break;

            case 4:
                ShowSliderDialog(R.string.Settings_Phy_Rollfric, 4, SliderID.RollFric, Settings.rollingFric, 0.075f);
                break;

            case 5:
                ShowSliderDialog(R.string.Settings_Phy_resti, 5, SliderID.CoefRest, Settings.restitution, 1.0f);
                break;

            case 6:
                ShowSliderDialog(R.string.Settings_Phy_massRatio, 6, SliderID.MassRatio, Settings.strikerCoinMassRatio, 5.0f);
                break;
            case 7:
                ShowSliderDialog(R.string.Settings_Phy_poolMassRatio, 7, SliderID.PoolMassRatio, Settings.poolCueMassRatio, 5.0f);
                break;
            case 8:
                ShowSliderDialog(R.string.Settings_Phy_poolCushResti, 8, SliderID.PoolCushRest, Settings.poolCushRest, 1.0f);
                break;
            case 9:
                ShowSliderDialog(R.string.Settings_Phy_poolCushCompr, 9, SliderID.PoolCushComprFactor, Settings.poolCushComprFactor, 0.4f);
                break;

            case 10:
                ShowSliderDialog(R.string.Settings_Phy_poolSlidingFric, 10, SliderID.PoolSlidingFric, Settings.poolSlidingFric, 0.5f);
                break;

            case 11:
                // Range 6 to 30 degrees over 24 steps, so each step is one degree; a value of 17
                // starts at progress (17 - 6) * 24 / 24 = 11.
                ShowSliderDialog(R.string.Settings_Phy_fieldOfView, 11, SliderID.fieldOfView, Settings.fieldOfView, 30.0f, 6.0f, 24, "%.1f degrees");
                break;

            case 12:
                // Range 0 to 2 over 20 steps, one step per 0.1; a value of 1.0 starts at progress
                // 10.
                ShowSliderDialog(R.string.Settings_Phy_touchSensitivity, 12, SliderID.touchSensitivity, Settings.touchSensitivity, 2.0f, 0.0f, 20, "%.1f");
                break;

            case 13:
                RestoreDefaults();
                break;

            }
        }
    };

    /**
     * Short form for zero-based sliders: minimum 0, seekBarMax -1 keeps the layout's own SeekBar
     * maximum, and values shown with three decimals.
     */
    private void ShowSliderDialog(int titleID, final int idx, final SliderID tag, float value, float maxValue)
    {
        ShowSliderDialog(titleID, idx, tag, value, maxValue, 0, -1, "%.03f");
    }

    private void ShowSliderDialog(int titleID, final int idx, final SliderID tag, float value, float maxValue, float minValue, int seekBarMax, String format)
    {
        View layout = getLayoutInflater().inflate(R.layout.slider, null);
        TextView text = layout.findViewById(R.id.TextView01);
        text.setText(String.format(format, value));

        SeekBar sb = layout.findViewById(R.id.SeekBar01);
        // The label is stored on the SeekBar and the SliderID on the label, so the one shared
        // listener can find both the text to update and the field to write from the SeekBar alone.
        sb.setTag(text);

        if (seekBarMax > 0)
            sb.setMax(seekBarMax);

        text.setTag(tag);
        // Maps the value linearly onto the bar, with the cast truncating; for example 0.08 with
        // max 0.5 on a bar of 100 gives (int)(0.08 * 100 / 0.5) = 16.
        sb.setProgress((int) ((value - minValue) * sb.getMax() / (maxValue - minValue)));
        sb.setOnSeekBarChangeListener(seekBarChange);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleID);
        builder.setView(layout);

        AlertDialog alert = builder.create();
        // Runs however the dialog closes; by then the listener has already written the field, so
        // this only refreshes the list row.
        alert.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                UpdateValue(idx, tag);
            }
        });

        alert.show();
    }

    /**
     * Shared by every slider dialog; only user drags are handled, so the setProgress call that
     * positions the thumb does not overwrite the field with its truncated value.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChange = new OnSeekBarChangeListener()
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            if (fromUser)
            {
                TextView tv = (TextView) seekBar.getTag();
                SliderID tag = (SliderID) tv.getTag();

                switch (tag)
                {
                case StkrFric:
                    // Inverse of the mapping used to place the thumb, with a minimum of zero:
                    // progress 16 on a bar of 100 gives 16 * 0.5 / 100 = 0.08.
                    Settings.strikerFric = progress * 0.5f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.strikerFric));
                    break;

                case CoinFric:
                    // The coin slider also writes crokFric with the same value.
                    Settings.crokFric = Settings.coinFric = progress * 0.5f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.coinFric));
                    break;

                case RollFric:
                    Settings.rollingFric = progress * 0.075f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.rollingFric));
                    break;

                case CoefRest:
                    Settings.restitution = progress * 1f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.restitution));
                    break;

                case MassRatio:
                    Settings.strikerCoinMassRatio = progress * 5f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.strikerCoinMassRatio));
                    break;

                case PoolMassRatio:
                    Settings.poolCueMassRatio = progress * 5f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.poolCueMassRatio));
                    break;

                case PoolCushRest:
                    Settings.poolCushRest = progress * 1f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.poolCushRest));
                    break;

                case PoolCushComprFactor:
                    Settings.poolCushComprFactor = progress * 0.4f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.poolCushComprFactor));
                    break;

                case PoolSlidingFric:
                    Settings.poolSlidingFric = progress * 0.5f / seekBar.getMax();
                    tv.setText(String.format("%.03f", Settings.poolSlidingFric));
                    break;

                case fieldOfView:
                    // The 6.0 offset matches the minValue passed for this slider, so progress 11
                    // of 24 gives 6 + 11 = 17 degrees.
                    Settings.fieldOfView = 6.0f + progress * 24.0f / seekBar.getMax();
                    tv.setText(String.format("%.1f degrees", Settings.fieldOfView));
                    break;

                case touchSensitivity:
                    Settings.touchSensitivity = progress * 2.0f / seekBar.getMax();
                    tv.setText(String.format("%.1f", Settings.touchSensitivity));
                    break;
                }
            }
        }
    };

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or outside taps; only the
     * OK button changes anything.
     */
    private void RestoreDefaults()
    {
        AlertDialog.Builder db = new AlertDialog.Builder(this);
        db.setCancelable(false);
        db.setTitle(R.string.Settings_Phy_Restore);
        db.setMessage(R.string.restore_msg);
        db.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Only the slider-backed values are reset; the collision vector and the
                // elastic-shots flag keep their current values.
                Settings.strikerFric = 0.08f;
                Settings.coinFric = 0.12f;
                Settings.rollingFric = 0.009f;
                Settings.restitution = 0.92f;
                Settings.strikerCoinMassRatio = 1.8f;
                Settings.poolCueMassRatio = 1.0f;
                Settings.poolCushRest = 0.75f;
                Settings.poolCushComprFactor = 0.1f;
                Settings.poolSlidingFric = 0.2f;
                Settings.fieldOfView = 17.0f;
                Settings.touchSensitivity = 1.0f;

                // Each slider row, 2 to 12, is refreshed so the list shows the new defaults
                // without rebuilding the adapter.
                UpdateValue(2, SliderID.StkrFric);
                UpdateValue(3, SliderID.CoinFric);
                UpdateValue(4, SliderID.RollFric);
                UpdateValue(5, SliderID.CoefRest);
                UpdateValue(6, SliderID.MassRatio);
                UpdateValue(7, SliderID.PoolMassRatio);
                UpdateValue(8, SliderID.PoolCushRest);
                UpdateValue(9, SliderID.PoolCushComprFactor);
                UpdateValue(10, SliderID.PoolSlidingFric);
                UpdateValue(11, SliderID.fieldOfView);
                UpdateValue(12, SliderID.touchSensitivity);
            }
        });
        db.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        // Any exception from showing the dialog is ignored, so in that case the prompt simply does
        // not appear.
        try
        {
            db.create().show();
        } catch (Exception e)
        {
        }
    }

    /**
     * Selects which Settings field a slider reads and writes; its order is not tied to row
     * indexes, which are passed separately.
     */
    enum SliderID
    {
        StkrFric,
        CoinFric,
        RollFric,
        CoefRest,
        MassRatio,
        PoolMassRatio,
        PoolCushRest,
        PoolCushComprFactor,
        PoolSlidingFric,
        fieldOfView,
        touchSensitivity
    };

    /**
     * Reads the current value for the tag, writes it into the row model and, when that row is on
     * screen, into its view as well.
     */
    void UpdateValue(int childIdx, SliderID tag)
    {
        String fmt = "%.03f";
        float value = 0.0f;

        switch (tag)
        {
        case StkrFric:
            value = Settings.strikerFric;
            break;
        case CoinFric:
            value = Settings.coinFric;
            break;
        case RollFric:
            value = Settings.rollingFric;
            break;
        case CoefRest:
            value = Settings.restitution;
            break;
        case MassRatio:
            value = Settings.strikerCoinMassRatio;
            break;
        case PoolMassRatio:
            value = Settings.poolCueMassRatio;
            break;
        case PoolCushRest:
            value = Settings.poolCushRest;
            break;
        case PoolCushComprFactor:
            value = Settings.poolCushComprFactor;
            break;
        case PoolSlidingFric:
            value = Settings.poolSlidingFric;
            break;

        case fieldOfView:
            value = Settings.fieldOfView;
            fmt = "%.1f degrees";
            break;

        case touchSensitivity:
            value = Settings.touchSensitivity;
            fmt = "%.1f";
            break;

        }

        ((IconRow) rows[childIdx]).text02 = String.format(fmt, value);

        ListView listView = findViewById(R.id.ListView01);

        // List children exist only for visible rows, so the index is shifted by the first visible
        // position; an off-screen row gives null, the exception is caught, holder stays null, and
        // the model update alone covers the row's next draw.
        View childView = listView.getChildAt(childIdx - listView.getFirstVisiblePosition());
        GenericRowAdapter.IconRowViewHolder holder = null;
        try
        {
            holder = (GenericRowAdapter.IconRowViewHolder) childView.getTag();
        } catch (Exception e)
        {
        }

        if (holder != null)
            holder.text02.setText(String.format(fmt, value));
    }

    /**
     * Each tap in the list applies the choice at once through UpdateSetting; the list refresh
     * waits until the dialog is dismissed.
     */
    void ShowSelectionDialog(String title, final int arrayID, int selectedIdx, final int listPos)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(arrayID, selectedIdx, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int item)
            {
                UpdateSetting(listPos, item);
            }
        });
        AlertDialog alert = builder.create();

        alert.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // arrayID is an int, so this resolves to the array-based UpdateValue overload, not
                // the slider one.
                UpdateValue(listPos, arrayID);
            }
        });
        alert.show();
    }

    /**
     * Only position 0 is handled: it converts the chosen item into a collision vector and stores
     * that vector's own index text in the row model.
     */
    void UpdateSetting(int position, int item)
    {
        switch (position)
        {
        case 0:
            Settings.eCollisionVector = Settings.CollisionVector.fromVec(item);
            ((IconRow) rows[0]).text02 = getResources().getStringArray(R.array.collVector)[Settings.eCollisionVector.getVec()];
            break;

        }
    }

    /**
     * Refreshes a row whose text comes from a string array; positions other than 0 leave arrayIdx
     * at -1 and change nothing.
     */
    void UpdateValue(int position, int arrayID)
    {
        int arrayIdx = -1;

        switch (position)
        {
        case 0:
            arrayIdx = Settings.eCollisionVector.getVec();
            break;

        }

        if (arrayIdx != -1)
        {
            ListView listView = findViewById(R.id.ListView01);
            GenericRowAdapter.IconRowViewHolder holder = (GenericRowAdapter.IconRowViewHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
            holder.text02.setText(getResources().getStringArray(arrayID)[arrayIdx]);
        }
    }

    /**
     * Row 1 is a checkbox row and every other row an icon row; the number formats match those in
     * UpdateValue so text set here and later refreshes look the same.
     */
    void createRows()
    {
        rows = new Object[14];

        rows[0] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_CollVec), getResources().getStringArray(R.array.collVector)[Settings.eCollisionVector.getVec()]);
        rows[1] = new ChkRow(Settings.elasticShots, R.string.Settings_Phy_ElastShots);

        rows[2] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_Stkrfric), String.format("%.03f", Settings.strikerFric));
        rows[3] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_Coinfric), String.format("%.03f", Settings.coinFric));
        rows[4] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_Rollfric), String.format("%.03f", Settings.rollingFric));
        rows[5] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_resti), String.format("%.03f", Settings.restitution));
        rows[6] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_massRatio), String.format("%.03f", Settings.strikerCoinMassRatio));
        rows[7] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_poolMassRatio), String.format("%.03f", Settings.poolCueMassRatio));
        rows[8] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_poolCushResti), String.format("%.03f", Settings.poolCushRest));
        rows[9] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_poolCushCompr), String.format("%.03f", Settings.poolCushComprFactor));
        rows[10] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_poolSlidingFric), String.format("%.03f", Settings.poolSlidingFric));
        rows[11] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_fieldOfView), String.format("%.1f degrees", Settings.fieldOfView));
        rows[12] = new IconRow(R.drawable.arrowr, getString(R.string.Settings_Phy_touchSensitivity), String.format("%.1f", Settings.touchSensitivity));
        // The last row is the restore action; its second text is a fixed description, not a
        // setting value.
        rows[13] = new IconRow(R.drawable.restart, getString(R.string.Settings_Phy_Restore), getString(R.string.Settings_Phy_RestoreDesc));
    }
}

/*
 * Drives the physics settings screen under Robolectric and checks both the static Settings fields
 * and the text each row shows. Each test starts from defaults and taps rows through the ListView.
 * Row 0 opens a list dialog, row 1 is a check box, rows 2 to 12 open slider dialogs and row 13
 * asks before restoring defaults. The main looper is idled after each dialog closes, so row text
 * is read only once the screen has refreshed it.
 */
package com.obbevel.pool.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obbevel.pool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// A tall screen, so that all 14 rows are laid out at once.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PhysicsSettingsTest
{
    PhysicsSettings screen;
    ListView list;

    @Before
    public void setUp()
    {
        // Runs before the screen is built, so it opens on the defaults whatever an earlier test
        // left behind.
        resetSettings();
        screen = Robolectric.buildActivity(PhysicsSettings.class).setup().get();
        list = screen.findViewById(R.id.ListView01);
    }

    /** Settings is static and outlives each test. */
    static void resetSettings()
    {
        Settings.settingsModified = false;
        Settings.eCollisionVector = Settings.CollisionVector.LineOfCentres;
        Settings.elasticShots = false;
        Settings.strikerFric = 0.08f;
        Settings.coinFric = Settings.crokFric = 0.12f;
        Settings.rollingFric = 0.009f;
        Settings.restitution = 0.92f;
        Settings.strikerCoinMassRatio = 1.8f;
        Settings.poolCueMassRatio = 1.0f;
        Settings.poolCushRest = 0.75f;
        Settings.poolCushComprFactor = 0.1f;
        Settings.poolSlidingFric = 0.2f;
        Settings.fieldOfView = 17.0f;
        Settings.touchSensitivity = 1.0f;
    }

    AlertDialog tap(int position)
    {
        // The child view is passed so the screen's listener can read that row's holder from its
        // tag.
        list.performItemClick(list.getChildAt(position), position, position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    String shown(int position)
    {
        return SettingsActivityTest.shown(screen, position);
    }

    static float field(String name) throws Exception
    {
        return Settings.class.getField(name).getFloat(null);
    }

    /** Opens the slider of a row, checks where it opens, drags it as a finger does and closes it. */
    SeekBar slide(int position, int openProgress, int max, int progress)
    {
        AlertDialog dialog = tap(position);
        SeekBar bar = dialog.findViewById(R.id.SeekBar01);
        assertEquals(max, bar.getMax());
        assertEquals(openProgress, bar.getProgress());
        // Calling setProgressInternal with fromUser true makes the change reach the seek bar's
        // listener as a finger drag would; setProgress would report it as not coming from the
        // user.
        ReflectionHelpers.callInstanceMethod(bar, "setProgressInternal", ClassParameter.from(int.class, progress),
                ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        dialog.dismiss();
        // Runs the work queued by the dismiss, so the row shows the new value before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    @Test
    public void collisionVectorIsPickedFromItsList()
    {
        AlertDialog dialog = tap(0);
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Settings.CollisionVector.DirectionOfMotion, Settings.eCollisionVector);
        assertEquals("Direction of motion", shown(0));
    }

    @Test
    public void elasticShotsToggleOnEachTap()
    {
        CheckBox box = (CheckBox) list.getChildAt(1);
        list.performItemClick(box, 1, 1);
        assertTrue(Settings.elasticShots);
        assertTrue(box.isChecked());

        list.performItemClick(box, 1, 1);
        assertFalse(Settings.elasticShots);
        assertFalse(box.isChecked());
    }

    @Test
    public void slidersWriteTheirFieldAndRefreshTheRow() throws Exception
    {
        // row, field, range, progress the slider opens at (the value's share of the range, truncated)
        Object[][] sliders = {
            { 2, "strikerFric", 0.5f, 16 },
            { 3, "coinFric", 0.5f, 24 },
            { 4, "rollingFric", 0.075f, 11 },
            { 5, "restitution", 1.0f, 92 },
            { 6, "strikerCoinMassRatio", 5.0f, 36 },
            { 7, "poolCueMassRatio", 5.0f, 20 },
            { 8, "poolCushRest", 1.0f, 75 },
            { 9, "poolCushComprFactor", 0.4f, 25 },
            { 10, "poolSlidingFric", 0.5f, 40 },
        };
        // Opening progress is value / range * 100, truncated: strikerFric opens at 0.08 / 0.5 *
        // 100 = 16, and rollingFric at 11 because 0.009 / 0.075 * 100 lands just under 12 in
        // float.
        for (Object[] s : sliders)
        {
            int row = (Integer) s[0];
            // Progress 50 of 100 is half the range: strikerFric's 0.5 range gives 0.25, shown as
            // "0.250".
            float expected = 50 * (Float) s[2] / 100;
            slide(row, (Integer) s[3], 100, 50);
            assertEquals((String) s[1], expected, field((String) s[1]), 1e-6f);
            assertEquals(String.format("%.03f", expected), shown(row));
        }
        // Moving the coinFric slider to 0.25 also set crokFric, so the two stay equal.
        assertEquals(0.25f, Settings.crokFric, 1e-6f);
    }

    @Test
    public void fieldOfViewAndTouchSensitivityUseTheirOwnRange()
    {
        // Here 17.0 opens at 11 of 24 and progress 14 yields 20.0; the bar's tag is the dialog's
        // live label, which must agree with the row.
        SeekBar bar = slide(11, 11, 24, 14);
        assertEquals(20.0f, Settings.fieldOfView, 1e-6f);
        assertEquals("20.0 degrees", ((TextView) bar.getTag()).getText().toString());
        assertEquals("20.0 degrees", shown(11));

        // Touch sensitivity 1.0 opens at 10 of 20, and progress 15 yields 1.5.
        slide(12, 10, 20, 15);
        assertEquals(1.5f, Settings.touchSensitivity, 1e-6f);
        assertEquals("1.5", shown(12));
    }

    @Test
    public void restoreDefaultsOnlyOnOk()
    {
        // Moves strikerFric to its top, 0.5, and the field of view to its bottom, so a restore has
        // something to undo.
        slide(2, 16, 100, 100);
        slide(11, 11, 24, 0);

        AlertDialog dialog = tap(13);
        // Back or an outside tap cannot dismiss the restore dialog; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, Settings.strikerFric, 1e-6f);
        assertEquals("0.500", shown(2));

        tap(13).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.08f, Settings.strikerFric, 1e-6f);
        assertEquals(17.0f, Settings.fieldOfView, 1e-6f);
        String[] defaults = { "0.080", "0.120", "0.009", "0.920", "1.800", "1.000", "0.750", "0.100", "0.200", "17.0 degrees", "1.0" };
        for (int row = 2; row <= 12; row++)
            assertEquals(defaults[row - 2], shown(row));
    }
}

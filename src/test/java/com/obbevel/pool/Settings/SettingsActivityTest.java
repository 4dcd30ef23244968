/*
 * Checks the settings menu and the general, display and game server screens under Robolectric. The
 * menu is driven as a user would drive it: a row tap yields the intent it starts, and openFromMenu
 * builds the activity that intent names. Each screen is therefore reached the way the app reaches
 * it. Because Settings is static and outlives each test, setUp resets the fields these tests
 * change. The helpers are static so PhysicsSettingsTest can reuse shown.
 */
package com.obbevel.pool.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obbevel.pool.R;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
    @Before
    public void setUp()
    {
        Settings.settingsModified = false;
        Settings.language = "";
        Settings.keepScreenOn = false;
        Settings.serverAddress = "localhost";
    }

    static ListView list(Activity screen)
    {
        return screen.findViewById(R.id.ListView01);
    }

    static String shown(Activity screen, int position)
    {
        // Reads the second text line through the row's IconRowViewHolder, so it only works on icon
        // rows.
        return ((GenericRowAdapter.IconRowViewHolder) list(screen).getChildAt(position).getTag()).text02.getText().toString();
    }

    /** Taps a row and gives the intent it starts. */
    static Intent tap(Activity screen, int position)
    {
        ListView lv = list(screen);
        lv.performItemClick(lv.getChildAt(position), position, position);
        // Null when the tap starts no activity, as on the settings screens, whose rows open
        // dialogs instead.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens a menu row's screen as the menu does. */
    static Activity openFromMenu(int position) throws Exception
    {
        Intent intent = tap(Robolectric.buildActivity(SettingsActivity.class).setup().get(), position);
        // Passes the intent on, so the screen starts with the intent the menu built.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void menuShowsEachScreenAndOpensIt()
    {
        Activity menu = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String[] titles = { "Physics", "General", "Display", "Game server" };
        String[] descriptions = menu.getResources().getStringArray(R.array.SettingsDescList);
        Class<?>[] screens = { PhysicsSettings.class, GeneralSettings.class, DisplaySettings.class, GameServerSettings.class };

        // Exactly four rows, in the order of the screens array, each one routed to its own
        // activity.
        assertEquals(4, list(menu).getCount());
        for (int i = 0; i < 4; i++)
        {
            GenericRowAdapter.IconRowViewHolder row = (GenericRowAdapter.IconRowViewHolder) list(menu).getChildAt(i).getTag();
            assertEquals(titles[i], row.text01.getText().toString());
            assertEquals(descriptions[i], row.text02.getText().toString());
            assertEquals(screens[i].getName(), tap(menu, i).getComponent().getClassName());
        }
    }

    @Test
    public void leavingEachScreenRaisesSettingsModified()
    {
        for (Class<? extends Activity> screen : new Class[] { PhysicsSettings.class, GeneralSettings.class, DisplaySettings.class, GameServerSettings.class })
        {
            Settings.settingsModified = false;
            // setup() takes the screen through create, start and resume; pause() then runs
            // onPause, which is where the flag is raised.
            Robolectric.buildActivity(screen).setup().pause();
            assertTrue(screen.getSimpleName(), Settings.settingsModified);
        }
    }

    @Test
    public void languageAppliesToScreensOpenedAfter() throws Exception
    {
        Activity general = openFromMenu(1);
        // With language "" the row shows "System default", and the dialog opens with item 0
        // checked.
        assertEquals("System default", shown(general, 0));

        list(general).performItemClick(list(general).getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Through the parallel arrays, item 1 maps to the code "en".
        shadowOf(dialog).clickOnItem(1);

        assertEquals("en", Settings.language);
        assertEquals("English", shown(general, 0));
        Activity next = Robolectric.buildActivity(PhysicsSettings.class).setup().get();
        // The new locale is applied in the next screen's onCreate, not by the pick itself.
        assertEquals(new Locale("en"), next.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void keepScreenOnFollowsTheCheckBox() throws Exception
    {
        Activity display = openFromMenu(2);
        CheckBox box = (CheckBox) list(display).getChildAt(0);
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        list(display).performItemClick(box, 0, 0);
        assertTrue(Settings.keepScreenOn);
        assertTrue(box.isChecked());
        // The click handler sets the flag on this window straight away.
        assertEquals(flag, display.getWindow().getAttributes().flags & flag);
        Activity next = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A screen created later gets the flag from KBActivity.onResume, which setup() runs.
        assertEquals(flag, next.getWindow().getAttributes().flags & flag);

        list(display).performItemClick(box, 0, 0);
        assertFalse(Settings.keepScreenOn);
        assertFalse(box.isChecked());
        // Unchecking clears the flag on this window; the other screen keeps its flag until it
        // resumes again.
        assertEquals(0, display.getWindow().getAttributes().flags & flag);
    }

    /** Types an address into the server dialog and presses OK. */
    static void enterAddress(Activity server, String address)
    {
        list(server).performItemClick(list(server).getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // The field opens prefilled with the stored address.
        assertEquals(Settings.serverAddress, input.getText().toString());
        input.setText(address);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handling finish before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverAddressIsStoredAndABlankOneIsIgnored() throws Exception
    {
        Activity server = openFromMenu(3);
        assertEquals("localhost", shown(server, 0));

        enterAddress(server, " 127.0.0.1 ");
        assertEquals("127.0.0.1", Settings.serverAddress);
        assertEquals("127.0.0.1", shown(server, 0));

        // Spaces alone trim to empty, so the earlier address stays both in Settings and in the
        // row.
        enterAddress(server, "   ");
        assertEquals("127.0.0.1", Settings.serverAddress);
        assertEquals("127.0.0.1", shown(server, 0));
    }
}

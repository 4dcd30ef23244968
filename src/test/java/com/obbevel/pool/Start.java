package com.obbevel.pool;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obbevel.pool.Settings.GenericRowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as the launcher does and prints the rows its screen shows.
 * Not a test: run it by name with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.obbevel.pool");
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        ListView lv = activity.findViewById(R.id.ListView01);
        System.out.println(activity.getTitle());
        for (int i = 0; i < lv.getChildCount(); i++)
        {
            GenericRowAdapter.IconRowViewHolder row = (GenericRowAdapter.IconRowViewHolder) lv.getChildAt(i).getTag();
            System.out.println("  " + row.text01.getText() + "\n      " + row.text02.getText());
        }
    }
}

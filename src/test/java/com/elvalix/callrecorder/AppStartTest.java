/*
 * Checks the launcher entry: the launch intent names MainActivity, and after full setup its
 * recordings list is visible and uses the activity's callListAdapter. SplashActivity is the first
 * activity it starts, on top of that list.
 */
package com.elvalix.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensRecordingsListWithSplashOverIt() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ListView list = (ListView) main.findViewById(R.id.lvCallList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter() == main.callListAdapter);
        // Robolectric records started activities instead of opening them, so the splash is read
        // from the shadow.
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }
}

/*
 * Turns two option sections off in the settings dialog. It checks that MainActivity hides them at
 * once and again after being recreated, while trim, left on, stays visible.
 */
package com.garrovo.utils.renamer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void uncheckedSectionsStayHidden() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.action_settings);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Laid out, the list's rows show the stored options checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Change case and Remove several texts
        dialog.getListView().performItemClick(null, 0, 0);
        // Clicking rows 0 and 5 unchecks two sections; the positive button saves the choice and
        // applies it.
        dialog.getListView().performItemClick(null, 5, 5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the activity apply the saved options to its sections.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.capitalizationRootLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.removeCharsRootLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trimRootLayout).getVisibility());

        // The recreated options page reads the settings on a thread of its own.
        activity = controller.recreate().get();
        // Polls up to 500 times at 10 ms for the section to hide, idling the main looper so the
        // result posted from that thread can run; the asserts below fail if it never hides.
        for (int i = 0; i < 500 && activity.findViewById(R.id.removeCharsRootLayout).getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.capitalizationRootLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.removeCharsRootLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trimRootLayout).getVisibility());
    }
}

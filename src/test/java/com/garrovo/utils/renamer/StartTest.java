/*
 * Launches the main activity under Robolectric and checks its starting options screen in one pass.
 * The format list starts with two tiles, the cap switch reveals a hidden layout, the regex remove
 * button opens a RegexDialog, and the ad banner ends hidden. All the checks share one activity, so
 * each one sees the state that the earlier clicks left behind.
 */
package com.garrovo.utils.renamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovo.utils.renamer.dialogs.RegexDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheOptionsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the main looper runs queued work such as the RecyclerView's layout, so its
        // children exist before getChildCount is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView format = activity.findViewById(R.id.formatRecyclerView);
        // A fresh list holds the default Original Name unit at position 0 and the Add tile at
        // position 1.
        assertEquals(2, format.getChildCount());
        assertEquals("Original Name", ((TextView) format.getChildAt(0).findViewById(R.id.unitValueView)).getText().toString());
        assertEquals("Add", ((TextView) format.getChildAt(1).findViewById(R.id.unitTypeTextView)).getText().toString());

        View capLayout = activity.findViewById(R.id.capLayout);
        assertEquals(View.GONE, capLayout.getVisibility());
        // performClick toggles the switch, and that alone moves the layout from GONE to VISIBLE.
        activity.findViewById(R.id.capSwitch).performClick();
        assertEquals(View.VISIBLE, capLayout.getVisibility());

        activity.findViewById(R.id.removeRegexBtn).performClick();
        // getLatestDialog returns the last dialog created, so both checks read the dialog that
        // this click opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegexDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The ads stand-in reports that it has no ad, and the fragment hides the banner.
        assertEquals(View.GONE, activity.findViewById(R.id.adBanner).getVisibility());
    }
}

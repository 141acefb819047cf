/*
 * Drives a full configuration cycle in MainActivity under Robolectric. It adds a text unit "trip",
 * turns on trim and allBtn, sets the extension to jpg, saves all of this as Holiday and recreates
 * the activity. It then checks that New clears trim and that loading Holiday brings every value
 * back. Finally it checks that a recycled dropdown row loses its save action and deletes the
 * configuration. Saving and deleting finish off the main thread, so waitFor polls until the
 * spinner's row count changes.
 */
package com.garrovo.utils.renamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationsTest {

    // Rows of the configuration spinner
    private static final int NEW = 1;
    private static final int SAVE = 2;
    private static final int DELETE = 3;
    /**
     * Saved configurations are listed from this row on, so one saved configuration gives
     * FIRST_SAVED + 1 rows.
     */
    private static final int FIRST_SAVED = 5;

    /**
     * The save and delete dialogs work on a thread of their own.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each time so
        // posted results run; the final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void saveReloadLoadAndDeleteAConfiguration() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        RecyclerView format = activity.findViewById(R.id.formatRecyclerView);
        // Idles the looper so the list lays out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        format.getChildAt(1).performClick();
        Dialog unitDialog = ShadowDialog.getLatestDialog();
        ((Spinner) unitDialog.findViewById(R.id.unitSpinner)).setSelection(2);
        ((EditText) unitDialog.findViewById(R.id.unitText)).setText("trip");
        // Unit spinner position 2 is the text unit, so this adds a unit with the text trip.
        unitDialog.findViewById(R.id.addUnitButton).performClick();
        activity.findViewById(R.id.trimSwitch).performClick();
        activity.findViewById(R.id.allBtn).performClick();
        activity.findViewById(R.id.extensionSwitch).performClick();
        ((EditText) activity.findViewById(R.id.extensionText)).setText("jpg");

        ((Spinner) activity.findViewById(R.id.configurationSpinner)).setSelection(SAVE);
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        EditText name = saveDialog.findViewById(R.id.folderNameText);
        name.setText("");
        // deleteButton is the id of the save dialog's confirming button; the empty name is refused
        // first.
        saveDialog.findViewById(R.id.deleteButton).performClick();
        assertEquals("Configuration name can't be empty", ShadowToast.getTextOfLatestToast());
        name.setText("Holiday");
        saveDialog.findViewById(R.id.deleteButton).performClick();
        final Spinner savedSpinner = activity.findViewById(R.id.configurationSpinner);
        // Waits for the new row, which the activity then selects.
        waitFor(() -> savedSpinner.getCount() == FIRST_SAVED + 1);
        assertEquals(FIRST_SAVED, savedSpinner.getSelectedItemPosition());

        // Recreating drops the old activity's state, so the checks below read what was stored.
        activity = controller.recreate().get();
        Spinner spinner = activity.findViewById(R.id.configurationSpinner);
        spinner.setSelection(NEW);
        // New gives the default options, where trim is off.
        assertFalse(((Checkable) activity.findViewById(R.id.trimSwitch)).isChecked());
        spinner.setSelection(FIRST_SAVED);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Holiday", ((TextView) spinner.getSelectedView()).getText().toString());
        format = activity.findViewById(R.id.formatRecyclerView);
        assertEquals("trip", ((TextView) format.getChildAt(1).findViewById(R.id.unitValueView)).getText().toString());
        assertTrue(((Checkable) activity.findViewById(R.id.trimSwitch)).isChecked());
        assertTrue(((Checkable) activity.findViewById(R.id.allBtn)).isChecked());
        assertEquals("jpg", ((TextView) activity.findViewById(R.id.extensionText)).getText().toString());

        // A row that showed Save, shown again for New, no longer saves when its icon is tapped.
        View row = spinner.getAdapter().getDropDownView(SAVE, null, spinner);
        spinner.getAdapter().getDropDownView(NEW, row, spinner);
        assertFalse(row.findViewById(R.id.actionBtn).performClick());

        spinner.setSelection(DELETE);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
        waitFor(() -> spinner.getCount() == FIRST_SAVED);
        // After deletion the row count drops back and the selection returns to the first row.
        assertEquals(0, spinner.getSelectedItemPosition());
    }
}

/*
 * Exercises the format-unit dialog from the options screen. Tapping the Add tile, at position 1 in
 * a fresh list, opens it for a new unit, and tapping an existing tile opens EditFormatUnitDialog.
 * The tests choose a unit type by spinner position, fill in its fields and press the add button,
 * then read the value text on the tile. Input that is refused leaves the dialog open and the list
 * unchanged.
 */
package com.garrovo.utils.renamer.operation.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovo.utils.renamer.MainActivity;
import com.garrovo.utils.renamer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormatUnitDialogTest {

    // Positions in the dialog's unit spinner
    private static final int TEXT = 2;
    private static final int DATE = 3;
    private static final int INDEX = 4;
    private static final int EXIF = 5;
    private static final int RANDOM = 7;

    /**
     * The format list of a fresh activity, rebuilt before each test.
     */
    private RecyclerView mFormat;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mFormat = activity.findViewById(R.id.formatRecyclerView);
    }

    /**
     * Idles first so the adapter's latest change is laid out before getChildAt, then returns the
     * dialog that the click opened.
     */
    private Dialog openTile(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        mFormat.getChildAt(position).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String tileValue(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) mFormat.getChildAt(position).findViewById(R.id.unitValueView)).getText().toString();
    }

    @Test
    public void addEditAndDeleteAUnit() {
        Dialog dialog = openTile(1);
        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(TEXT);
        ((EditText) dialog.findViewById(R.id.unitText)).setText("holiday");
        dialog.findViewById(R.id.addUnitButton).performClick();
        assertFalse(dialog.isShowing());
        // The new unit is inserted before the Add tile, so the list grows to 3 with the unit at
        // position 1 and Add at 2.
        assertEquals(3, mFormat.getAdapter().getItemCount());
        assertEquals("holiday", tileValue(1));

        dialog = openTile(1);
        // Tapping the unit's tile opens the edit dialog with the unit's text already filled in.
        assertTrue(dialog instanceof EditFormatUnitDialog);
        EditText text = dialog.findViewById(R.id.unitText);
        assertEquals("holiday", text.getText().toString());
        text.setText("trip");
        dialog.findViewById(R.id.addUnitButton).performClick();
        assertEquals("trip", tileValue(1));

        dialog = openTile(1);
        // Deleting returns the list to its two starting tiles.
        dialog.findViewById(R.id.deleteUnitButton).performClick();
        assertEquals(2, mFormat.getAdapter().getItemCount());
        assertEquals("Original Name", tileValue(0));
    }

    @Test
    public void refusedUnitsAreNotAdded() {
        Dialog dialog = openTile(1);
        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(TEXT);
        dialog.findViewById(R.id.addUnitButton).performClick();
        // An empty text unit is refused with this toast.
        assertEquals("Text can't be empty", ShadowToast.getTextOfLatestToast());

        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(RANDOM);
        ((EditText) dialog.findViewById(R.id.randomMinText)).setText("5");
        ((EditText) dialog.findViewById(R.id.randomMaxText)).setText("2");
        // A minimum of 5 above a maximum of 2 is also refused.
        dialog.findViewById(R.id.addUnitButton).performClick();

        assertTrue(dialog.isShowing());
        assertEquals(2, mFormat.getAdapter().getItemCount());
    }

    @Test
    public void unitsAreBuiltFromTheirFields() {
        Dialog dialog = openTile(1);
        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(DATE);
        // Each click toggles a box. Month disappears from the result while hour appears, so month
        // was on and is switched off. The kept parts are joined with the "." separator.
        dialog.findViewById(R.id.monthCheck).performClick();
        dialog.findViewById(R.id.hourCheck).performClick();
        ((EditText) dialog.findViewById(R.id.separatorText)).setText(".");
        dialog.findViewById(R.id.addUnitButton).performClick();
        assertEquals("yyyy.dd.HH", tileValue(1));

        // The edit dialog can also change the unit's type.
        dialog = openTile(1);
        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(INDEX);
        ((EditText) dialog.findViewById(R.id.indexStartText)).setText("3");
        ((EditText) dialog.findViewById(R.id.indexStepText)).setText("2");
        ((EditText) dialog.findViewById(R.id.indexPaddingText)).setText("4");
        dialog.findViewById(R.id.addUnitButton).performClick();
        // An index tile shows start, step and padding, joined by ", ".
        assertEquals("3, 2, 4", tileValue(1));

        dialog = openTile(1);
        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(EXIF);
        Spinner keys = dialog.findViewById(R.id.exifSpinner);
        // Choosing the last exif key reveals the field for a custom tag name.
        keys.setSelection(keys.getCount() - 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.exifCustomText).getVisibility());
        ((EditText) dialog.findViewById(R.id.exifCustomText)).setText("UserComment");
        dialog.findViewById(R.id.addUnitButton).performClick();
        assertEquals("UserComment", tileValue(1));

        // Reopened, the custom key is back in its field.
        dialog = openTile(1);
        assertEquals("UserComment", ((EditText) dialog.findViewById(R.id.exifCustomText)).getText().toString());
    }
}

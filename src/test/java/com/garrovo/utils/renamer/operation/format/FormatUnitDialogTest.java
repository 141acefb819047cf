package com.garrovo.utils.renamer.operation.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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
    private static final int RANDOM = 7;

    private RecyclerView mFormat;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mFormat = activity.findViewById(R.id.formatRecyclerView);
    }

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
        assertEquals(3, mFormat.getAdapter().getItemCount());
        assertEquals("holiday", tileValue(1));

        dialog = openTile(1);
        assertTrue(dialog instanceof EditFormatUnitDialog);
        EditText text = dialog.findViewById(R.id.unitText);
        assertEquals("holiday", text.getText().toString());
        text.setText("trip");
        dialog.findViewById(R.id.addUnitButton).performClick();
        assertEquals("trip", tileValue(1));

        dialog = openTile(1);
        dialog.findViewById(R.id.deleteUnitButton).performClick();
        assertEquals(2, mFormat.getAdapter().getItemCount());
        assertEquals("Original Name", tileValue(0));
    }

    @Test
    public void refusedUnitsAreNotAdded() {
        Dialog dialog = openTile(1);
        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(TEXT);
        dialog.findViewById(R.id.addUnitButton).performClick();
        assertEquals("Text can't be empty", ShadowToast.getTextOfLatestToast());

        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(RANDOM);
        ((EditText) dialog.findViewById(R.id.randomMinText)).setText("5");
        ((EditText) dialog.findViewById(R.id.randomMaxText)).setText("2");
        dialog.findViewById(R.id.addUnitButton).performClick();

        assertTrue(dialog.isShowing());
        assertEquals(2, mFormat.getAdapter().getItemCount());
    }
}

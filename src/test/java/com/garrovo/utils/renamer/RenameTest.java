/*
 * Renames real files in Robolectric's external storage through MainActivity. setUp creates two
 * files and selects them on the file page, b first and then a, which fixes their order and so
 * their indexes. The first test builds a format and options, then checks the sample preview and
 * the names on disk. The second deletes the only format unit and checks that nothing is renamed.
 */
package com.garrovo.utils.renamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    private MainActivity mActivity;
    private File mRoot;

    @Before
    public void setUp() throws Exception {
        mRoot = Environment.getExternalStorageDirectory();
        // Created before the activity starts, so the file list shows them.
        new File(mRoot, "b file.txt").createNewFile();
        new File(mRoot, "a file.txt").createNewFile();

        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View switchPage = mActivity.findViewById(R.id.switchPageButton);
        switchPage.performClick();
        // Selection order decides the index each file gets: b file.txt gets 01 and a file.txt gets
        // 02.
        clickRow(R.id.filesRecyclerView, R.id.fileNameText, "b file.txt");
        clickRow(R.id.filesRecyclerView, R.id.fileNameText, "a file.txt");
        switchPage.performClick();
    }

    /**
     * Idles first so the list has laid out its rows, then clicks the first row whose text matches
     * exactly.
     */
    private void clickRow(int list, int textId, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = mActivity.findViewById(list);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (((TextView) recyclerView.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                recyclerView.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private void rename() {
        shadowOf(mActivity).clickMenuItem(R.id.action_rename);
    }

    @Test
    public void renameSelectedFilesWithFormatModifiersAndExtension() {
        // Original Name, then an index from 1 padded to 2 digits
        clickRow(R.id.formatRecyclerView, R.id.unitTypeTextView, "Add");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.unitSpinner)).setSelection(4);
        ((EditText) dialog.findViewById(R.id.indexPaddingText)).setText("2");
        // Unit spinner position 4 is the index unit, and padding 2 makes index 1 print as 01.
        dialog.findViewById(R.id.addUnitButton).performClick();

        mActivity.findViewById(R.id.capSwitch).performClick();
        mActivity.findViewById(R.id.upperButton).performClick();
        mActivity.findViewById(R.id.extensionCaseCheckBox).performClick();
        mActivity.findViewById(R.id.replaceSwitch).performClick();
        ((EditText) mActivity.findViewById(R.id.replaceSrcText)).setText(" ");
        ((EditText) mActivity.findViewById(R.id.replaceDstText)).setText("-");
        mActivity.findViewById(R.id.extensionSwitch).performClick();
        ((EditText) mActivity.findViewById(R.id.extensionText)).setText("md");

        assertEquals("b file.txt", text(R.id.sampleInput));
        // Expected: the name upper-cased, the space replaced by -, 01 appended, and the extension
        // set to md and upper-cased.
        assertEquals("B-FILE01.MD", text(R.id.sampleOutput));

        rename();

        String[] names = mRoot.list();
        Arrays.sort(names);
        assertEquals(Arrays.asList("A-FILE02.MD", "B-FILE01.MD"), Arrays.asList(names));
        assertEquals("2 files renamed", ShadowToast.getTextOfLatestToast());
        // The preview now reads the first selected file under its new name.
        assertEquals("B-FILE01.MD", text(R.id.sampleInput));
    }

    @Test
    public void emptyFormatRenamesNothing() {
        clickRow(R.id.formatRecyclerView, R.id.unitTypeTextView, " Name ");
        // Clicking the existing name unit opens the edit dialog, whose delete button leaves the
        // format empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteUnitButton).performClick();
        mActivity.findViewById(R.id.extensionSwitch).performClick();
        ((EditText) mActivity.findViewById(R.id.extensionText)).setText("md");

        rename();

        // The empty format is refused with a Toast, and both files keep their names.
        assertEquals("Invalid format", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(mRoot, "a file.txt").exists());
        assertTrue(new File(mRoot, "b file.txt").exists());
    }
}

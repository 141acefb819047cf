/*
 * Drives the file-browser page of MainActivity under Robolectric against a small tree in external
 * storage: a photos folder holding a.jpg, plus notes.txt at the root. Each test opens the page,
 * then clicks rows, the up button, and the Selected and More popups and their dialogs. It reads
 * the results from the list, the path and sample texts, toasts and the files on disk. The helpers
 * idle the main looper before looking up rows, so pending list updates are applied first. The
 * selection outlives folder changes, which lets one test pick files from two folders.
 */
package com.garrovo.utils.renamer.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovo.utils.renamer.MainActivity;
import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.ImageAsyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    /**
     * Set in setUp and used by every helper: the activity under test and the storage root that its
     * listing starts from.
     */
    private MainActivity mActivity;
    private File mRoot;

    @Before
    public void setUp() throws Exception {
        // The tree is built with plain File calls before the activity starts, so the first listing
        // already contains it.
        mRoot = Environment.getExternalStorageDirectory();
        new File(mRoot, "photos").mkdirs();
        new File(mRoot, "photos/a.jpg").createNewFile();
        new File(mRoot, "notes.txt").createNewFile();

        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tests use the browser views reached through this click.
        mActivity.findViewById(R.id.switchPageButton).performClick();
    }

    /**
     * Scans only the rows currently attached to the RecyclerView, so a row scrolled out of view
     * isn't found. Throwing AssertionError fails the test, which is why calls such as row("music")
     * double as checks that the row exists.
     */
    private View row(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView files = mActivity.findViewById(R.id.filesRecyclerView);
        for (int i = 0; i < files.getChildCount(); i++) {
            TextView nameText = files.getChildAt(i).findViewById(R.id.fileNameText);
            if (nameText.getText().toString().equals(name))
                return files.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Reads the current text of any TextView by id.
     */
    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void selectFilesAcrossFoldersAndRemoveOne() {
        // Clicking a folder row enters that folder and updates the path text; clicking a file row
        // toggles that file's selection.
        row("photos").performClick();
        assertEquals(new File(mRoot, "photos").getPath(), text(R.id.pathText));
        row("a.jpg").performClick();
        assertEquals(View.VISIBLE, row("a.jpg").findViewById(R.id.selectedImage).getVisibility());

        // After going up, a second file is selected in another folder. The count reads 2, and the
        // sample shows the first pick, a.jpg.
        mActivity.findViewById(R.id.upButton).performClick();
        row("notes.txt").performClick();
        assertEquals("Selected (2)", text(R.id.selectedButton));
        assertEquals("a.jpg", text(R.id.sampleInput));

        mActivity.findViewById(R.id.selectedButton).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertEquals(2, popup.getListView().getCount());
        // Clicking entry 0 removes a.jpg. The popup's list shrinks to 1 in place, the sample falls
        // back to notes.txt, and the checkmark in photos disappears.
        popup.performItemClick(0);

        assertEquals(1, popup.getListView().getCount());
        assertEquals("Selected (1)", text(R.id.selectedButton));
        assertEquals("notes.txt", text(R.id.sampleInput));
        row("photos").performClick();
        assertEquals(View.GONE, row("a.jpg").findViewById(R.id.selectedImage).getVisibility());
    }

    @Test
    public void videoRowShowsItsThumbnail() throws Exception {
        File video = new File(mRoot, "clip.mp4");
        video.createNewFile();
        // A 64x48 magenta frame is registered at 1,000,000 microseconds, one second into the 2000
        // ms duration given as metadata.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, frame);
        // Running each AsyncTask's work directly on the calling thread lets the thumbnail task
        // finish inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // Entering a folder and leaving it lists the video made after the page opened.
        row("photos").performClick();
        mActivity.findViewById(R.id.upButton).performClick();
        ImageView image = row("clip.mp4").findViewById(R.id.fileTypeImage);

        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A magenta centre pixel shows that the drawable came from the registered frame, and
        // ImageAsyncTask.taskCount is back at 0 once the task has run.
        assertEquals(Color.MAGENTA, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0, ImageAsyncTask.taskCount);
    }

    /**
     * Opens the More menu and returns the popup it created.
     */
    private ListPopupWindow openMoreMenu() {
        mActivity.findViewById(R.id.moreButton).performClick();
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    /**
     * Matches items by their label strings. If no label matches, it returns without clicking, so a
     * changed label makes a later assertion fail rather than this helper.
     */
    private void pickFromMoreMenu(String row) {
        ListPopupWindow menu = openMoreMenu();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (menu.getListView().getItemAtPosition(i).equals(row)) {
                menu.performItemClick(i);
                return;
            }
        }
    }

    /**
     * Idles after the click so that the results posted by the dialog, such as toasts or list
     * refreshes, are applied before the asserts run.
     */
    private void clickDialogButton(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreMenuCreatesFolderAndDeletesSelectedFiles() {
        pickFromMoreMenu("Create Folder");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // Confirming with an empty name shows this toast instead of creating a folder.
        assertEquals("Folder name can't be empty", ShadowToast.getTextOfLatestToast());

        pickFromMoreMenu("Create Folder");
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("music");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(mRoot, "music").isDirectory());
        // The new folder appears in the listing without any manual refresh.
        row("music");

        row("notes.txt").performClick();
        pickFromMoreMenu("Delete");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(mRoot, "notes.txt").exists());
        // Deleting the selected file clears it from the selection, and the list keeps only photos
        // and music.
        assertEquals("Selected (0)", text(R.id.selectedButton));
        assertEquals(2, ((RecyclerView) mActivity.findViewById(R.id.filesRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void moreMenuSearchesSwitchesViewAndSorts() throws Exception {
        RecyclerView files = mActivity.findViewById(R.id.filesRecyclerView);
        ((EditText) mActivity.findViewById(R.id.searchText)).setText("a.j");
        // No entry at the root contains "a.j", so the search shows nothing while it covers only
        // the current folder.
        assertEquals(0, files.getAdapter().getItemCount());

        ListPopupWindow menu = openMoreMenu();
        // Item 2 is the global-search toggle, and its icon's alpha shows its state: 0.4 for off, 1
        // for on. A fresh view is taken from the adapter each time so the current state is read.
        ImageView searchIcon = menu.getListView().getAdapter().getView(2, null, menu.getListView()).findViewById(R.id.itemImage);
        assertEquals(0.4f, searchIcon.getAlpha(), 0.01);
        menu.performItemClick(2);
        searchIcon = menu.getListView().getAdapter().getView(2, null, menu.getListView()).findViewById(R.id.itemImage);
        assertEquals(1f, searchIcon.getAlpha(), 0.01);

        // With the global search on, a subfolder's file is found from its parent.
        assertEquals(1, files.getAdapter().getItemCount());
        row("a.jpg");
        ((EditText) mActivity.findViewById(R.id.searchText)).setText("");

        pickFromMoreMenu("Grid View");
        assertTrue(files.getLayoutManager() instanceof GridLayoutManager);
        // After switching to the grid, the same menu item offers the list view instead.
        assertEquals("List View", openMoreMenu().getListView().getItemAtPosition(3));

        // 100000 zero bytes make notes.txt the largest entry.
        Files.write(new File(mRoot, "notes.txt").toPath(), new byte[100000]);
        pickFromMoreMenu("Sort");
        // Picks the sort option at position 2. The last visible row being notes.txt shows that
        // this order puts the large file after the photos folder.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView last = files.getChildAt(files.getChildCount() - 1).findViewById(R.id.fileNameText);
        assertEquals("notes.txt", last.getText().toString());
    }
}

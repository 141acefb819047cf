/*
 * Unit-level checks of the format units, each built directly and called through build, buildSample
 * or getDisplayText. It also checks that BaseUnit.readUnit rebuilds a unit from its type and
 * extras string. Files come from a JUnit temporary folder. The exif case gives Robolectric's
 * content resolver a stream whose close call sets a flag.
 */
package com.garrovo.utils.renamer.operation.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;
import androidx.exifinterface.media.ExifInterface;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.format.AddDateUnit;
import com.garrovo.utils.renamer.operation.units.format.AddExifUnit;
import com.garrovo.utils.renamer.operation.units.format.AddIndexUnit;
import com.garrovo.utils.renamer.operation.units.format.AddRandomUnit;
import com.garrovo.utils.renamer.operation.units.format.AddSizeUnit;
import com.garrovo.utils.renamer.operation.units.format.ParentNameUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.AddAtPositionUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FormatUnitsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void indexStepsAndPads() {
        // The asserts show the order start 1, padding 3, step 2. Index 0 gives 1, shown as "001",
        // and index 3 gives 1 + 3*2 = 7, shown as "007".
        AddIndexUnit index = new AddIndexUnit(1, 3, 2);
        assertEquals("001", index.build(null, 0, null));
        assertEquals("007", index.build(null, 3, null));
        // 1234 is already longer than the padding of 3, so it is left whole rather than cut.
        assertEquals("1234", new AddIndexUnit(1234, 3, 1).build(null, 0, null));
    }

    @Test
    public void dateTakesTheChosenPartsOfTheLastModifiedTime() throws Exception {
        File file = folder.newFile("a.jpg");
        // Sets the last-modified time from the local time 2021-03-04 05:06.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2021-03-04 05:06").getTime());
        // A 0 in the part list skips that part. Here year, day and hour are kept and joined with
        // "_", which gives 2021_04_05.
        AddDateUnit date = new AddDateUnit("yyyy,0,dd,HH,0,0", "_");

        assertEquals("yyyy_dd_HH", date.getDisplayText());
        assertEquals("2021_04_05", date.build(new StorageFile(file), 0, null));
        // With every part skipped, there is no display text.
        assertNull(new AddDateUnit("0,0,0,0,0,0", "_").getDisplayText());
    }

    @Test
    public void sizeAndParentSamplesShowPlaceholders() throws Exception {
        File empty = folder.newFile("empty");
        // The file sits in a folder whose name contains a dot and holds 2048 bytes, which is 2 KB.
        File full = new File(folder.newFolder("photos.2021"), "full");
        Files.write(full.toPath(), new byte[2048]);

        // An empty file's sample shows the "[KB]" placeholder instead of 0.
        assertEquals("[KB]", new AddSizeUnit(AddSizeUnit.SIZE_KB).buildSample(new StorageFile(empty), 0, null));
        assertEquals("2", new AddSizeUnit(AddSizeUnit.SIZE_KB).buildSample(new StorageFile(full), 0, null));
        assertEquals("photos.2021", new ParentNameUnit().buildSample(new StorageFile(full), 0, null));
        // The root has no parent, so the sample falls back to "[Parent]".
        assertEquals("[Parent]", new ParentNameUnit().buildSample(new StorageFile(new File("/")), 0, null));
    }

    @Test
    public void exifUnitClosesTheDocumentItReads() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://documents/photo.jpg");
        // A one-element array lets the anonymous stream set a flag that the test reads, because
        // captured locals must be effectively final.
        final boolean[] closed = {false};
        // Opening this uri through the resolver now returns the empty stream.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });

        StorageFile photo = new StorageFile(DocumentFile.fromSingleUri(context, uri));
        // The empty stream holds no model tag, so build returns "". The flag shows the stream was
        // closed afterwards.
        assertEquals("", new AddExifUnit(ExifInterface.TAG_MODEL).build(photo, 0, context));
        assertTrue(closed[0]);
    }

    @Test
    public void randomTextKeepsItsLengthAndCharacters() {
        // Fifty builds with different indexes must each give 2 to 4 digits and nothing else.
        for (int i = 0; i < 50; i++) {
            String digits = new AddRandomUnit(2, 4, AddRandomUnit.RANDOM_TYPE_NUMBERS).build(null, i, null);
            assertTrue(digits, digits.matches("\\d{2,4}"));
        }
    }

    @Test
    public void storedUnitsReadBackAsTheSameClass() {
        // buildExtras writes the unit's fields to a string, and readUnit rebuilds the unit under
        // id 7. With -2 counted from the start of "abc", the text is inserted at 3 - 2 = 1.
        BaseUnit unit = BaseUnit.readUnit(7, BaseUnit.TYPE_ADD_AT_POSITION, new AddAtPositionUnit(-2, true, "+").buildExtras());
        assertEquals("a+bc", unit.apply("abc", null));
        assertEquals(BaseUnit.TYPE_ADD_AT_POSITION, unit.getType());
        // readUnit builds no unit for TYPE_EXTENSION and returns null.
        assertNull(BaseUnit.readUnit(7, BaseUnit.TYPE_EXTENSION, "{}"));
    }
}

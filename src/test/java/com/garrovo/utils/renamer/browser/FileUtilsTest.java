/*
 * Checks FileUtils and StorageFile against real files in a JUnit temporary folder. It covers how a
 * name splits at its last dot, how a size is reported in B, KB, MB or GB by whole division by
 * 1024, and that renaming onto a name already taken fails and leaves the source in place.
 */
package com.garrovo.utils.renamer.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrovo.utils.renamer.operation.units.format.AddSizeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;

public class FileUtilsTest {

    /**
     * TemporaryFolder creates a fresh directory before each test and deletes it afterwards, so
     * files from one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void extensionIsWhatFollowsTheLastDot() {
        assertEquals("a.b", FileUtils.stripExtension("a.b.txt"));
        assertEquals("txt", FileUtils.getExtension("a.b.txt"));
        assertEquals("a", FileUtils.stripExtension("a"));
        assertEquals("", FileUtils.getExtension("a"));
        // A name whose only dot is its first character stays whole and has an empty extension.
        assertEquals(".nomedia", FileUtils.stripExtension(".nomedia"));
        assertEquals("", FileUtils.getExtension(".nomedia"));
    }

    @Test
    public void sizeIsCountedInWholeUnitsOf1024() throws Exception {
        File file = folder.newFile("big");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sizes the file to 3145729 bytes without writing any data.
            out.setLength(3L * 1024 * 1024 + 1);
        }
        StorageFile storageFile = new StorageFile(file);

        assertEquals(3L * 1024 * 1024 + 1, FileUtils.getSize(storageFile, AddSizeUnit.SIZE_B));
        // Each step divides by 1024 and drops the remainder: 3145729 gives 3072 KB, then 3 MB,
        // then 0 GB, so the odd byte never shows.
        assertEquals(3L * 1024, FileUtils.getSize(storageFile, AddSizeUnit.SIZE_KB));
        assertEquals(3L, FileUtils.getSize(storageFile, AddSizeUnit.SIZE_MB));
        assertEquals(0L, FileUtils.getSize(storageFile, AddSizeUnit.SIZE_GB));
    }

    @Test
    public void renameNeverReplacesAnotherFile() throws Exception {
        StorageFile a = new StorageFile(folder.newFile("a.txt"));
        folder.newFile("b.txt");

        // The target already exists, so renameTo returns null and a.txt is still there.
        assertNull(a.renameTo("b.txt"));
        assertTrue(new File(folder.getRoot(), "a.txt").exists());

        // A name that differs from the source only in case is accepted, and the returned
        // StorageFile carries the new name.
        StorageFile renamed = a.renameTo("A.TXT");
        assertEquals("A.TXT", renamed.getName());
        assertTrue(new File(folder.getRoot(), "A.TXT").exists());
    }
}

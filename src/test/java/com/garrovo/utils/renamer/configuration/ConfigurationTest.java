/*
 * Builds Configuration objects from arrays of format and modifier units, then checks buildName and
 * isValid. The format units are joined into a base name, and the modifiers are applied to that
 * base. The extension argument decides whether the file keeps its own extension (null), takes a
 * new one, or loses it (""). A folder's whole name, dots included, is treated as the base, so no
 * extension is added to it.
 */
package com.garrovo.utils.renamer.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.garrovo.utils.renamer.operation.units.format.AddTextUnit;
import com.garrovo.utils.renamer.operation.units.format.OriginalNameUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ChangeCaseUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfigurationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Uses a fixed id of 1 and the name "c". Each array is copied into an ArrayList, which unlike
     * an Arrays.asList view can grow.
     */
    private static Configuration configuration(BaseUnit[] format, BaseUnit[] modifiers, String extension) {
        return new Configuration(1, "c", new ArrayList<>(Arrays.asList(format)), new ArrayList<>(Arrays.asList(modifiers)), extension);
    }

    @Test
    public void newNameTakesTheRightExtension() throws Exception {
        StorageFile file = new StorageFile(folder.newFile("Holiday.Photo.jpg"));
        StorageFile dir = new StorageFile(folder.newFolder("my.album"));
        BaseUnit[] name = {new OriginalNameUnit()};
        // The asserts below show the boolean's effect: with false the extension keeps its case
        // (jpg), with true it is uppercased too (JPG).
        BaseUnit[] upper = {new ChangeCaseUnit(1, false)};
        BaseUnit[] upperWithExtension = {new ChangeCaseUnit(1, true)};

        // "Holiday.Photo.jpg" splits at its last dot into the base "Holiday.Photo" and the
        // extension "jpg". Only the base is uppercased.
        assertEquals("HOLIDAY.PHOTO.jpg", configuration(name, upper, null).buildName(file, 0, null, false));
        assertEquals("HOLIDAY.PHOTO.JPG", configuration(name, upperWithExtension, null).buildName(file, 0, null, false));
        // The new extension "png" replaces jpg, and because the case unit also covers extensions
        // it becomes PNG.
        assertEquals("HOLIDAY.PHOTO.PNG", configuration(name, upperWithExtension, "png").buildName(file, 0, null, false));
        // An empty extension drops it completely, with no trailing dot left behind.
        assertEquals("HOLIDAY.PHOTO", configuration(name, upper, "").buildName(file, 0, null, false));
        // The folder "my.album" keeps its dot inside the base and gets no extension, even though
        // "png" is given.
        assertEquals("MY.ALBUM", configuration(name, upperWithExtension, "png").buildName(dir, 0, null, false));
    }

    @Test
    public void formatUnitsJoinBeforeModifiersApply() throws Exception {
        StorageFile file = new StorageFile(folder.newFile("a.txt"));
        BaseUnit[] format = {new AddTextUnit("x-"), new OriginalNameUnit(), new AddTextUnit("-x")};
        BaseUnit[] modifiers = {new RemoveUnit("x-a"), new ChangeCaseUnit(1, false)};

        // The format units give "x-a-x", since the base of a.txt is "a". RemoveUnit deletes "x-a",
        // leaving "-x", and uppercasing gives "-X". The extension txt is kept.
        assertEquals("-X.txt", configuration(format, modifiers, null).buildName(file, 0, null, true));
    }

    @Test
    public void configurationIsValidOnlyWhenItChangesTheName() {
        BaseUnit[] none = {};
        BaseUnit[] name = {new OriginalNameUnit()};

        // With no format units the name is empty, so neither a new extension nor a modifier makes
        // the configuration valid.
        assertFalse(configuration(none, new BaseUnit[]{new RemoveUnit("a")}, "png").isValid());
        // The original name with its extension kept reproduces the file's name, so it is invalid.
        // Dropping the extension with "" counts as a change.
        assertFalse(configuration(name, none, null).isValid());
        assertTrue(configuration(name, none, "").isValid());
        assertTrue(configuration(name, new BaseUnit[]{new RemoveUnit("a")}, null).isValid());
        assertTrue(configuration(new BaseUnit[]{new AddTextUnit("a")}, none, null).isValid());
    }
}

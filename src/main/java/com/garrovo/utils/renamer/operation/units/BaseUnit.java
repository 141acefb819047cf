/*
 * Defines the common contract for rename units, which each turn a file into a piece of the new
 * name, and maps the numeric TYPE_* codes to labels and concrete classes. A unit is saved as a
 * type number plus the JSON from buildExtras, and readUnit turns that pair back into an object by
 * picking the class from the number and letting Gson fill it from the JSON. build gives the real
 * text for a file, while buildSample and getDisplayText give what the editor shows. Each subclass
 * constructor sets type, so the code and the class stay matched.
 */
package com.garrovo.utils.renamer.operation.units;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.format.AddAudioUnit;
import com.garrovo.utils.renamer.operation.units.format.AddDateUnit;
import com.garrovo.utils.renamer.operation.units.format.AddExifUnit;
import com.garrovo.utils.renamer.operation.units.format.AddIndexUnit;
import com.garrovo.utils.renamer.operation.units.format.AddRandomUnit;
import com.garrovo.utils.renamer.operation.units.format.AddSizeUnit;
import com.garrovo.utils.renamer.operation.units.format.AddTextUnit;
import com.garrovo.utils.renamer.operation.units.format.OriginalNameUnit;
import com.garrovo.utils.renamer.operation.units.format.ParentNameUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.AddAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ChangeCaseUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveByRegexUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveByTypeUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveMultipleUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceRegexUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.TrimUnit;
import com.google.gson.Gson;

public abstract class BaseUnit {

    /**
     * readUnit maps these numbers to concrete classes, so a number saved next to a unit's extras
     * must keep meaning the same class. TYPE_EXTENSION has no case in getTypeText,
     * getSpinnerTypeText or readUnit, so it is labelled "Add" and read back as null.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_ORIGINAL_NAME = 1;
    public static final int TYPE_PARENT_NAME = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_DATE = 4;
    public static final int TYPE_INDEX = 5;
    public static final int TYPE_EXIF = 6;
    public static final int TYPE_AUDIO = 7;
    public static final int TYPE_RANDOM = 8;
    public static final int TYPE_CAPITALIZATION = 9;
    public static final int TYPE_EXTENSION = 10;
    public static final int TYPE_TRIM = 11;
    public static final int TYPE_REMOVE = 12;
    public static final int TYPE_REMOVE_MULTIPLE = 13;
    public static final int TYPE_REMOVE_AT_POSITION = 14;
    public static final int TYPE_REMOVE_BY_TYPE = 15;
    public static final int TYPE_REMOVE_BY_REGEX = 16;
    public static final int TYPE_REPLACE = 17;
    public static final int TYPE_REPLACE_BY_REGEX = 18;
    public static final int TYPE_ADD_AT_POSITION = 19;
    public static final int TYPE_REPLACE_AT_POSITION = 20;
    public static final int TYPE_SIZE = 21;

    int id = -1;
    /**
     * Set only by each subclass constructor and setType. It is not in the buildExtras JSON, so a
     * unit rebuilt by readUnit gets its type from the no-argument constructor that Gson runs.
     */
    protected int type;

    /**
     * Build the result string from the specified file
     * Use this method to get the rename result
     *
     * @param file    the model of the input file
     * @param context current context
     * @return the built name of the file
     */
    public abstract String build(StorageFile file, int fileIndex, Context context);

    /**
     * Build the result string with variable values
     * Use this method to build a sample result
     *
     * @param file    the model of the input file
     * @param context current context
     * @return a formatted sample of the processed unit
     */
    public abstract String buildSample(StorageFile file, int fileIndex, Context context);

    /**
     * Receives only a source string and a context, with no file. AddUnit, AddAudioUnit,
     * AddDateUnit, AddExifUnit, AddIndexUnit, AddRandomUnit and AddSizeUnit all return null from
     * it and produce their text through build.
     */
    public abstract String apply(String src, Context context);

    /**
     * Build a formatted show message of the unit
     *
     * @return the displayed message
     */
    public abstract String getDisplayText();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns a drawable resource id, for example R.drawable.ic_calendar for AddDateUnit.
     */
    public abstract int getTypeImage();

    /**
     * Returns the type of operation units in form of a string.
     *
     * @return the display type string.
     */
    public String getTypeText() {
        // TYPE_ADD and any value without a case fall to the default, "Add". Some labels carry
        // leading and trailing spaces, such as " Name " and "  Text  ", and callers get them
        // exactly as written.
        switch (type) {
            case TYPE_ORIGINAL_NAME:
                return " Name ";
            case TYPE_PARENT_NAME:
                return "Parent";
            case TYPE_TEXT:
                return "  Text  ";
            case TYPE_DATE:
                return "Date";
            case TYPE_INDEX:
                return "Index";
            case TYPE_EXIF:
                return "Exif";
            case TYPE_AUDIO:
                return " Audio ";
            case TYPE_RANDOM:
                return "Random";
            case TYPE_TRIM:
                return " Trim ";
            case TYPE_CAPITALIZATION:
                return "Change Case";
            case TYPE_REMOVE:
                return "Remove";
            case TYPE_REMOVE_MULTIPLE:
                return "Remove mult.";
            case TYPE_REMOVE_AT_POSITION:
                return "Remove at Position";
            case TYPE_REMOVE_BY_TYPE:
                return "Remove By Type";
            case TYPE_REMOVE_BY_REGEX:
                return "Remove By Regex";
            case TYPE_REPLACE:
                return "Replace";
            case TYPE_REPLACE_BY_REGEX:
                return "Replace By Regex";
            case TYPE_ADD_AT_POSITION:
                return "Add at position";
            case TYPE_REPLACE_AT_POSITION:
                return "Replace at position";
            case TYPE_SIZE:
                return "Size";
            default:
                return "Add";
        }
    }

    /**
     * Returns the type of operation units in form of a string, as shown in a spinner.
     *
     * @return the spinner type string.
     */
    public String getSpinnerTypeText() {
        // Gives longer names than getTypeText for the format types. TYPE_DATE gives "Date & Time"
        // here and "Date" there, and TYPE_EXIF gives "EXIF data" instead of "Exif". Unknown values
        // also fall back to "Add".
        switch (type) {
            case TYPE_ORIGINAL_NAME:
                return "Original Name";
            case TYPE_PARENT_NAME:
                return "Parent Name";
            case TYPE_TEXT:
                return "Text";
            case TYPE_DATE:
                return "Date & Time";
            case TYPE_INDEX:
                return "Index";
            case TYPE_EXIF:
                return "EXIF data";
            case TYPE_AUDIO:
                return "Audio metadata";
            case TYPE_RANDOM:
                return "Random Text";
            case TYPE_TRIM:
                return " Trim ";
            case TYPE_CAPITALIZATION:
                return "Change Case";
            case TYPE_REMOVE:
                return "Remove";
            case TYPE_REMOVE_MULTIPLE:
                return "Remove mult.";
            case TYPE_REMOVE_AT_POSITION:
                return "Remove at Position";
            case TYPE_REMOVE_BY_TYPE:
                return "Remove By Type";
            case TYPE_REMOVE_BY_REGEX:
                return "Remove By Regex";
            case TYPE_REPLACE:
                return "Replace";
            case TYPE_REPLACE_BY_REGEX:
                return "Replace By Regex";
            case TYPE_ADD_AT_POSITION:
                return "Add at position";
            case TYPE_REPLACE_AT_POSITION:
                return "Replace at Position";
            case TYPE_SIZE:
                return "Size";
            default:
                return "Add";
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Serializes the settings of the unit.
     *
     * @return a json formatted string readable by {@link #readUnit(int, int, String)}
     */
    public abstract String buildExtras();

    /**
     * Automatically build a unit using specified parameters
     *
     * @param id     id of unit
     * @param type   type of unit, one of the TYPE_* constants of this class
     * @param extras json string containing informations about units
     * @return the built {@link BaseUnit}, or null for an unknown type
     */
    public static BaseUnit readUnit(int id, int type, String extras) {
        // Example: type 5 with extras {"start":1,"step":1,"zeroPadding":3} yields an AddIndexUnit
        // whose build for index 0 returns "001". If extras is null, Gson's fromJson returns null,
        // so the method also returns null.
        BaseUnit unit;
        // A plain Gson instance without the expose filter reads every matching field present in
        // the JSON, not only the @Expose ones that buildExtras writes.
        Gson gson = new Gson();

        switch (type) {
            case TYPE_ORIGINAL_NAME:
                unit = gson.fromJson(extras, OriginalNameUnit.class);
                break;
            case TYPE_PARENT_NAME:
                unit = gson.fromJson(extras, ParentNameUnit.class);
                break;
            case TYPE_TEXT:
                unit = gson.fromJson(extras, AddTextUnit.class);
                break;
            case TYPE_DATE:
                unit = gson.fromJson(extras, AddDateUnit.class);
                break;
            case TYPE_INDEX:
                unit = gson.fromJson(extras, AddIndexUnit.class);
                break;
            case TYPE_EXIF:
                unit = gson.fromJson(extras, AddExifUnit.class);
                break;
            case TYPE_AUDIO:
                unit = gson.fromJson(extras, AddAudioUnit.class);
                break;
            case TYPE_RANDOM:
                unit = gson.fromJson(extras, AddRandomUnit.class);
                break;
            case TYPE_TRIM:
                unit = gson.fromJson(extras, TrimUnit.class);
                break;
            case TYPE_CAPITALIZATION:
                unit = gson.fromJson(extras, ChangeCaseUnit.class);
                break;
            case TYPE_REMOVE:
                unit = gson.fromJson(extras, RemoveUnit.class);
                break;
            case TYPE_REMOVE_MULTIPLE:
                unit = gson.fromJson(extras, RemoveMultipleUnit.class);
                break;
            case TYPE_REMOVE_AT_POSITION:
                unit = gson.fromJson(extras, RemoveAtPositionUnit.class);
                break;
            case TYPE_REMOVE_BY_TYPE:
                unit = gson.fromJson(extras, RemoveByTypeUnit.class);
                break;
            case TYPE_REMOVE_BY_REGEX:
                unit = gson.fromJson(extras, RemoveByRegexUnit.class);
                break;
            case TYPE_REPLACE:
                unit = gson.fromJson(extras, ReplaceUnit.class);
                break;
            case TYPE_REPLACE_BY_REGEX:
                unit = gson.fromJson(extras, ReplaceRegexUnit.class);
                break;
            case TYPE_ADD_AT_POSITION:
                unit = gson.fromJson(extras, AddAtPositionUnit.class);
                break;
            case TYPE_REPLACE_AT_POSITION:
                unit = gson.fromJson(extras, ReplaceAtPositionUnit.class);
                break;
            case TYPE_SIZE:
                unit = gson.fromJson(extras, AddSizeUnit.class);
                break;
            // TYPE_ADD, TYPE_EXTENSION and any unknown number return null, so callers must check
            // the result before using it.
            case TYPE_ADD:
            default:
                return null;
        }
        return unit;
    }

    @Override
    public String toString() {
        // Includes the getTypeText label, so an unknown type prints as "Add".
        return "BaseUnit{" +
                "id=" + id +
                ", type=" + type + " (" + getTypeText() + ") " +
                '}';
    }
}

/*
 * Adds the file's size, expressed in a chosen unit (bytes, KB, MB or GB), to the new name. The
 * conversion is done by FileUtils.getSize, and directories give an empty string. The sample shows
 * the real size when the file reports a nonzero size, and a bracketed unit label otherwise. unit
 * is the only field written by buildExtras.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.FileUtils;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class AddSizeUnit extends BaseUnit {
    /**
     * These codes are the values stored in unit and written to the JSON by buildExtras.
     */
    public static final int SIZE_B = 1;
    public static final int SIZE_KB = 2;
    public static final int SIZE_MB = 3;
    public static final int SIZE_GB = 4;

    /**
     * Defaults to SIZE_B. A unit rebuilt by readUnit from JSON without a unit field keeps this
     * value, because Gson runs the no-argument constructor.
     */
    @Expose
    private int unit = SIZE_B;

    public AddSizeUnit() {
        type = TYPE_SIZE;
    }

    public AddSizeUnit(int unit) {
        type = TYPE_SIZE;
        this.unit = unit;
    }

    @Override
    public String build(StorageFile file, int inc, Context context) {
        // Only regular files get a size; directories and other entries give "".
        if (file.isFile()) {
            return String.valueOf(FileUtils.getSize(file, unit));
        }
        return "";
    }

    @Override
    public String buildSample(StorageFile file, int inc, Context context) {
        // A zero size shows the unit label, for example "[KB]", instead of "0". A nonzero size
        // goes through build, so a directory that reports a nonzero size still gives "".
        if (file.getSize() != 0) {
            return build(file, inc, context);
        } else {
            switch (unit) {
                // default shares the SIZE_B branch, so an unknown code shows as bytes, here and in
                // getDisplayText.
                default:
                case SIZE_B:
                    return "[B]";
                case SIZE_KB:
                    return "[KB]";
                case SIZE_MB:
                    return "[MB]";
                case SIZE_GB:
                    return "[GB]";
            }
        }
    }

    @Override
    public String getDisplayText() {
        switch (unit) {
            default:
            case SIZE_B:
                return "B";
            case SIZE_KB:
                return "KB";
            case SIZE_MB:
                return "MB";
            case SIZE_GB:
                return "GB";
        }
    }

    @Override
    public int getTypeImage() {
        return R.drawable.ic_size_unit;
    }

    @Override
    public String buildExtras() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public int getUnit() {
        return unit;
    }

    @Override
    public String apply(String src, Context context) {
        return null;
    }
}

/*
 * Adds a counter to the name, computed from the file's position in the batch as start plus index
 * times step and left-padded with zeros to a minimum width. The sample uses the same calculation,
 * and the three settings are the JSON written by buildExtras.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class AddIndexUnit extends BaseUnit {
    @Expose
    private int start;

    @Expose
    private int step;

    @Expose
    private int zeroPadding;

    public AddIndexUnit() {
        type = TYPE_INDEX;
    }

    /**
     * The argument order is start, zeroPadding, step, which differs from the start, step,
     * zeroPadding order used by getDisplayText.
     */
    public AddIndexUnit(int start, int zeroPadding, int step) {
        type = TYPE_INDEX;
        this.start = start;
        this.zeroPadding = zeroPadding;
        this.step = step;
    }

    @Override
    public String build(StorageFile file, int index, Context context) {
        // Example: start 1, step 2, index 3 gives 1 + 3*2 = 7. With zeroPadding 3, two zeros are
        // prepended, giving "007".
        int current = start + index * step;
        String intText = String.valueOf(current);

        if (zeroPadding != 0) {
            // Counts the characters of the number, including any minus sign. When the number is
            // already at least zeroPadding long, no zeros are added, so 1234 stays "1234" with
            // padding 3. A zeroPadding of 0 skips padding entirely.
            int tmpZeroPadding = zeroPadding - String.valueOf(current).length();
            if (tmpZeroPadding >= 0) {
                for (int i = 0; i < tmpZeroPadding; i++) {
                    intText = "0" + intText;
                }
            }
        }
        return intText;
    }

    @Override
    public String buildSample(StorageFile file, int index, Context context) {
        return build(file, index, context);
    }

    @Override
    public String getDisplayText() {
        // Example: start 1, step 2, padding 3 displays "1, 2, 3".
        return String.format("%d, %d, %d", start, step, zeroPadding);
    }

    @Override
    public int getTypeImage() {
        return R.drawable.ic_indexing;
    }

    public int getZeroPadding() {
        return zeroPadding;
    }

    public void setZeroPadding(int zeroPadding) {
        this.zeroPadding = zeroPadding;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String buildExtras() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public String apply(String src, Context context) {
        return null;
    }

}

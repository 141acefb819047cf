/*
 * A unit of type TYPE_ADD that produces no text: build, buildSample, buildExtras and apply all
 * return null, and it shows the label "New Unit" with an add icon. BaseUnit.readUnit returns null
 * for TYPE_ADD, so this unit is never rebuilt from stored extras.
 */
package com.garrovo.utils.renamer.operation.units;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;

public class AddUnit extends BaseUnit {
    public AddUnit() {
        type = TYPE_ADD;
    }

    @Override
    public String build(StorageFile file, int inc, Context context) {
        return null;
    }

    @Override
    public String buildSample(StorageFile file, int inc, Context context) {
        return null;
    }

    @Override
    public String getDisplayText() {
        return "New Unit";
    }

    @Override
    public String buildExtras() {
        return null;
    }

    @Override
    public int getTypeImage() {
        return R.drawable.ic_add_filled;
    }

    @Override
    public String apply(String src, Context context) {
        return null;
    }

}

/*
 * Formats the file's last-modified time with a date pattern built from comma-separated parts and a
 * separator. buildDateFormat drops parts equal to "0", joins the rest with the separator, and
 * build passes that pattern to SimpleDateFormat. The sample uses the real file date through build.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddDateUnit extends BaseUnit {

    /**
     * Each part other than "0" becomes a SimpleDateFormat pattern piece.
     */
    @Expose
    private String dateUnits; // a string concatenated with comma showing each
    // date unit
    @Expose
    private String separator;

    public AddDateUnit() {
        type = TYPE_DATE;
    }

    public AddDateUnit(String dateUnits, String separator) {
        type = TYPE_DATE;
        this.dateUnits = dateUnits;
        this.separator = separator;
    }

    @Override
    public String build(StorageFile file, int index, Context context) {
        String format = buildDateFormat();
        SimpleDateFormat dateFormat;
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw, and so does a null
            // pattern when every part is "0". Both are caught and give "".
            dateFormat = new SimpleDateFormat(format);
        } catch (Exception e) {
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        // Uses the file's last-modified milliseconds in the default time zone of
        // Calendar.getInstance().
        calendar.setTimeInMillis(file.getLastModified());
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public String buildSample(StorageFile file, int index, Context context) {
        // Unlike the audio and EXIF units, the sample shows a real formatted date for the given
        // file.
        return build(file, index, context);
    }

    @Override
    public String getDisplayText() {
        String format = buildDateFormat();
        if (format != null && !format.isEmpty()) {
            return format.replace(",", separator);
        }
        return null;
    }

    @Override
    public int getTypeImage() {
        return R.drawable.ic_calendar;
    }

    /**
     * Example: dateUnits "yyyy,0,MM,dd" with separator "-" builds "yyyy-MM-dd-" in the loop. The
     * substring then cuts at the last "-", giving "yyyy-MM-dd". When every part is "0" the method
     * returns null, which build turns into "" and getDisplayText into null.
     */
    public String buildDateFormat() {
        String format = "";
        for (String dateUnit : dateUnits.split(",")) {
            if (!dateUnit.equals("0")) {
                format += dateUnit + separator;
            }
        }
        if (format.isEmpty()) {
            return null;
        }
        return format.substring(0, format.lastIndexOf(separator));
    }

    public String getDateUnits() {
        return dateUnits;
    }

    public void setDateUnits(String dateUnits) {
        this.dateUnits = dateUnits;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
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

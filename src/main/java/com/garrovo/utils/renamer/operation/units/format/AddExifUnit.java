/*
 * Reads one EXIF attribute from the file's content and adds it to the new name. build opens the
 * file's input stream, parses it with ExifInterface and reads the tag named by exifType. The
 * pseudo tag OrientationDegrees is converted from the orientation code to degrees. Any failure
 * while opening, parsing or converting yields an empty string. EXIF_ATTRS lists the keys that can
 * be chosen, and the sample and display text show the key without reading the file.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.InputStream;
import java.util.ArrayList;

public class AddExifUnit extends BaseUnit {
    // Pseudo tag giving the orientation in degrees
    private static final String TAG_ORIENTATION_DEGREES = "OrientationDegrees";

    /**
     * The keys offered for selection, in display order. Most are ExifInterface tag names, plus the
     * pseudo tag and the literal strings "ISOSpeed" and "Custom Key", which are passed to
     * getAttribute as they stand. The double-brace initializer creates an anonymous ArrayList
     * subclass.
     */
    public static final ArrayList<String> EXIF_ATTRS = new ArrayList<String>() {{
        add(ExifInterface.TAG_ORIENTATION);
        add(TAG_ORIENTATION_DEGREES);
        add(ExifInterface.TAG_DATETIME);
        add(ExifInterface.TAG_DATETIME_ORIGINAL);
        add(ExifInterface.TAG_DATETIME_DIGITIZED);
        add(ExifInterface.TAG_RESOLUTION_UNIT);
        add(ExifInterface.TAG_X_RESOLUTION);

        add(ExifInterface.TAG_Y_RESOLUTION);
        add(ExifInterface.TAG_IMAGE_WIDTH);
        add(ExifInterface.TAG_IMAGE_LENGTH);
        add(ExifInterface.TAG_MAKE);
        add(ExifInterface.TAG_MODEL);
        add(ExifInterface.TAG_FLASH);
        add(ExifInterface.TAG_APERTURE_VALUE);
        add(ExifInterface.TAG_EXPOSURE_TIME);
        add(ExifInterface.TAG_FOCAL_LENGTH);

        add(ExifInterface.TAG_GPS_ALTITUDE);
        add(ExifInterface.TAG_GPS_ALTITUDE_REF);
        add(ExifInterface.TAG_GPS_DATESTAMP);
        add(ExifInterface.TAG_GPS_LATITUDE);
        add(ExifInterface.TAG_GPS_LATITUDE_REF);
        add(ExifInterface.TAG_GPS_LONGITUDE);
        add(ExifInterface.TAG_GPS_LONGITUDE_REF);
        add(ExifInterface.TAG_GPS_PROCESSING_METHOD);
        add(ExifInterface.TAG_GPS_TIMESTAMP);
        add(ExifInterface.TAG_GPS_SATELLITES);
        add(ExifInterface.TAG_GPS_STATUS);
        add("ISOSpeed");

        add(ExifInterface.TAG_BITS_PER_SAMPLE);
        add(ExifInterface.TAG_SOFTWARE);
        add(ExifInterface.TAG_ARTIST);
        add(ExifInterface.TAG_COPYRIGHT);
        add(ExifInterface.TAG_EXIF_VERSION);

        add(ExifInterface.TAG_COLOR_SPACE);
        add(ExifInterface.TAG_GAMMA);
        add(ExifInterface.TAG_SPECTRAL_SENSITIVITY);
        add(ExifInterface.TAG_SUBJECT_LOCATION);
        add(ExifInterface.TAG_EXPOSURE_MODE);
        add(ExifInterface.TAG_WHITE_BALANCE);
        add(ExifInterface.TAG_DIGITAL_ZOOM_RATIO);
        add(ExifInterface.TAG_CONTRAST);

        add(ExifInterface.TAG_SATURATION);
        add(ExifInterface.TAG_SHARPNESS);
        add(ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION);
        add(ExifInterface.TAG_LENS_SPECIFICATION);
        add(ExifInterface.TAG_LENS_MAKE);
        add(ExifInterface.TAG_LENS_MODEL);
        add(ExifInterface.TAG_LENS_SERIAL_NUMBER);

        add("Custom Key");
    }};

    /**
     * The only field written by buildExtras, and the tag name passed to getAttribute.
     */
    @Expose
    private String exifType;

    public AddExifUnit() {
        type = TYPE_EXIF;
    }

    public AddExifUnit(String exifType) {
        type = TYPE_EXIF;
        this.exifType = exifType;
    }

    @Override
    public String build(StorageFile file, int index, Context context) {
        String value;
        StringBuilder exifResult = new StringBuilder();
        // Try-with-resources closes the stream on both the normal path and the exception path.
        try (InputStream is = file.getInputStream(context)) {
            ExifInterface exif = new ExifInterface(is);

            // Compared against the pseudo tag first. A null exifType throws here, and the catch
            // turns that into "".
            if (exifType.equals(TAG_ORIENTATION_DEGREES)) {
                value = getOrientation(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
            } else {
                // getAttribute returns null for an absent tag, which leaves the result empty.
                value = exif.getAttribute(exifType);
            }

            if (value != null) {
                exifResult.append(value);
            }
        } catch (Exception e) {
            // Covers stream and parse errors as well as a NumberFormatException from
            // getOrientation, so build never throws and returns "" on any failure.
            return "";
        }

        return exifResult.toString();
    }

    @Override
    public String buildSample(StorageFile file, int index, Context context) {
        // Shows the bracketed key, for example "[Model]" for ExifInterface.TAG_MODEL, without
        // opening the file.
        return "[" + exifType + "]";
    }

    @Override
    public String getDisplayText() {
        return exifType;
    }

    @Override
    public int getTypeImage() {
        return R.drawable.ic_image_unit;
    }


    @Override
    public String buildExtras() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public String getExifType() {
        return exifType;
    }

    public void setExifType(String exifType) {
        this.exifType = exifType;
    }

    /**
     * Maps the EXIF orientation code to degrees. For example, "6" (ORIENTATION_ROTATE_90) gives
     * "90" and "3" gives "180". Mirrored or undefined codes give "0", a null input gives "", and a
     * non-numeric string throws NumberFormatException.
     */
    public String getOrientation(String orientation) {
        if (orientation == null) {
            return "";
        }

        int intOrientation = Integer.parseInt(orientation);

        if (intOrientation == ExifInterface.ORIENTATION_NORMAL) {
            return String.valueOf(0);
        } else if (intOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return String.valueOf(90);
        } else if (intOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return String.valueOf(180);
        } else if (intOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return String.valueOf(270);
        } else {
            return String.valueOf(0);
        }
    }

    @Override
    public String apply(String src, Context context) {
        return null;
    }
}

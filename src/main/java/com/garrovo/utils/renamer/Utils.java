package com.garrovo.utils.renamer;

public class Utils {

    /**
     * How the file page lays out its entries.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;

    /**
     * Max width in px of the value text on a format tile; longer values are cut with an ellipsis.
     */
    public static final int FORMAT_UNIT_WIDTH = 240;
}

package com.garrovo.utils.renamer.browser;

/**
 * Holds the count of thumbnail tasks still running, which VideoAsyncTask keeps.
 */
public class ImageAsyncTask {

    public static int taskCount = 0;
}

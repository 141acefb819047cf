package com.garrovo.utils.renamer.browser;

import android.content.Context;
import android.net.Uri;

import com.garrovo.utils.renamer.operation.units.format.AddSizeUnit;

import java.io.File;

public class FileUtils {

    /**
     * Cuts the name at its last dot: "a.b.txt" gives "a.b". A name without a dot, or whose only
     * dot leads it as in ".nomedia", is returned whole.
     */
    public static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * What stripExtension cuts, without the dot: "a.b.txt" gives "txt", "a" gives "".
     */
    public static String getExtension(String name) {
        String base = stripExtension(name);
        return base.length() < name.length() ? name.substring(base.length() + 1) : "";
    }

    /**
     * The size in the given AddSizeUnit.SIZE_* unit, 1024 based and rounded down: 1536 bytes is
     * 1 in SIZE_KB. Unknown units count bytes.
     */
    public static long getSize(StorageFile file, int unit) {
        long size = file.getSize();
        // Each larger unit falls through to divide once more than the one below it.
        switch (unit) {
            case AddSizeUnit.SIZE_GB:
                size /= 1024;
            case AddSizeUnit.SIZE_MB:
                size /= 1024;
            case AddSizeUnit.SIZE_KB:
                size /= 1024;
        }
        return size;
    }

    /**
     * The file Uri of the path VideoAsyncTask finds for a document Uri, or null when it finds none.
     */
    public static Uri getDocumentFileRealPath(Context context, Uri uri) throws Exception {
        String path = VideoAsyncTask.getDocumentFileRealPath(context, uri);
        return path == null ? null : Uri.fromFile(new File(path));
    }
}

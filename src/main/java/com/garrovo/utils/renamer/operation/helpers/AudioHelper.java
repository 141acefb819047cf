/*
 * Reads a single audio metadata field from a file with Android's MediaMetadataRetriever. The field
 * is chosen by one of the labels in AUDIO_ATTRS, fixed when the helper is built. For each file,
 * getValue opens the retriever, maps the label to a retriever key, reads the value, trims it for
 * labels that need it, and always releases the retriever.
 */
package com.garrovo.utils.renamer.operation.helpers;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.garrovo.utils.renamer.browser.FileUtils;
import com.garrovo.utils.renamer.browser.StorageFile;

import java.util.ArrayList;

public class AudioHelper {

    /**
     * Each label serves both as a selectable name and as the key matched by getKeyForString and
     * formatValue. A label is matched only by exact, case-sensitive equality.
     */
    public static final ArrayList<String> AUDIO_ATTRS = new ArrayList<String>() {{
        add("Title");
        add("Album");
        add("Genre");
        add("Year");
        add("Duration");
        add("Album Artist");
        add("Artist");
        add("Author");
        add("Composer");
        add("Writer");
        add("Date");
        add("CD Track Number");
        add("Num. Tracks");
        add("Mime Type");
        add("Disc Number");
        add("Compilation");
        add("Bitrate");
        add("Custom Key");
    }};

    private Context mContext;

    private String mKey;
    /**
     * One helper serves one label and can be reused across many files, because getValue keeps no
     * per-file state.
     */
    public AudioHelper(String key, Context context) {
        mKey = key;
        mContext = context;
    }

    /**
     * Returns null only when the file has no absolute path. It returns "" when the field is
     * absent, the document Uri cannot be resolved, or anything throws. The reader is released on
     * every path.
     */
    public String getValue(StorageFile f) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (f.getAbsolutePath() == null) return null;

            // Document files are opened through a resolved Uri with the context. Ordinary files
            // are opened directly by their absolute path.
            if (f.isDocumentFile()) {
                Uri uri = FileUtils.getDocumentFileRealPath(mContext, f.getDocumentFile().getUri());
                if (uri == null) return "";
                retriever.setDataSource(mContext, uri);
            } else retriever.setDataSource(f.getAbsolutePath());

            String value = retriever.extractMetadata(getKeyForString(mKey));

            if (value == null) return "";
            return formatValue(value);
        } catch (Exception e) { return ""; } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }

    /**
     * Returns 0 for any label not listed in the switch, including "Custom Key".
     */
    private int getKeyForString(String s) {
        switch (s) {
            case "Album": return MediaMetadataRetriever.METADATA_KEY_ALBUM;
            case "Album Artist": return MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST;
            case "Artist": return MediaMetadataRetriever.METADATA_KEY_ARTIST;
            case "Author": return MediaMetadataRetriever.METADATA_KEY_AUTHOR;
            case "Composer": return MediaMetadataRetriever.METADATA_KEY_COMPOSER;
            case "Date": return MediaMetadataRetriever.METADATA_KEY_DATE;
            case "Genre": return MediaMetadataRetriever.METADATA_KEY_GENRE;
            case "Title": return MediaMetadataRetriever.METADATA_KEY_TITLE;
            case "Year": return MediaMetadataRetriever.METADATA_KEY_YEAR;
            case "Duration": return MediaMetadataRetriever.METADATA_KEY_DURATION;
            case "Num. Tracks": return MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS;
            case "Writer": return MediaMetadataRetriever.METADATA_KEY_WRITER;
            case "Mime Type": return MediaMetadataRetriever.METADATA_KEY_MIMETYPE;
            case "Disc Number": return MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER;
            case "Compilation": return MediaMetadataRetriever.METADATA_KEY_COMPILATION;
            case "Bitrate": return MediaMetadataRetriever.METADATA_KEY_BITRATE;
            case "CD Track Number": return MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER;
        }

        return 0;
    }

    /**
     * Only "CD Track Number" is changed. Values for every other label pass through as read.
     */
    private String formatValue(String value) {
        switch (mKey) {
            case "CD Track Number":
                // keep only the track part of values like "3/12"
                int indexof = value.indexOf("/");
                // A value with no slash is kept whole: "7" stays "7", and "3/" becomes "3".
                if (indexof != -1) value = value.substring(0, indexof);
                return value;
        }

        return value;
    }
}

/*
 * Adds one audio metadata value of the file to the new name. The key in audioType is handed to an
 * AudioHelper, and a missing value becomes an empty string. The sample and display text show the
 * key itself without reading the file.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.helpers.AudioHelper;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class AddAudioUnit extends BaseUnit {
    /**
     * The only field written by buildExtras, so the JSON looks like {"audioType":...}.
     */
    @Expose
    private String audioType;

    public AddAudioUnit() {
        type = TYPE_AUDIO;
    }

    public AddAudioUnit(String audioType) {
        type = TYPE_AUDIO;
        this.audioType = audioType;
    }

    @Override
    public String build(StorageFile file, int index, Context context) {
        String value;
        StringBuilder audioResult = new StringBuilder();
        // A new helper is created on every build call, so no lookup state is kept between files.
        AudioHelper audioHelper = new AudioHelper(audioType, context);

        value = audioHelper.getValue(file);

        // A null lookup result leaves the builder empty, so build returns "" and never null.
        if (value != null) {
            audioResult.append(value);
        }
        return audioResult.toString();
    }

    @Override
    public String buildSample(StorageFile file, int index, Context context) {
        // Shows the key in brackets instead of reading metadata, so a sample never touches the
        // file.
        return "[" + audioType + "]";
    }

    @Override
    public String getDisplayText() {
        return audioType;
    }

    @Override
    public String buildExtras() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public int getTypeImage() {
        return R.drawable.ic_audio_file;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    @Override
    public String apply(String src, Context context) {
        return null;
    }
}

/*
 * Adds a random string whose length lies between min and max. allowedChars holds the type codes
 * "1", "2" and "3", and each selects a character pool. build first picks a length, then for each
 * position picks an allowed pool and a character within it, using a new Random on every call.
 * buildSample calls build, so each sample differs.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddRandomUnit extends BaseUnit {
    /**
     * allowedChars is checked with contains, so "12" allows numbers and letters, and the order of
     * the codes does not matter.
     */
    public static final String RANDOM_TYPE_NUMBERS = "1";
    public static final String RANDOM_TYPE_LETTERS = "2";
    public static final String RANDOM_TYPE_SPECIAL = "3";

    @Expose
    private int min;
    @Expose
    private int max;
    @Expose
    String allowedChars;

    public AddRandomUnit() {
        type = TYPE_RANDOM;
    }

    public AddRandomUnit(int min, int max, String allowedChars) {
        type = TYPE_RANDOM;
        this.min = min;
        this.max = max;
        this.allowedChars = allowedChars;
    }

    @Override
    public String build(StorageFile file, int index, Context context) {
        Random randomGenerator = new Random();
        StringBuilder stringBuilder = new StringBuilder();

        // nextInt(max - min + 1) gives 0 to max - min, so the length is uniform in [min, max]
        // inclusive. Example: min 3, max 5 gives nextInt(3) in 0..2, plus 3, so 3..5.
        int nbr = randomGenerator.nextInt((max - min) + 1) + min;
        String charType;

        List<String> allowed = new ArrayList<>();
        // The pool is chosen first with equal chance for each allowed type, and then a character
        // within it. With letters and numbers both allowed, about half of the characters are
        // digits, even though there are 52 letters and only 10 digits.
        if (allowedChars.contains(RANDOM_TYPE_LETTERS)) allowed.add(RANDOM_TYPE_LETTERS);
        if (allowedChars.contains(RANDOM_TYPE_NUMBERS)) allowed.add(RANDOM_TYPE_NUMBERS);
        if (allowedChars.contains(RANDOM_TYPE_SPECIAL)) allowed.add(RANDOM_TYPE_SPECIAL);

        for (int i = 0; i < nbr; ++i) {
            charType = allowed.get(randomGenerator.nextInt(allowed.size()));
            stringBuilder.append(getRandomCharacter(randomGenerator, charType));
        }

        return stringBuilder.toString();
    }

    @Override
    public String buildSample(StorageFile file, int index, Context context) {
        // Uses a fresh Random each time, so the sample does not predict what build will produce
        // for the real rename.
        return build(file, index, context);
    }

    @Override
    public String getDisplayText() {
        return "[" + min + "-" + max + "]";
    }

    @Override
    public int getTypeImage() {
        return R.drawable.ic_text;
    }

    @Override
    public String buildExtras() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getAllowedChars() {
        return allowedChars;
    }

    public void setAllowedChars(String allowedChars) {
        this.allowedChars = allowedChars;
    }

    /**
     * Letters draw from the 52 ASCII letters of both cases, numbers give a single digit 0-9, and
     * special characters draw from the literal punctuation string. An unrecognized code adds "".
     */
    private String getRandomCharacter(Random randomGenerator, String charType) {
        char[] characters;

        switch (charType) {
            case RANDOM_TYPE_LETTERS:
                characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                return String.valueOf(characters[randomGenerator.nextInt(characters.length)]);
            case RANDOM_TYPE_NUMBERS:
                return String.valueOf(randomGenerator.nextInt(10));
            case RANDOM_TYPE_SPECIAL:
                characters = "?'#$%^&*(){}[]|.,!@^;<>=-+_".toCharArray();
                return String.valueOf(characters[randomGenerator.nextInt(characters.length)]);
            default:
                return "";
        }
    }

    @Override
    public String apply(String src, Context context) {
        return null;
    }


}

/*
 * Holds static string helpers for renaming: four case conversions selected by a numeric code, and
 * a regex replacement that falls back to the input when it fails. Each helper returns a new string
 * and leaves its argument unchanged.
 */
package com.garrovo.utils.renamer.operation.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    // case codes: 1 upper, 2 lower, 3 sentence, 4 camel, 5 title
    public static String applyCase(String s, int caseValue) {
        // Codes outside 1 to 5 fall through the switch and return the input unchanged.
        String converted = s;
        switch (caseValue) {
            case 1: converted = converted.toUpperCase(); break;
            case 2: converted = converted.toLowerCase(); break;
            case 3: converted = toSentenceCase(converted); break;
            case 4: converted = toCamelCase(converted); break;
            case 5: converted = toTitleCase(converted); break;
        }

        return converted;
    }

    /**
     * Capitalises the first letter of the text and the first letter after each '.', ':', em dash
     * or '-', and lowercases every other character. "hi. THERE" becomes "Hi. There": the space
     * after the period keeps the flag set until 'T'.
     */
    public static String toSentenceCase(String s) {
        final StringBuilder builder = new StringBuilder(s.length());
        boolean bNextTitleCase = true;

        for (char c : s.toCharArray()) {
            if (c == '.' || c == ':' || c == '\u2014' || c == '-') {
                bNextTitleCase = true;
            } else if (bNextTitleCase && Character.isLetter(c)) {
                c = Character.toTitleCase(c);
                bNextTitleCase = false;
            } else {
                c = Character.toLowerCase(c);
            }

            builder.append(c);
        }

        return builder.toString();
    }

    /**
     * Capitalises the first character after each space and lowercases the rest, so "my FILE"
     * becomes "My File". Any non-space character clears the flag, so "(abc" stays "(abc".
     */
    public static String toTitleCase(String s) {
        final StringBuilder builder = new StringBuilder(s.length());
        boolean bNextTitleCase = true;

        for (char c : s.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                bNextTitleCase = true;
            } else if (bNextTitleCase) {
                c = Character.toTitleCase(c);
                bNextTitleCase = false;
            } else {
                c = Character.toLowerCase(c);
            }

            builder.append(c);
        }

        return builder.toString();
    }

    /**
     * Applies the same rule per character as toTitleCase and keeps the spaces, so "my file"
     * becomes "My File".
     */
    public static String toCamelCase(String s){
        final StringBuilder builder = new StringBuilder(s.length());
        boolean bNextTitleCase = true;
        for (char c : s.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                bNextTitleCase = true;
            } else if (bNextTitleCase) {
                c = Character.toTitleCase(c);
                bNextTitleCase = false;
            } else {
                c = Character.toLowerCase(c);
            }
            builder.append(c);
        }
        return builder.toString();
    }



    /**
     * An invalid pattern, or a replacement that refers to a group the pattern lacks, throws inside
     * the try. In that case the original value is returned.
     */
    public static String replaceCharactersByRegex(String value, String regex, String replace) {
        String result = value;
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(value);
            result = matcher.replaceAll(replace);
        } catch (Exception ignore) {}
        return result;
    }

}

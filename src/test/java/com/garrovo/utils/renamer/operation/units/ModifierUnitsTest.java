/*
 * Plain JUnit checks of the modifier units, each applied to a short string with null as the second
 * argument. They cover positions counted from either end, positions out of range, removal by type,
 * text or regex, regex replacement with bad input, and the case and trim modes.
 */
package com.garrovo.utils.renamer.operation.units;

import static org.junit.Assert.assertEquals;

import com.garrovo.utils.renamer.operation.units.modifiers.AddAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ChangeCaseUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveByRegexUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveByTypeUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.RemoveMultipleUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceAtPositionUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.ReplaceRegexUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.TrimUnit;

import org.junit.Test;

public class ModifierUnitsTest {

    @Test
    public void replaceAtPositionStaysInsideTheName() {
        // From the start, position 1 is "b". From the end, position 0 is the last character and 2
        // is the first.
        assertEquals("a#c", new ReplaceAtPositionUnit("#", 1, true).apply("abc", null));
        assertEquals("ab#", new ReplaceAtPositionUnit("#", 0, false).apply("abc", null));
        assertEquals("#bc", new ReplaceAtPositionUnit("#", 2, false).apply("abc", null));
        // At or past the length there is no character to replace, from either end.
        assertEquals("abc", new ReplaceAtPositionUnit("#", 3, true).apply("abc", null));
        assertEquals("abc", new ReplaceAtPositionUnit("#", 3, false).apply("abc", null));
        // A negative position also leaves the name unchanged.
        assertEquals("abc", new ReplaceAtPositionUnit("#", -1, true).apply("abc", null));
    }

    @Test
    public void addAtPositionCountsFromEitherEnd() {
        assertEquals("a+bc", new AddAtPositionUnit(1, true, "+").apply("abc", null));
        assertEquals("ab+c", new AddAtPositionUnit(1, false, "+").apply("abc", null));
        // A negative position counted from the start goes back from the end: -1 on a length of 3
        // gives index 2.
        assertEquals("ab+c", new AddAtPositionUnit(-1, true, "+").apply("abc", null));
        // Positions past the length are clamped: 9 from the start appends, and 9 from the end
        // prepends.
        assertEquals("abc+", new AddAtPositionUnit(9, true, "+").apply("abc", null));
        assertEquals("+abc", new AddAtPositionUnit(9, false, "+").apply("abc", null));
    }

    @Test
    public void removeAtPositionModes() {
        // With -1 second, the first value is a count removed from the start, and with -1 first,
        // the second is a count removed from the end. Otherwise the pair is an inclusive index
        // range cut off at the end, so (1, 2) removes "bc".
        assertEquals("cde", new RemoveAtPositionUnit(2, -1).apply("abcde", null));
        assertEquals("abc", new RemoveAtPositionUnit(-1, 2).apply("abcde", null));
        assertEquals("abde", new RemoveAtPositionUnit(2, 2).apply("abcde", null));
        assertEquals("ade", new RemoveAtPositionUnit(1, 2).apply("abcde", null));
        assertEquals("a", new RemoveAtPositionUnit(1, 9).apply("abcde", null));
        // A count longer than the name leaves it unchanged.
        assertEquals("abcde", new RemoveAtPositionUnit(9, -1).apply("abcde", null));
    }

    @Test
    public void removeByTypeAndByText() {
        assertEquals("ab", new RemoveByTypeUnit(RemoveByTypeUnit.DELETE_TYPE_DIGITS).apply("a1.b2", null));
        assertEquals("12", new RemoveByTypeUnit(RemoveByTypeUnit.DELETE_TYPE_LETTERS).apply("a1b2", null));
        // Removing non-digits drops both the letters and the dash.
        assertEquals("12", new RemoveByTypeUnit(RemoveByTypeUnit.DELETE_TYPE_NON_DIGITS).apply("a1-b2", null));
        assertEquals("ab", new RemoveByTypeUnit(RemoveByTypeUnit.DELETE_TYPE_NON_LETTERS).apply("a1-b2", null));
        // The list is split at commas with the spaces trimmed. "b" and then "ac" are removed,
        // which leaves nothing.
        assertEquals("", new RemoveMultipleUnit("b, ac").apply("abc", null));
        assertEquals("a_c", new RemoveByRegexUnit("\\d+").apply("a12_c3", null));
    }

    @Test
    public void regexReplacementKeepsTheNameOnABadPattern() {
        // The two groups swap places around the "-" given in the replacement.
        assertEquals("2024-photo", new ReplaceRegexUnit("(\\w+)_(\\d+)", "$2-$1").apply("photo_2024", null));
        // A pattern that can't compile, or a reference to group 9 that doesn't exist, leaves the
        // name as it was.
        assertEquals("photo_2024", new ReplaceRegexUnit("(", "x").apply("photo_2024", null));
        assertEquals("photo_2024", new ReplaceRegexUnit("(\\w+)", "$9").apply("photo_2024", null));
    }

    @Test
    public void caseAndTrim() {
        // Mode 3 capitalises the first letter after a space or a "-" and lowercases the rest.
        assertEquals("Hello. World-Now", new ChangeCaseUnit(3, false).apply("hello. WORLD-now", null));
        assertEquals("Hello World", new ChangeCaseUnit(5, false).apply("hELLO wORLD", null));
        // Mode 1 strips spaces only at the ends, while mode 2 removes every space.
        assertEquals("a b", new TrimUnit(1).apply("  a b ", null));
        assertEquals("ab", new TrimUnit(2).apply("  a b ", null));
    }
}

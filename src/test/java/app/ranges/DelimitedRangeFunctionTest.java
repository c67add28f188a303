/*
 * Tests a function that finds the first delimiter at or after a start index and returns an (index,
 * length) pair, or null if there is none. It covers string and char delimiters, and String and
 * other CharSequence input.
 */
package app.ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import core.Pair;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DelimitedRangeFunctionTest {
    /**
     * Results are Pairs of boxed ints, where first is the match index and second is the
     * delimiter's length.
     */
    private static void assertMatch(int index, int length, Object result) {
        Pair pair = (Pair) result;
        assertEquals(index, pair.first);
        assertEquals(length, pair.second);
    }

    @Test
    public void stringDelimitersAreFoundInStringsAndOtherText() {
        DelimitedRangeFunction several = new DelimitedRangeFunction(0, Arrays.asList(";", ", "));
        // In "alpha, beta" the ", " at index 5 matches with length 2, whether the text is a String
        // or a StringBuilder.
        assertMatch(5, 2, several.invoke("alpha, beta", 0));
        assertMatch(5, 2, several.invoke(new StringBuilder("alpha, beta"), 0));
        assertNull(several.invoke("alpha beta", 0));
        assertNull(several.invoke(new StringBuilder("alpha beta"), 0));
        DelimitedRangeFunction single = new DelimitedRangeFunction(0, List.of("--"));
        assertMatch(3, 2, single.invoke("abc--d--", 0));
        // Starting at 4 skips the "--" at 3 and finds the one at 6.
        assertMatch(6, 2, single.invoke(new StringBuilder("abc--d--"), 4));
        assertNull(single.invoke("abc", 0));
    }

    @Test
    public void charDelimitersAreFound() {
        DelimitedRangeFunction chars = new DelimitedRangeFunction(1, new char[]{',', ';'});
        assertMatch(3, 1, chars.invoke("abc;d,e", 0));
        // From index 4, the ';' at 3 is behind the start, so the ',' at 5 is found.
        assertMatch(5, 1, chars.invoke("abc;d,e", 4));
        assertNull(chars.invoke("abcde", 0));
    }

    @Test
    public void searchRules() {
        // The first listed delimiter wins at a position, even when a longer one matches too.
        assertMatch(2, 1, new DelimitedRangeFunction(0, Arrays.asList("-", "--")).invoke("ab--c", 0));
        assertMatch(2, 2, new DelimitedRangeFunction(0, Arrays.asList("--", "-")).invoke(new StringBuilder("ab--c"), 0));
        // A negative start counts as 0; a start past the end finds nothing.
        DelimitedRangeFunction function = new DelimitedRangeFunction(0, Arrays.asList(",", ";"));
        assertMatch(0, 1, function.invoke(",a", -3));
        assertNull(function.invoke("a,b", 4));
        // Positions run up to and including the length, where only the empty delimiter matches.
        assertMatch(3, 0, new DelimitedRangeFunction(0, Arrays.asList(",", "")).invoke("abc", 3));
        // Null text is not accepted and throws NullPointerException.
        assertThrows(NullPointerException.class, () -> function.invoke(null, 0));
    }
}

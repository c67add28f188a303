/*
 * Two-argument function whose behaviour depends on kind. Kinds 0 and 1 take a character sequence
 * and a start index and return the position and length of the next delimiter as a Pair, or null
 * when none is found. Any other kind forwards an event name and data map to a HeadlessTaskService
 * and returns Unit. The arg field holds the delimiter list, the delimiter chars, or the service,
 * to match kind.
 */
package app.ranges;

import com.tracelet.tracelet_android.service.HeadlessTaskService;

import core.Pair;
import core.Unit;

import functions.Function2;

import intrinsics.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import progressions.ClosedIntRange;
import progressions.Progression;

public final class DelimitedRangeFunction implements Function2 {
    /**
     * 0 means string delimiters, 1 means single-char delimiters, and any other value means event
     * dispatch.
     */
    public final int kind;
    /**
     * A List of String for kind 0, a char array for kind 1, and a HeadlessTaskService otherwise.
     */
    public final Object arg;

    public DelimitedRangeFunction(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Pair pair = null;
        int start = 0;
        switch (this.kind) {
            case 0: {
                List list = (List) this.arg;
                CharSequence charSequence = (CharSequence) p0;
                int startIndex = (Integer) p1;
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                Pair match;
                // Finds the first delimiter that occurs at or after the start index.
                search:
                {
                    // With exactly one delimiter, a plain indexOf from startIndex is enough, and a
                    // negative result means no match.
                    if (list.size() == 1) {
                        int size = list.size();
                        if (size == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (size != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        String single = (String) list.get(0);
                        int index = TextIndexing.indexOf(charSequence, single, startIndex);
                        match = index >= 0 ? new Pair(Integer.valueOf(index), single) : null;
                    } else {
                        // A negative start index is treated as 0.
                        start = startIndex >= 0 ? startIndex : start;
                        // The range runs from start up to the sequence length inclusive, so the
                        // position just past the end is also tried.
                        Progression indices = new ClosedIntRange(start, charSequence.length(), 1);
                        int step = indices.step;
                        int last = indices.last;
                        if (charSequence instanceof String) {
                            // The scan runs only when the range is non-empty; a start past the
                            // length therefore gives null.
                            if (step > 0 && start <= last || step < 0 && last <= start) {
                                while (true) {
                                    // At each position the delimiters are tried in list order and
                                    // the first that matches wins, so an earlier position beats
                                    // list order. For example, "a,b" with [",", ";"] from 0 fails
                                    // at 0 and matches "," at 1, giving (1, ",").
                                    Iterator it = list.iterator();
                                    String delimiter = null;
                                    while (it.hasNext()) {
                                        String str = (String) it.next();
                                        if (TextRegions.regionMatches(str, 0, (String) charSequence, start, str.length(), false)) {
                                            delimiter = str;
                                            break;
                                        }
                                    }
                                    if (delimiter != null) {
                                        match = new Pair(Integer.valueOf(start), delimiter);
                                        break search;
                                    }
                                    if (start == last) {
                                        break;
                                    }
                                    start += step;
                                }
                            }
                            match = null;
                        } else {
                            if (step > 0 && start <= last || step < 0 && last <= start) {
                                while (true) {
                                    Iterator it = list.iterator();
                                    String delimiter = null;
                                    while (it.hasNext()) {
                                        String str = (String) it.next();
                                        if (TextIndexing.regionMatchesImpl(str, 0, charSequence, start, str.length(), false)) {
                                            delimiter = str;
                                            break;
                                        }
                                    }
                                    if (delimiter != null) {
                                        match = new Pair(Integer.valueOf(start), delimiter);
                                        break search;
                                    }
                                    if (start == last) {
                                        break;
                                    }
                                    start += step;
                                }
                            }
                            match = null;
                        }
                    }
                }
                // Converts (index, delimiter) into (index, delimiter length); for example, (1,
                // ",") becomes (1, 1).
                if (match != null) {
                    Object first = match.first;
                    int length = ((String) match.second).length();
                    pair = new Pair(first, Integer.valueOf(length));
                }
                return pair;
            }
            case 1:
                char[] chars = (char[]) this.arg;
                CharSequence charSequence = (CharSequence) p0;
                int startIndex = (Integer) p1;
                Intrinsics.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                // Finds the first of the given chars at or after startIndex; the match length is
                // always 1.
                int anyIndex = TextIndexing.indexOfAny(charSequence, chars, startIndex, false);
                if (anyIndex < 0) {
                    return null;
                }
                return new Pair(Integer.valueOf(anyIndex), 1);
            default:
                // Both the event name and the data map must be non-null before they are
                // dispatched.
                HeadlessTaskService headlessTaskService = (HeadlessTaskService) this.arg;
                String eventName = (String) p0;
                Map eventData = (Map) p1;
                Intrinsics.checkNotNullParameter(eventName, "eventName");
                Intrinsics.checkNotNullParameter(eventData, "eventData");
                headlessTaskService.dispatchEvent(eventName, eventData);
                return Unit.INSTANCE;
        }
    }
}

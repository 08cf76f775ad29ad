package app.util.functional;


import app.collections.ArrayIterator;
import app.collections.FilterIterator;
import app.collections.MapIterator;
import app.filter.ItemFilter;
import app.filter.ItemMapper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Minimal single-use stream: wraps an Iterator and provides terminal ops
 * (match, toList) plus intermediate ops (filter, map).
 */
public final class Stream implements Closeable {

    public final Iterator<?> iterator;

    public Stream(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    public static Stream fromIterable(Iterable<?> elements) {
        elements.getClass(); // null check
        return new Stream(elements.iterator());
    }

    public static Stream of(Object... elements) {
        // A null array throws NullPointerException; an empty array goes through the iterable path
        // instead.
        elements.getClass();
        if (elements.length == 0) {
            return fromIterable(Collections.emptyList());
        }
        return new Stream(new ArrayIterator(elements));
    }

    /**
     * mode: 0 = anyMatch, 1 = allMatch, 2 = noneMatch.
     */
    public boolean match(ItemFilter predicate, int mode) {
        // Any mode other than 0 or 1 behaves like noneMatch, because both flags are false.
        boolean returnVal = (mode == 0);          // initial return
        boolean shortCircuitMatch = (mode == 1);  // value that triggers early exit

        boolean matched_item;
        // Keeps going while the test result equals shortCircuitMatch; the first item that differs
        // ends the scan. Example: mode 1 stops on the first failing item.
        do {
            if (!iterator.hasNext()) {
                // Exhausted without an early exit, so mode 0 gives false and the other modes give
                // true. An empty stream lands here at once.
                return !returnVal;
            }
            Object item = iterator.next();
            matched_item = predicate.test(item);
        } while (!(shortCircuitMatch ^ matched_item));

        // An early exit yields true only in mode 0.
        boolean withFilter = matched_item;
        return returnVal && withFilter;
    }

    public ArrayList toList() {
        // Drains the shared iterator, so the stream is used up afterwards.
        ArrayList accumulator = new ArrayList<>();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            accumulator.add(item);
        }
        return accumulator;
    }

    // Intermediate operations return a new Stream wrapping a lazy iterator.

    public Stream filter(ItemFilter predicate) {
        // The new stream wraps this stream's iterator, so consuming either one advances both.
        return new Stream(new FilterIterator(iterator, predicate));
    }

    public Stream map(ItemMapper projector) {
        return new Stream(new MapIterator(iterator, projector));
    }

    // No-op.
    @Override
    public void close() { }
}

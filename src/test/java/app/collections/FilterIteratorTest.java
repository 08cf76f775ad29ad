/*
 * Runs FilterIterator over 1 to 6 with an even-number predicate. next() works without a prior
 * hasNext(), the rest come out as 4 and 6, and once exhausted hasNext() is false and next() throws
 * NoSuchElementException.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterIteratorTest {

    @Test
    public void handsOutOnlyMatchesWithOrWithoutHasNext() {
        Iterator<?> it = new FilterIterator(Arrays.asList(1, 2, 3, 4, 5, 6).iterator(), x -> ((Integer) x) % 2 == 0);
        // Calling next() first, with no hasNext(), must still skip 1 and return 2.
        assertEquals(2, it.next());
        List<Object> rest = new ArrayList<>();
        while (it.hasNext()) {
            rest.add(it.next());
        }
        assertEquals(Arrays.asList(4, 6), rest);
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
    }
}

/*
 * Base iterator that fetches one element ahead. Subclasses implement advance() to set nextValue
 * and hasValue, and hasNext() calls it lazily the first time.
 */
package app.util.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class PrefetchIterator implements Iterator
{
    public Object nextValue;
    public boolean hasValue;
    public boolean fetched;

    @Override
    public final boolean hasNext()
    {
        if (!this.fetched)
        {
            advance();
            this.fetched = true;
        }
        return this.hasValue;
    }

    public abstract void advance();

    @Override
    public final Object next()
    {
        if (!this.fetched)
            hasNext();

        if (!this.hasValue)
            throw new NoSuchElementException();

        // The current value is taken before advance() overwrites it; nextValue is cleared once the
        // source is exhausted, so the last element is not kept referenced.
        Object result = nextValue;
        advance();
        if (!this.hasValue)
            nextValue = null;
        return result;
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException("remove not supported");
    }
}

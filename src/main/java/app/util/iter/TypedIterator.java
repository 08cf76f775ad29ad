/*
 * Iterator whose boxing of elements depends on kind: 0 returns nextObject(), 1 boxes nextInt() as
 * an Integer, and any other value boxes nextByte() as a Byte. Removal always throws
 * UnsupportedOperationException; only the message varies with kind.
 */
package app.util.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class TypedIterator implements Iterator
{
    public final int kind;

    public TypedIterator(int kind)
    {
        this.kind = kind;
    }

    public abstract byte nextByte();

    public abstract int nextInt();

    public abstract Object nextObject();

    @Override
    public Object next()
    {
        switch (this.kind)
        {
            case 0:
                // Only kind 0 checks hasNext() here; the other kinds call their accessor without
                // this check.
                if (!hasNext())
                    throw new NoSuchElementException();
                return nextObject();
            case 1:
                return Integer.valueOf(nextInt());
            default:
                return Byte.valueOf(nextByte());
        }
    }

    @Override
    public final void remove()
    {
        switch (this.kind)
        {
            case 0:
                throw new UnsupportedOperationException("remove not supported");
            case 1:
                throw new UnsupportedOperationException("remove");
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}

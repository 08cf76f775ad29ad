package app.collections;

import app.util.iter.TypedIterator;

/**
 * Walks the array front to back; index is the next slot nextObject returns.
 */
public final class ArrayIterator extends TypedIterator{

    public final Object[] array;
    public int index;


    public ArrayIterator(Object[] array){
        super(0);
        this.array = array;
        this.index = 0;
    }


    @Override
    public Object nextObject() { return array[index++]; }

    @Override
    public boolean hasNext(){ return index < array.length; }

    /** Object iterators only: next() of kind 0 never asks for an int or a byte. */
    @Override
    public int nextInt() { throw new UnsupportedOperationException(); }

    @Override
    public byte nextByte() { throw new UnsupportedOperationException(); }

}

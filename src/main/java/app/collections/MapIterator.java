/*
 * Lazily applies the mapper to each item of a source iterator, one per nextObject call, and passes
 * hasNext straight to the source. It is an object-kind TypedIterator (kind 0), so the int and byte
 * accessors throw.
 */
package app.collections;

import app.filter.ItemMapper;
import app.util.iter.TypedIterator;

import java.util.Iterator;

public final class MapIterator extends TypedIterator{

    public final Iterator source;
    public final ItemMapper mapper;


    public MapIterator(Iterator<?> source, ItemMapper mapper){
        super(0);
        this.source = source;
        this.mapper = mapper;
    }


    @Override
    public Object nextObject(){
        // Nothing is mapped until an item is pulled, so a failing mapper fails at this call.
        @SuppressWarnings("unchecked") Object item = source.next();
        return mapper.apply(item);
    }

    @Override
    public boolean hasNext(){ return source.hasNext(); }

    /** Object iterators only: next() of kind 0 never asks for an int or a byte. */
    @Override
    public int nextInt() { throw new UnsupportedOperationException(); }

    @Override
    public byte nextByte() { throw new UnsupportedOperationException(); }

}

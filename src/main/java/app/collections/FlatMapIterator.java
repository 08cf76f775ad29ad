/*
 * Flattens a source iterator. Each outer item goes to the mapper, which must return a Stream or
 * null, and the items of that stream's iterator are yielded in turn. advance fills nextValue and
 * hasValue for the PrefetchIterator base, and keeps the current inner iterator between calls.
 */
package app.collections;

import app.filter.ItemMapper;
import app.util.functional.Stream;
import app.util.iter.PrefetchIterator;

import java.util.Iterator;

public final class FlatMapIterator extends PrefetchIterator {

    public final Iterator source;
    public final ItemMapper mapper;
    public Iterator inner;
    public Stream currentClosable;


    public FlatMapIterator(Iterator<?> source, ItemMapper mapper){
        this.source = source;
        this.mapper = mapper;
    }


    @Override
    public void advance() {
        // Drains the current inner iterator before the source is touched again.
        if(inner != null && inner.hasNext()){ nextValue = inner.next(); hasValue = true; return; }
        while(source.hasNext()){
            if(inner == null || !inner.hasNext()){
                if(currentClosable != null){ currentClosable = null; }
                @SuppressWarnings("unchecked") Object outer = source.next();
                Stream stream = (Stream) mapper.apply(outer);
                // A null stream skips that outer item: inner keeps the old, already exhausted
                // iterator, the check below fails and the loop moves to the next outer item.
                if(stream != null){ inner = stream.iterator; currentClosable = stream; }
            }
            if(inner != null && inner.hasNext()){ nextValue = inner.next(); hasValue = true; return; }
        }
        hasValue = false;
        if(currentClosable != null){ currentClosable = null; }
    }

}

/*
 * Wraps a source iterator and yields only the items the predicate accepts, looking ahead one item
 * at a time. hasNext pulls from the source until it finds a match and caches it in pending. next
 * hands that item out and clears fetched, so the following hasNext searches again.
 */
package app.collections;

import app.filter.ItemFilter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterIterator implements Iterator{

    public final Iterator source;
    public final ItemFilter predicate;
    public Object pending;
    public boolean hasMatch, fetched;


    public FilterIterator(Iterator<?> source, ItemFilter predicate){
        this.source = source;
        this.predicate = predicate;
    }


    @Override
    public boolean hasNext(){
        // fetched stops repeated hasNext calls from advancing the source twice; only next resets
        // it, so several hasNext calls in a row return the same cached answer.
        if(!fetched){
            hasMatch = false;
            while(source.hasNext()){
                pending = source.next();
                if(predicate.test(pending)){ hasMatch = true; break; }
            }
            fetched = true;
        }
        return hasMatch;
    }

    @Override
    public Object next(){
        if(!fetched){ hasMatch = hasNext(); }
        if(!hasMatch){ throw new NoSuchElementException(); }
        fetched = false;
        return pending;
    }

    @Override
    public void remove(){ throw new UnsupportedOperationException("remove not supported"); }

}

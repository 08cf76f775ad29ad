/*
 * Yields the source's items in comparator order. On the first advance it drains the whole source
 * into a list, sorts it and then serves items from that list's iterator. The source must be
 * finite, and every item is held in memory at once.
 */
package app.collections;

import app.tasks.ItemComparator;
import app.util.iter.PrefetchIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class SortedIterator extends PrefetchIterator {

    public final Iterator source;
    public final Comparator comparator;
    public java.util.Iterator sorted;


    @SuppressWarnings({"unchecked", "rawtypes"})
    public SortedIterator(Iterator<?> source, ItemComparator comparator){
        this.source = source;
        this.comparator = (Comparator) comparator;
    }


    @Override
    public void advance(){
        if(!fetched){
            ArrayList<Object> all = new ArrayList<>();
            while(source.hasNext()){ all.add(source.next()); }
            // Collections.sort is stable, so items that compare as equal keep their source order.
            Collections.sort(all, comparator);
            sorted = all.iterator();
        }
        if((hasValue = sorted.hasNext())){ nextValue = sorted.next(); }
    }

}

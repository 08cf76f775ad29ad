package app.tasks;

import java.util.Comparator;

/** Orders the items of a sequence. */
public interface ItemComparator extends Comparator<Object> {
}

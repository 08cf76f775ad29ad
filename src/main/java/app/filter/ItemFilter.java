/*
 * Generic single-method predicate that reports whether an item passes.
 */
package app.filter;

public interface ItemFilter<T> {
    boolean test(T t) ;

}

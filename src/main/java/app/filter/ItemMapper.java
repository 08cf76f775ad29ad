package app.filter;

/** Maps one item of a sequence to another. */
public interface ItemMapper {

    Object apply(Object item);
}

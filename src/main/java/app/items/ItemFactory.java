package app.items;

/** Makes the items of a list. */
public interface ItemFactory {
}

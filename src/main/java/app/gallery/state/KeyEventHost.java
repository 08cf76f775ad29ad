package app.gallery.state;

/** Why media could not be added to the selection. */
public enum KeyEventHost {
    ITEM_INVALID_TYPE,
    UNSUPPORTED_ITEMS,
    TOO_MANY_ITEMS
}

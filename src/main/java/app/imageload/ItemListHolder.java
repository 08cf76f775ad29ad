/*
 * Wraps one list, given at construction, in a final field.
 */
package app.imageload;

import java.util.List;

public final class ItemListHolder {
    public final List items;

    public ItemListHolder(List items) {
        this.items = items;
    }
}

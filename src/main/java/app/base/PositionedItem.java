/*
 * Immutable holder pairing a MultiTaskCallback with an int position; both fields are set only by
 * the constructor.
 */
package app.base;

import app.dispatch.MultiTaskCallback;

public final class PositionedItem {
    public final MultiTaskCallback item;
    public final int position;

    public PositionedItem(MultiTaskCallback multiTaskCallback, int position) {
        this.item = multiTaskCallback;
        this.position = position;
    }
}

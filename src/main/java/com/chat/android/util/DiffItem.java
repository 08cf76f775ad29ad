package com.chat.android.util;

/**
 * A list row that a list diff can match: the same item (same identity) and, if so, the same
 * content (nothing to redraw).
 */
public interface DiffItem {
    boolean isSameAs(DiffItem other);

    boolean hasSameContentAs(DiffItem other);
}

/*
 * Both DiffItem checks return true, so any two instances count as the same unchanged item. Passing
 * another DiffItem type fails the cast.
 */
package app.gallery2;

import com.chat.android.util.DiffItem;

public final class AlwaysEqualItem
implements DiffItem {
    @Override
    public final boolean isSameAs(DiffItem other) {
        AlwaysEqualItem otherItem = (AlwaysEqualItem)other;
        return true;
    }

    @Override
    public final boolean hasSameContentAs(DiffItem other) {
        AlwaysEqualItem otherItem = (AlwaysEqualItem)other;
        return true;
    }
}

package keys;

import java.util.Objects;

/**
 * Names the picture a profile image view shows: whose it is (a member's name, or the own
 * account for isUser) and its kind. A view reloads only when the key changes.
 */
public final class ImageKey {

    public final int kind;
    public final String name;
    public final boolean isUser;

    public ImageKey(int kind, String name, boolean isUser) {
        this.kind = kind;
        this.name = name;
        this.isUser = isUser;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageKey)) {
            return false;
        }
        ImageKey key = (ImageKey) other;
        return kind == key.kind && isUser == key.isUser && Objects.equals(name, key.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, name, isUser);
    }
}

/*
 * Supplies a fixed header value to Glide. Two factories with the same string are equal and hash
 * alike, so request headers built from equal values compare equal.
 */
package app.imageload;

import com.bumptech.glide.load.model.LazyHeaderFactory;

public final class StringHeaderFactory implements LazyHeaderFactory {

    public final String value;

    public StringHeaderFactory(String value) {
        this.value = value;
    }

    @Override
    public final String buildHeader() {
        // The same string is returned on every call; nothing is computed lazily.
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof StringHeaderFactory) {
            StringHeaderFactory other = (StringHeaderFactory) o;
            // Equality depends only on the string, and a null value throws here and in hashCode.
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "StringHeaderFactory{" + "value='" + value + '\'' + '}';
    }
}

/*
 * A Glide key wrapping any non-null object. It hands equality and hashing to that object and feeds
 * the object's string form into the disk cache digest.
 */
package app.cache.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

    private final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here lets equals, hashCode and the digest use the object without checks.
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.object = object;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) o;
            return this.object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // CHARSET comes from Key. Objects whose toString output matches give the same disk key
        // even when they are not equal.
        byte[] bytes = this.object.toString().getBytes(CHARSET);
        messageDigest.update(bytes);
    }
}

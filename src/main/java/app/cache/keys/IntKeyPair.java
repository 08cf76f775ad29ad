/*
 * A Glide key that pairs an int with another key, so the same key under different indexes is
 * cached separately.
 */
package app.cache.keys;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class IntKeyPair implements Key {

    public final int index;
    public final Key key;

    public IntKeyPair(int index, Key key) {
        this.index = index;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = obj instanceof IntKeyPair;
        boolean z2 = false;
        if (!z) {
            return false;
        }
        IntKeyPair other = (IntKeyPair) obj;
        // Equal only when both the index and the wrapped key match; a null key makes this throw
        // NullPointerException.
        if (this.index == other.index && this.key.equals(other.key)) {
            z2 = true;
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.key, this.index);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The index follows the wrapped key's bytes as four big-endian bytes, so index 1 adds 00
        // 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.index).array());
    }
}

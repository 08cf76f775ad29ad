package app.call6;

import com.google.gson.ExclusionStrategy;

/**
 * Holds an owner and a kind number; ContactLookup passes kind 1.
 */
public final class SerializerHolder implements ExclusionStrategy {

    public final int kind;
    public final Object owner;

    public SerializerHolder(
            Object owner,
            int kind
    ) {
        this.kind = kind;
        this.owner = owner;
    }
}

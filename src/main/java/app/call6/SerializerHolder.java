package app.call6;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

/**
 * Holds an owner and a kind number; ContactLookup passes kind 1. Both kinds leave Realm's own
 * object fields out of the JSON, so only the model's fields are written.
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

    @Override
    public final boolean shouldSkipField(FieldAttributes field) {
        return field.getDeclaringClass().equals(RealmObject.class);
    }

    @Override
    public final boolean shouldSkipClass(Class<?> type) {
        return false;
    }
}

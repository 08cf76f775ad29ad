// Stand-in for Realm's RealmObjectSchema.Function (s1_2): run on each object by a transform.
package io.realm;

public interface s1_2 {

    void h(DynamicRealmObject object);
}

/*
 * Copies memberServerId from source into type_talkerId of the object it is applied to. Both kind
 * branches make the same call, so kind does not change the result.
 */
package app.realm.mapping;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public final class TalkerIdSetter
implements RealmObjectSchema.Function {
    public final int kind;
    public final DynamicRealmObject source;

    @Override
    public final void apply(DynamicRealmObject obj) {
        switch (this.kind) {
            case 0:
                obj.p(this.source.n("memberServerId"), "type_talkerId");
                return;
            default:
                obj.p(this.source.n("memberServerId"), "type_talkerId");
                return;
        }
    }

    public TalkerIdSetter(DynamicRealmObject source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}

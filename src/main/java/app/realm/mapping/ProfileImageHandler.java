/*
 * Schema function that, when a row has a profileImage, runs TalkerIdSetter on that image with the
 * row itself as the source. Both branches do the same, except for the kind passed on to
 * TalkerIdSetter.
 */
package app.realm.mapping;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public final class ProfileImageHandler
implements RealmObjectSchema.Function {
    public final int kind;
    public final RealmObjectSchema schema;

    @Override
    public final void apply(DynamicRealmObject obj) {
        switch (this.kind) {
            case 0:
                if (obj.l("profileImage") != null) {
                    // Writes this member's memberServerId into its own profile image.
                    new TalkerIdSetter(obj, 0).apply(obj.l("profileImage"));
                }
                return;
            default:
                if (obj.l("profileImage") != null) {
                    new TalkerIdSetter(obj, 1).apply(obj.l("profileImage"));
                }
                return;
        }
    }

    public ProfileImageHandler(RealmObjectSchema schema, int kind) {
        this.kind = kind;
        this.schema = schema;
    }
}

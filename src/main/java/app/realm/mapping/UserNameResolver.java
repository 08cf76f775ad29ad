package app.realm.mapping;

import io.realm.DynamicRealmObject;

/** Names a ChatUser row read through the migration's dynamic API. */
final class UserNameResolver {

    private UserNameResolver() {
    }

    /** The stored display name; when it is empty, the display phone number. */
    static String getDisplayName(DynamicRealmObject user) {
        String name = user.n("displayName");
        return name == null || name.isEmpty() ? user.n("phoneNumberDisplay") : name;
    }
}

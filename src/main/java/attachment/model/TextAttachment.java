/*
 * Describes a text attachment whose only value, its text, the generated proxy supplies.
 */
package attachment.model;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public abstract class TextAttachment extends RealmObject {

    public abstract String getText();
}

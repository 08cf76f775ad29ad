package migration;

import io.realm.DynamicRealmObject;
import io.realm.s1_2;

/**
 * A step of the chat database migration run on each object of one class (the kind names the
 * step), converting a field whose type changed at that version into its new column.
 */
public final class FieldValueStep implements s1_2 {

    public final int kind;

    public FieldValueStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final void h(DynamicRealmObject object) {
        switch (this.kind) {
            case 3:
                // Voice: the duration becomes a number.
                object.v("type_duration", (long) toInt(object.h("duration")));
                return;
            case 4:
                // User: the mark becomes a number.
                object.v("type_markOfUser", toInt(object.h("markOfUser")));
                return;
            case 6:
                // User: the lower-case name that searches compare with.
                String name = object.n("displayName");
                object.v("displayNameLowerCase", name == null ? null : name.toLowerCase());
                return;
            case 7:
                // User -> Member: the foreign flag moves to the member.
                DynamicRealmObject member = object.l("member");
                if (member != null) {
                    member.r("isForeign", object.i("isForeign"));
                }
                return;
            case 9:
                // Attachment: the transfer state becomes a number.
                object.v("type_transferState", toInt(object.h("transferState")));
                return;
            case 10:
                // User: the colour text ("#RRGGBB") becomes a colour int.
                Object color = object.h("color");
                object.v("t_color", color instanceof String && ((String) color).startsWith("#")
                        ? android.graphics.Color.parseColor((String) color) : toInt(color));
                return;
            case 13:
                // Message: one time; the server's when known, else the device's.
                long serverTime = toLong(object.h("serverMessageTime"));
                object.v("type_messageTime", serverTime != 0 ? serverTime : toLong(object.h("myMessageTime")));
                return;
            default:
                throw new UnsupportedOperationException("migration.FieldValueStep kind " + this.kind);
        }
    }

    /** A stored value as an int: numbers as they are, digit text parsed, anything else 0. */
    static int toInt(Object value) {
        return (int) toLong(value);
    }

    static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}

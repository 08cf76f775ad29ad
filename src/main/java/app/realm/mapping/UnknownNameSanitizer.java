/*
 * As a ViewCommand, passes the same list to PlaybackSink.updateList. As a schema function, it
 * replaces any contact displayName found in the list with "Unknown". The name, its lowercase form,
 * an index form with spaces removed and a marked form are then all rebuilt from "Unknown". Names
 * not in the list are left unchanged.
 */
package app.realm.mapping;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import commands.ViewCommand;
import app.base.ByteCodec;
import app.alrinix.ActionHandler;
import playback.PlaybackSink;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

import java.text.Normalizer;
import java.util.List;

public final class UnknownNameSanitizer
implements RealmObjectSchema.Function,
ViewCommand {
    public final List list;

    @Override
    public final void applyTo(Object targetObj) {
        ((PlaybackSink)targetObj).updateList(this.list);
    }

    @Override
    public final void apply(DynamicRealmObject contactModel) {
        String name = (String)contactModel.h("displayName");
        if (this.list.contains((Object)name)) {
            contactModel.p("Unknown", "displayName");
            contactModel.p("Unknown".toLowerCase(), "displayNameLowerCase");
            contactModel.p(((ByteCodec)new ActionHandler("Unknown").target).text.replaceAll(" ", ""), "displayNameIndex");
            // NFD splits accented letters into a base letter and combining marks, and the regex
            // then strips every non-ASCII character from the prefixed name.
            String markedName = Normalizer.normalize(SharedStaticHelpers.sortLastPrefix(1).concat("Unknown"), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
            contactModel.p(((ByteCodec)new ActionHandler(markedName).target).text, "markedDisplayName");
        }
    }

    public UnknownNameSanitizer(List list) {
        this.list = list;
    }
}

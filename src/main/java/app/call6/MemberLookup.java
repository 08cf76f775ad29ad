/*
 * Returns the first GroupRecord in the given realm whose memberServerId equals the argument, via
 * the shared equality-lookup helper; nothing is cached here.
 */
package app.call6;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.chat.model.GroupRecord;

import io.realm.n0_2;

/**
 * Looks up group member records by their member server id.
 */
public final class MemberLookup extends CallManager {

    public MemberLookup() {
        super(0, null);
    }

    public static GroupRecord findByMemberServerId(String memberServerId, n0_2 realm) {
        return (GroupRecord) SharedStaticHelpers.findFirstEqualTo(realm, GroupRecord.class, "memberServerId", memberServerId);
    }
}

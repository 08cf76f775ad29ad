/*
 * Realm callback that finishes a call record. apply2 casts the model to CachedRecord and passes it
 * with the three stored strings to the static CallManager.finishCallRecord. Both kind branches do
 * the same.
 */
package app.callback;

import app.call6.CallManager;
import app.model.CachedRecord;
import app.realm.callback.RealmCallback;

import io.realm.n0_2;

public final class RealmSaveCallback implements RealmCallback {
    public final CallManager helper;
    public final int kind;
    public final String first;
    public final String second;
    public final String third;

    public RealmSaveCallback(CallManager helper, String first, String second, String third, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void apply2(Object model, n0_2 realm) {
        int kind = this.kind;
        String third = this.third;
        String second = this.second;
        String first = this.first;
        CallManager helper = this.helper;
        switch (kind) {
            case 0:
                // A model that is not a CachedRecord throws ClassCastException.
                CachedRecord cachedRecord = (CachedRecord)model;
                // Throws NullPointerException when no CallManager was given, even though the
                // static call below does not receive the instance.
                helper.getClass();
                CallManager.finishCallRecord(cachedRecord, first, second, third);
                break;
            default:
                CachedRecord cachedRecord2 = (CachedRecord)model;
                helper.getClass();
                CallManager.finishCallRecord(cachedRecord2, first, second, third);
                break;
        }
    }
}

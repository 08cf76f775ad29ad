/*
 * An immutable value pairing an int-coded status with a wait time in milliseconds. It compares by
 * both fields and hashes them together.
 */
package backend;

import app.text.AudioSampleRates;

import ordinals.IntEnums;

import app.dispatch.RealmQueryHelper;

public final class BackendResponse {
    public final long nextRequestWaitMillis;
    public final int status;

    public BackendResponse(int i, long j) {
        // A status of 0 is rejected as a missing value, so any instance holds a nonzero status.
        if (i != 0) {
            this.status = i;
            this.nextRequestWaitMillis = j;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override
    public final boolean equals(Object obj) {
        BackendResponse obj2 = this;
        if (obj2 == obj) {
            return true;
        }
        boolean z = false;
        if (!(obj instanceof BackendResponse)) {
            return false;
        }
        BackendResponse aVar = (BackendResponse) obj;
        int i = aVar.status;
        // Statuses are compared through IntEnums rather than with ==, and the wait times must
        // match exactly.
        if (IntEnums.areEqual(obj2.status, i)) {
            long j = obj2.nextRequestWaitMillis;
            long j2 = aVar.nextRequestWaitMillis;
            if (j == j2) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Starts from the status ordinal, then combines it with the wait time using the usual
        // 1000003 multiplier.
        int b = (IntEnums.ordinalOf(this.status) ^ 1000003) * 1000003;
        long j = this.nextRequestWaitMillis;
        // The long is folded into an int by XORing its halves. For example, 0x100000005 gives
        // 0x100000004, which truncates to 4.
        return ((int) (j ^ (j >>> 32))) ^ b;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackendResponse{status=");
        // Prints the status by name rather than as its int code.
        sb.append(RealmQueryHelper.statusName(this.status));
        sb.append(", nextRequestWaitMillis=");
        return AudioSampleRates.appendAndBuild(sb, this.nextRequestWaitMillis, "}");
    }
}

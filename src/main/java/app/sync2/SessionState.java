package app.sync2;

import android.text.TextUtils;

import checks.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-key session record. Every accessor and mutator first ensures the store's checker is
 * initialized and then checks the calling thread, so all reads and writes must come from the
 * thread that checker expects.
 */
public final class SessionState {
    public final String key;
    public final AppStore store;

    /**
     * The store must be non-null and the key non-empty. Both are checked before any field is
     * assigned, so a bad argument leaves no half-built object.
     */
    public SessionState(AppStore appStore, String str) {
        Preconditions.checkNotNull(appStore);
        Preconditions.checkNotEmpty(str);
        this.store = appStore;
        this.key = str;
        // The thread check also runs at construction, so a session cannot even be created off the
        // expected thread.
        AppStore.ensureInitialized(appStore.checker);
        appStore.checker.checkThread();
    }

    public final void setDeliveredTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        // The old value is compared before it is overwritten, so this order must stay. OR-ing into
        // dirty means a later no-op write never clears a change already recorded.
        this.dirty = (this.deliveredTimeValue != j) | this.dirty;
        this.deliveredTimeValue = j;
    }

    public final void setLastDeliveredTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.lastDeliveredTime != j) | this.dirty;
        this.lastDeliveredTime = j;
    }

    public final boolean isLocked() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.locked;
    }

    public final boolean isEnabled() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.enabled;
    }

    public long sessionId;

    public final long getSessionId() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.sessionId;
    }

    public final long getEngagementTime() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.engagementTime;
    }

    /**
     * Setters only ever raise this flag when a value actually changes; nothing in this class
     * lowers it.
     */
    public boolean dirty;
    public ArrayList eventsList;
    public long deliveredTimeValue;
    public long creationTime;
    public long endTime;
    public long lastTrackedTime;
    public String userId;
    public long durationMillis;
    public String installReferrer;
    public long lastDeliveredTime;
    public long rawTimestamp;
    public String origin;
    public boolean enabled;
    public long deliveryTime;
    public long counter;
    public long lastUpdateTime;
    public String gmpAppId;
    public boolean consentGranted;
    public long eventCount;
    public boolean locked;
    public String appVersion;
    public long sessionNumber;
    public String appInstanceId;
    public long lastBundleEndTime;
    public long engagementTime;
    public String appId;
    public long minimumTimestamp;
    public String pendingToken;
    public String extras;
    public long deliveredTime;
    public Boolean firstRunFlag;

    public final String getUserId() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.userId;
    }

    /**
     * Read-once accessor: it returns the current token and leaves the field null. Going through
     * the setter marks the record dirty if a token was present.
     */
    public final String takePendingToken() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        String str = this.pendingToken;
        setPendingToken(null);
        return str;
    }

    public final String getKey() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.key;
    }

    public final String getAppId() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.appId;
    }

    public final String getOrigin() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.origin;
    }

    public final String getGmpAppId() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.gmpAppId;
    }

    public final String getAppVersion() {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        return this.appVersion;
    }

    public final void setUserId(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        // Empty and null are folded to null, so setting "" over a null value does not mark the
        // record dirty.
        if (true == TextUtils.isEmpty(str)) {
            str = null;
        }
        this.dirty = (!Preconditions.areEqual(this.userId, str)) | this.dirty;
        this.userId = str;
    }

    public final void setAppId(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (!Preconditions.areEqual(this.appId, str)) | this.dirty;
        this.appId = str;
    }

    public final void setInstallReferrer(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (!Preconditions.areEqual(this.installReferrer, str)) | this.dirty;
        this.installReferrer = str;
    }

    public final void setOrigin(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (!Preconditions.areEqual(this.origin, str)) | this.dirty;
        this.origin = str;
    }

    public final void setSessionId(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.sessionId != j) | this.dirty;
        this.sessionId = j;
    }

    public final void setCreationTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty |= creationTime != j;
        creationTime = j;
    }

    public final void setLastTrackedTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty |= lastTrackedTime != j;
        lastTrackedTime = j;
    }

    public final void setEndTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty |= endTime != j;
        endTime = j;
    }

    /**
     * This writes deliveredTime, which is a separate field from deliveredTimeValue, the one
     * setDeliveredTime writes.
     */
    public final void setStartTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty |= deliveredTime != j;
        deliveredTime = j;
    }

    public final void setRawTimestamp(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.rawTimestamp != j) | this.dirty;
        this.rawTimestamp = j;
    }

    public final void setDurationMillis(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty |= durationMillis != j;
        durationMillis = j;
    }

    public final void setDeliveryTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty |= this.deliveryTime != j;
        this.deliveryTime = j;
    }

    public final void setCounter(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.counter != j) | this.dirty;
        this.counter = j;
    }

    public final void setEngagementTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.engagementTime != j) | this.dirty;
        this.engagementTime = j;
    }

    public final void setLastUpdateTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty |= lastUpdateTime != j;
        lastUpdateTime = j;
    }

    public final void setGmpAppId(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (!Preconditions.areEqual(this.gmpAppId, str)) | this.dirty;
        this.gmpAppId = str;
    }

    public final void setAppVersion(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        if (true == TextUtils.isEmpty(str)) {
            str = null;
        }
        this.dirty = (!Preconditions.areEqual(this.appVersion, str)) | this.dirty;
        this.appVersion = str;
    }

    public final void setSessionNumber(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.sessionNumber != j) | this.dirty;
        this.sessionNumber = j;
    }

    public final void setPendingToken(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (!Preconditions.areEqual(this.pendingToken, str)) | this.dirty;
        this.pendingToken = str;
    }

    public final void setEventCount(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.eventCount != j) | this.dirty;
        this.eventCount = j;
    }

    public final void setMinimumTimestamp(long j) {
        // Negative values are rejected before the thread check, so a bad argument fails the same
        // way from any thread.
        Preconditions.checkArgument(j >= 0);
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.minimumTimestamp != j) | this.dirty;
        this.minimumTimestamp = j;
    }

    public final void setLastBundleEndTime(long j) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.lastBundleEndTime != j) | this.dirty;
        this.lastBundleEndTime = j;
    }

    public final void setConsentGranted(boolean z) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (this.consentGranted != z) | this.dirty;
        this.consentGranted = z;
    }

    public final void setAppInstanceId(String str) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        this.dirty = (!Preconditions.areEqual(this.appInstanceId, str)) | this.dirty;
        this.appInstanceId = str;
    }

    /**
     * The dirty flag and the stored list change only when the new list differs from the current
     * one. An equal list leaves both untouched.
     */
    public final void setEvents(List list) {
        AppStore.ensureInitialized(this.store.checker);
        this.store.checker.checkThread();
        if (!Preconditions.areEqual(this.eventsList, list)) {
            this.dirty = true;
            // The list is stored as a fresh ArrayList copy, so later changes to the caller's list
            // do not reach this record. A null list is stored as null.
            this.eventsList = list != null ? new ArrayList(list) : null;
        }
    }
}

/*
 * Immutable list of TrackGroup objects with value equality and a lazily cached hash. The
 * constructor compares every pair of groups, so it takes quadratic time, and logs each identical
 * pair it finds.
 */
package app.source;

import collect.ArrayImmutableList;
import collect.ImmutableList;
import mediautil.Log2;
import mediautil.Platform;
import player.Bundleable;

public final class TrackGroupArray implements Bundleable {

    /**
     * Shared instance with no groups.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public static final String FIELD_TRACK_GROUPS;
    /**
     * 0 means not yet computed, so a list whose hash really is 0 is rehashed on every call.
     */
    public int hashCodeCache;
    public final int length;
    public final ArrayImmutableList trackGroups;

    static {
        // Read only to initialize Platform
        int version = Platform.version;
        // Integer.toString(0, 36) is the string "0".
        FIELD_TRACK_GROUPS = Integer.toString(0, 36);
    }

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = ImmutableList.fromArray(trackGroups);
        this.length = trackGroups.length;
        // Duplicate groups are only logged, not rejected
        int i = 0;
        while (i < this.trackGroups.size()) {
            int j = i + 1;
            for (int j3 = j; j3 < this.trackGroups.size(); j3++) {
                if (this.trackGroups.get(i).equals(this.trackGroups.get(j3))) {
                    Log2.d("", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            i = j;
        }
    }

    public TrackGroup get(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, then compares length and the group lists.
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return this.length == other.length && this.trackGroups.equals(other.trackGroups);
    }

    @Override
    public int hashCode() {
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = this.trackGroups.hashCode();
        }
        return this.hashCodeCache;
    }
}

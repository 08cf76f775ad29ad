/*
 * Immutable per-player pool record holding whether the player is available, whether it is
 * reserved, and an optional owner tag. The two combined flags are derived once in the constructor
 * so that PlayerPool.describeStats can count them directly.
 */
package app.player.pool;

import java.util.Objects;

public final class PoolState {

	public final String tag;
	public final boolean unreservedAndAvailable;
	public final boolean reservedAndAvailable;
	public final boolean available;
	public final boolean reserved;

	public PoolState(String tag, boolean available, boolean reserved) {
		this.available = available;
		this.reserved = reserved;
		this.tag = tag;
		// Example: available true with reserved false gives unreservedAndAvailable true and
		// reservedAndAvailable false. A record that is not available has both flags false.
		this.unreservedAndAvailable = available && !reserved;
		this.reservedAndAvailable = available && reserved;
	}

	/**
	 * The derived flags are left out of equals and hashCode because they follow entirely from
	 * available and reserved.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof PoolState)) return false;
		PoolState that = (PoolState) obj;
		if (this.available != that.available) return false;
		if (this.reserved != that.reserved) return false;
		if (!Objects.equals(this.tag, that.tag)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = available ? 1 : 0;
		result = 31 * result + (reserved ? 1 : 0);
		result = 31 * result + (tag != null ? tag.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PoolState(available=" + available + ", reserved=" + reserved + ", tag=" + tag + ")";
	}
}

/*
 * Pairs an owner tag with whether that owner's player is reserved, and is collected into
 * PoolStats.owners by describeStats. Equality and hashing both cover both fields.
 */
package app.player.pool;

import java.util.Objects;

public final class OwnershipInfo {

	public final String tag;
	public final boolean reserved;

	public OwnershipInfo(String tag, boolean reserved) {
		this.tag = tag;
		this.reserved = reserved;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof OwnershipInfo)) return false;
		OwnershipInfo that = (OwnershipInfo) obj;
		if (!Objects.equals(this.tag, that.tag)) return false;
		if (this.reserved != that.reserved) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Example: the same tag with reserved true and with reserved false gives hashes that
		// differ by exactly 1.
		int result = tag.hashCode();
		result = 31 * result + (reserved ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "OwnershipInfo(tag=" + tag + ", isReserved=" + reserved + ")";
	}
}

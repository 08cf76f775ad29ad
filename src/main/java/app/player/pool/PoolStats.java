/*
 * Immutable snapshot of pool counts, which PlayerPool.describeStats rebuilds once per state record
 * and turns into text through toString. created holds the map size, and maxUnreserved and
 * maxReserved hold the limits. The next four fields count records by availability and reservation.
 * owners describes each player that is not available by its tag and reserved flag.
 */
package app.player.pool;

import java.util.List;
import java.util.Objects;

public final class PoolStats {
	public final int created;
	public final int maxUnreserved;
	public final int maxReserved;
	/**
	 * Together with reservedAndAvailable this counts the available records. When describeStats
	 * builds the object, unreserved plus reserved equals created.
	 */
	public final int unreservedAndAvailable;
	public final int reservedAndAvailable;
	public final int unreserved;
	public final int reserved;
	public final List<OwnershipInfo> owners;

	public PoolStats(
		int created,
		int maxUnreserved,
		int maxReserved,
		int unreservedAndAvailable,
		int reservedAndAvailable,
		int unreserved,
		int reserved,
		List owners
	) {
		this.created = created;
		this.maxUnreserved = maxUnreserved;
		this.maxReserved = maxReserved;
		this.unreservedAndAvailable = unreservedAndAvailable;
		this.reservedAndAvailable = reservedAndAvailable;
		this.unreserved = unreserved;
		this.reserved = reserved;
		this.owners = owners;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PoolStats)) {
			return false;
		}
		PoolStats that = (PoolStats) o;
		if (this.created != that.created) return false;
		if (this.maxUnreserved != that.maxUnreserved) return false;
		if (this.maxReserved != that.maxReserved) return false;
		if (this.unreservedAndAvailable != that.unreservedAndAvailable) return false;
		if (this.reservedAndAvailable != that.reservedAndAvailable) return false;
		if (this.unreserved != that.unreserved) return false;
		if (this.reserved != that.reserved) return false;
		// Lists compare element by element, so two snapshots with the same owners in a different
		// order are unequal.
		if (!Objects.equals(this.owners, that.owners)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = Integer.hashCode(created);
		result = 31 * result + Integer.hashCode(maxUnreserved);
		result = 31 * result + Integer.hashCode(maxReserved);
		result = 31 * result + Integer.hashCode(unreservedAndAvailable);
		result = 31 * result + Integer.hashCode(reservedAndAvailable);
		result = 31 * result + Integer.hashCode(unreserved);
		result = 31 * result + Integer.hashCode(reserved);
		// owners must be non-null here, whereas equals accepts null through Objects.equals.
		result = 31 * result + owners.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// describeStats returns this text, which also becomes the message when returnPlayer
		// rejects an unknown player.
		return "PoolStats(created=" + created + ", maxUnreserved=" + maxUnreserved + ", maxReserved=" + maxReserved + ", unreservedAndAvailable=" + unreservedAndAvailable + ", reservedAndAvailable=" + reservedAndAvailable + ", unreserved=" + unreserved + ", reserved=" + reserved + ", owners=" + owners + ")";
	}
}

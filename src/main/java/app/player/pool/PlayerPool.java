/*
 * Tracks pooled players in an insertion-ordered map from each player to its PoolState, and
 * receives app events as an EventListener. releaseAvailable removes every entry marked available
 * and calls M on each removed player. returnPlayer marks a known player available again, keeping
 * its reserved flag and clearing its tag. describeStats folds the map into a PoolStats string,
 * using the subclass's computeMaxInstances for the unreserved limit.
 */
package app.player.pool;

import com.chat.android.util.EventListener;

import fh.l_2;
import fh.m_2;
import fh.o_2;

import h9.f0_2;
import h9.u_2;

import logging.AppLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class PlayerPool implements EventListener {

	public final int maxReserved;
	/**
	 * Keys are u_2 players and values are PoolState records, and insertion order fixes the order
	 * of describeStats output.
	 */
	public final LinkedHashMap states;

	public PlayerPool() {
		maxReserved = 1;
		states = new LinkedHashMap();
	}

	@Override
	public final void releaseAvailable() {
		LinkedHashMap states = this.states;
		// The available entries are copied first, so states can be pruned without being modified
		// while it is iterated.
		LinkedHashMap availableStates = new LinkedHashMap();
		for (Map.Entry entry1 : (Set<Map.Entry>) states.entrySet()) {
			if (((PoolState) entry1.getValue()).available) {
				availableStates.put(entry1.getKey(), entry1.getValue());
			}
		}
		Iterable availableKeys = availableStates.keySet();
		Collection keys = states.keySet();
		// Removing through keySet deletes those entries from states itself.
		keys.removeAll(l_2.d0(availableKeys));
		for (u_2 player : (Iterable<u_2>) availableKeys) {
			f0_2 engine = (f0_2) player;
			engine.M();
		}
	}

	public final void returnPlayer(u_2 exoPlayer) {
		LinkedHashMap states = this.states;
		PoolState record = (PoolState) states.get(exoPlayer);
		// An unknown player throws IllegalArgumentException, and the message carries the
		// describeStats output.
		if (record == null) {
			throw new IllegalArgumentException(
				"Tried to return unknown ExoPlayer to pool :: " + describeStats()
			);
		}
		// Example: a record with tag "feed", available false and reserved true becomes tag null,
		// available true and reserved true.
		states.put(
			exoPlayer,
			new PoolState(
				null,
				true,
				record.reserved
			)
		);
	}

	public abstract int computeMaxInstances();

	public final String describeStats() {
		LinkedHashMap states = this.states;
		// maxUnreserved is computeMaxInstances minus maxReserved, so 6 instances with 1 reserved
		// give 5. The counters start at 0, and owners starts at o_2.a.
		PoolStats stats = new PoolStats(
			states.size(),
			computeMaxInstances() - maxReserved,
			maxReserved,
			0,
			0,
			0,
			0,
			o_2.a
		);
		Iterator iterator = ((Iterable) states.values()).iterator();
		while (iterator.hasNext()) {
			PoolState record = (PoolState) iterator.next();
			AppLog.log(
				new Object[]{
					String.valueOf(record)
				}
			);
			int unreservedAndAvailable = stats.unreservedAndAvailable;
			// Each record adds one to exactly one of unreserved or reserved. Records that are not
			// available pass a new OwnershipInfo, together with the current owners, to m_2.p0 to
			// form the next owners value.
			stats = new PoolStats(
				stats.created,
				stats.maxUnreserved,
				stats.maxReserved,
				unreservedAndAvailable + (record.unreservedAndAvailable ? 1 : 0),
				stats.reservedAndAvailable + (record.reservedAndAvailable ? 1 : 0),
				stats.unreserved + (!record.reserved ? 1 : 0),
				stats.reserved + (record.reserved ? 1 : 0),
				!record.available ? m_2.p0(new OwnershipInfo(record.tag, record.reserved), (Collection) stats.owners) : stats.owners
			);
		}
		return stats.toString();
	}
}

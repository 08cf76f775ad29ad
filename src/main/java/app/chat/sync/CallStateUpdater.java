/*
 * Holds a CachedRecord and two flags. k writes hasAudio to the record's enabled flag and hasVideo
 * to its hidden flag, and does not read the realm it is given.
 */
package app.chat.sync;

import app.model.CachedRecord;

public final class CallStateUpdater implements io.realm.m0_2 {
	public final CachedRecord callRecord;
	public final boolean hasAudio;
	public final boolean hasVideo;

	public CallStateUpdater(CachedRecord callRecord, boolean hasAudio, boolean hasVideo) {
		this.callRecord = callRecord;
		this.hasAudio = hasAudio;
		this.hasVideo = hasVideo;
	}

	@Override
	public final void k(io.realm.n0_2 realm) {
		CachedRecord cachedRecord = this.callRecord;
		cachedRecord.setEnabled(this.hasAudio);
		cachedRecord.setHidden(this.hasVideo);
	}
}

/*
 * Shifts a wrapped MediaPeriod's timeline by offsetUs: each position passed in has the offset
 * subtracted, and each returned position, sentinels aside, has it added back, so the inner period
 * works in its own time base. prepare installs this object as the inner period's callback, and the
 * two callback methods forward events to the stored listener with this wrapper as the source.
 * selectTracks unwraps and rewraps OffsetSampleStream objects so the streams handed out carry the
 * same offset. Calls that carry no time, such as isLoading, getTrackGroups and
 * maybeThrowPrepareError, pass straight through.
 */
package app.source;

import player.SeekParameters;
import selection.TrackSelection;

public final class ClippingMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    /**
     * Null until prepare runs; the two callbacks dereference it, so prepare must come first.
     */
    public MediaPeriodCallback listener;
    public final MediaPeriod mediaPeriod;
    public final long offsetUs;

    @Override // app.source.MediaPeriodCallback
    public void onContinueLoadingRequested(SequenceableLoader source) {
        this.listener.onContinueLoadingRequested(this);
    }

    @Override // app.source.MediaPeriodCallback
    public void onPrepared(MediaPeriod mediaPeriod) {
        this.listener.onPrepared(this);
    }

    public ClippingMediaPeriod(MediaPeriod mediaPeriod, long startUs) {
        this.mediaPeriod = mediaPeriod;
        this.offsetUs = startUs;
    }

    @Override // app.source.MediaPeriod
    public long seekToUs(long positionUs) {
        // Example: offset 5000000, seek to 7000000 asks the inner period for 2000000; if it
        // returns 1900000 this returns 6900000.
        return this.offsetUs + this.mediaPeriod.seekToUs(positionUs - this.offsetUs);
    }

    @Override // app.source.MediaPeriod
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return this.offsetUs + this.mediaPeriod.getAdjustedSeekPositionUs(positionUs - this.offsetUs, seekParameters);
    }

    @Override // app.source.MediaPeriod
    public long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        // Long.MIN_VALUE is returned unshifted, since adding the offset would turn the sentinel
        // into an ordinary position.
        if (bufferedPositionUs != Long.MIN_VALUE) {
            return this.offsetUs + bufferedPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override // app.source.MediaPeriod
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs != Long.MIN_VALUE) {
            return this.offsetUs + nextLoadPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override // app.source.MediaPeriod
    public void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs - this.offsetUs);
    }

    @Override // app.source.MediaPeriod
    public boolean continueLoading(long positionUs) {
        return this.mediaPeriod.continueLoading(positionUs - this.offsetUs);
    }

    @Override // app.source.MediaPeriod
    public boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override // app.source.MediaPeriod
    public void prepare(MediaPeriodCallback callback, long positionUs) {
        this.listener = callback;
        // Passing this, not the caller's callback, routes inner events through the callback
        // methods above.
        this.mediaPeriod.prepare(this, positionUs - this.offsetUs);
    }

    @Override // app.source.MediaPeriod
    public void maybeThrowPrepareError() {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override // app.source.MediaPeriod
    public TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override // app.source.MediaPeriod
    public long readDiscontinuity() {
        long discontinuityPositionUs = this.mediaPeriod.readDiscontinuity();
        // The unset sentinel likewise passes through without the offset.
        if (discontinuityPositionUs != -9223372036854775807L) {
            return this.offsetUs + discontinuityPositionUs;
        }
        return -9223372036854775807L;
    }

    @Override // app.source.MediaPeriod
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        SampleStream[] internalStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            // Every non-null entry must be an OffsetSampleStream made by this method, or the cast
            // fails.
            OffsetSampleStream existingStream = (OffsetSampleStream) streams[i];
            internalStreams[i] = existingStream != null ? existingStream.sampleStream : null;
        }
        long enablePositionUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, internalStreams, streamResetFlags, positionUs - this.offsetUs);
        for (int i2 = 0; i2 < streams.length; i2++) {
            SampleStream stream = internalStreams[i2];
            if (stream == null) {
                streams[i2] = null;
            } else {
                SampleStream existingStream2 = streams[i2];
                // Wrappers are rebuilt only when the inner stream changed, so a retained stream
                // keeps its existing wrapper object.
                if (existingStream2 == null || ((OffsetSampleStream) existingStream2).sampleStream != stream) {
                    streams[i2] = new OffsetSampleStream(stream, this.offsetUs);
                }
            }
        }
        return enablePositionUs + this.offsetUs;
    }

    @Override // app.source.MediaPeriod
    public void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs - this.offsetUs, toKeyframe);
    }
}

/*
 * Wraps a SampleStream so reading stops at the clip end in a ClippingConfiguration. While that
 * configuration has a pending discontinuity the stream reports not ready, and reads and skips
 * return -3. After the clip end is reached, the buffer is cleared and flagged as end of stream,
 * and that result repeats on every later read; formats also lose encoder delay or padding where
 * the clip cuts the start or end.
 */
package app.source;

import decoder.DecoderInputBuffer;
import app.chat.media2.ChangeTrackingStep;
import player.Format;
import player.FormatBuilder;

public final class ClippingSampleStream implements SampleStream {
    public final ClippingConfiguration clippingConfig;
    public final SampleStream sampleStream;
    public boolean sentEndOfStream;

    public ClippingSampleStream(ClippingConfiguration clippingMediaSource, SampleStream sampleStream2) {
        this.clippingConfig = clippingMediaSource;
        this.sampleStream = sampleStream2;
    }

    @Override
    public boolean isReady() {
        return !this.clippingConfig.hasPendingDiscontinuity() && this.sampleStream.isReady();
    }

    @Override
    public void maybeThrowError() {
        this.sampleStream.maybeThrowError();
    }

    @Override
    public int readData(ChangeTrackingStep formatHolder, DecoderInputBuffer buffer, int readFlags) {
        if (this.clippingConfig.hasPendingDiscontinuity()) {
            return -3;
        }
        if (this.sentEndOfStream) {
            buffer.flags = 4;
            return -4;
        }
        int result = this.sampleStream.readData(formatHolder, buffer, readFlags);
        if (result != -5) {
            long j = this.clippingConfig.endUs;
            // Signal end of stream once reading passes the clip end
            if (j != Long.MIN_VALUE && ((result == -4 && buffer.timeUs >= j) || (result == -3 && this.clippingConfig.getBufferedPositionUs() == Long.MIN_VALUE && !buffer.waitingForKeys))) {
                buffer.clear();
                buffer.flags = 4;
                this.sentEndOfStream = true;
                return -4;
            }
            return result;
        }
        Format format = (Format) formatHolder.format;
        // Throws NullPointerException if no format was set.
        format.getClass();
        int encoderDelay = format.encoderDelay;
        int encoderPadding = format.encoderPadding;
        if (encoderDelay == 0 && encoderPadding == 0) {
            return -5;
        }
        // Example: delay 1024, padding 512, startUs 2000000 and no end clip give delay 0 and
        // padding 512.
        if (this.clippingConfig.startUs != 0) {
            encoderDelay = 0;
        }
        if (this.clippingConfig.endUs != Long.MIN_VALUE) {
            encoderPadding = 0;
        }
        FormatBuilder builder = format.buildUpon();
        builder.encoderDelay = encoderDelay;
        builder.encoderPadding = encoderPadding;
        formatHolder.format = builder.build();
        return -5;
    }

    @Override
    public int skipData(long positionUs) {
        if (this.clippingConfig.hasPendingDiscontinuity()) {
            return -3;
        }
        return this.sampleStream.skipData(positionUs);
    }
}

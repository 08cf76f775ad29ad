/*
 * Immutable description of a progress notification: tag, channel, priority, id, and progress out
 * of a maximum or an indeterminate flag, with value equality over all seven fields.
 */
package app.service;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.Locale;
import java.util.Objects;

public final class ProgressNotification {
    public final String  tag;
    public final String  channelId;
    public final int     priority;
    public final int     notificationId;
    public final int     progress;
    public final int     maxProgress;
    public final boolean indeterminate;

    /**
     * maxProgress comes before progress in the argument list, the reverse of the field order, so
     * arguments (..., 10, 3, false) mean 3 of 10.
     */
    public ProgressNotification(String tag, String channelId, int priority, int notificationId,
            int maxProgress,
            int progress, boolean indeterminate) {
        this.tag = tag;
        this.channelId = channelId;
        this.priority = priority;
        this.notificationId = notificationId;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.indeterminate = indeterminate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        ProgressNotification that = (ProgressNotification) o;
        return this.notificationId == that.notificationId && this.priority == that.priority
                && this.progress == that.progress && this.maxProgress == that.maxProgress
                && this.indeterminate == that.indeterminate && Objects.equals(this.tag, that.tag)
                && Objects.equals(
                this.channelId, that.channelId);
    }

    @Override
    public final int hashCode() {
        // The tag must be non-null here; a null tag makes tag.hashCode() throw
        // NullPointerException.
        int hashCode = this.tag.hashCode();
        // Each further field is folded in as hash * 31 + value, with channelId mixed in by the
        // helper; indeterminate adds 1 or 0.
        return ((((SharedStaticHelpers.foldHash(this.channelId, hashCode * 31, 31)
                + this.notificationId) * 31 + this.priority) * 31
                + this.progress) * 31 + this.maxProgress) * 31 + (this.indeterminate ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Locale.US fixes the digit formatting; tag and priority are left out, giving text like
        // "ChannelId: c  Id: 7 Progress: 3/10 determinate".
        return String.format(Locale.US, "ChannelId: %s  Id: %d Progress: %d/%d %s", this.channelId,
                this.notificationId,
                this.progress, this.maxProgress, this.indeterminate ? "indeterminate" : "determinate");
    }
}

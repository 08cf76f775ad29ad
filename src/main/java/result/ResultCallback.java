package result;

/**
 * What saving a chat's notification sound must do next: whether the system channel has to be
 * made again (the sound changed or the channel is new), and the channel's id.
 */
public final class ResultCallback {
    public final boolean needsUpdate;
    public final String channelId;

    public ResultCallback(boolean needsUpdate, String channelId) {
        this.needsUpdate = needsUpdate;
        this.channelId = channelId;
    }
}

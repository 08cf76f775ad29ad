package app.chat.sync;

/**
 * An attachment id change that ActionHandler kind 6 writes in a realm transaction: the attachment
 * stored under serverId gets value as its id.
 */
public final class ProfileUpdateTask {
    public final String serverId;
    public final String value;

    public ProfileUpdateTask(String serverId, String value) {
        this.serverId = serverId;
        this.value = value;
    }
}

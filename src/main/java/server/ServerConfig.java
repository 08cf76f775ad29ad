package server;

/**
 * The server the message dispatcher talks to: the id of the stored server settings.
 */
public final class ServerConfig {
    public int serverId;
}

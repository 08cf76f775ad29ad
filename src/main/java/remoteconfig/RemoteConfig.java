package remoteconfig;

/**
 * Whether the server's configuration has been loaded in this process.
 */
public final class RemoteConfig {
    public static boolean loaded;
}

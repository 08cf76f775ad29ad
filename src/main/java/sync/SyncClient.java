package sync;

/**
 * The sync client that the application holds for its background syncs.
 */
public final class SyncClient {
}

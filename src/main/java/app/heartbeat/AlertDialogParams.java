package app.heartbeat;

/** Collects the heartbeats to send with the next request. */
public interface AlertDialogParams {
}

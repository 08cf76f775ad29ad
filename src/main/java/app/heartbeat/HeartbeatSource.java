package app.heartbeat;

/** Keeps the heartbeats (the days the app was used) that requests to the server report. */
public interface HeartbeatSource {
}

// Stand-in for WebRTC's org.webrtc.RTCStatsCollectorCallback (native library, not on the JVM).
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}

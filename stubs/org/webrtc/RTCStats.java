// Stand-in for WebRTC's org.webrtc.RTCStats (native library, not on the JVM): one stats entry.
package org.webrtc;

import java.util.Map;

/**
 * Lacks the toString that WebRTC's RTCStats has, so an entry prints as a plain Object does.
 */
public class RTCStats {
    private final long timestampUs;
    private final String type;
    private final String id;
    private final Map<String, Object> members;

    RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.timestampUs = timestampUs;
        this.type = type;
        this.id = id;
        this.members = members;
    }

    public long getTimestampUs() {
        return timestampUs;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}

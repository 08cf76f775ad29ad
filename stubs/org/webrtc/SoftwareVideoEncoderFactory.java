// Stand-in for WebRTC's org.webrtc.SoftwareVideoEncoderFactory (native library, not on the JVM):
// no video is encoded.
package org.webrtc;

public class SoftwareVideoEncoderFactory {
}

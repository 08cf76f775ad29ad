// Stand-in for WebRTC's org.webrtc.SoftwareVideoDecoderFactory (native library, not on the JVM):
// no video is decoded.
package org.webrtc;

public class SoftwareVideoDecoderFactory {
}

// Stand-in for ExoPlayer's Format: the MIME type of a track's samples, its accessibility channel
// (closed captions) and its initialisation data.
package media;

public class Format {
    public String sampleMimeType;
    public int accessibilityChannel = -1;
    public java.util.List<byte[]> initializationData = java.util.Collections.emptyList();
}

package blob;

import java.io.InputStream;

/** Content to be stored as a blob: its stream, id, mime type, display name and expected size. */
public final class BlobEntry {
    public final InputStream input;
    public final String id;
    public final String mimeType;
    public final String name;
    public final long size;

    public BlobEntry(InputStream input, String id, String mimeType, String name, long size) {
        this.input = input;
        this.id = id;
        this.mimeType = mimeType;
        this.name = name;
        this.size = size;
    }
}

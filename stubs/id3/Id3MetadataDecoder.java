// Stand-in for ExoPlayer's ID3 metadata decoder; the app only creates it for the
// "application/id3" MIME type. A null predicate keeps every frame.
package id3;

public final class Id3MetadataDecoder {
    public final Object framePredicate;

    public Id3MetadataDecoder(Object framePredicate) {
        this.framePredicate = framePredicate;
    }
}

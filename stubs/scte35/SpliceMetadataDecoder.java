// Stand-in for ExoPlayer's SCTE-35 splice information metadata decoder; the app only creates it
// for the "application/x-scte35" MIME type.
package scte35;

public final class SpliceMetadataDecoder {
}

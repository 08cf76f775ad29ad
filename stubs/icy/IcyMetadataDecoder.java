// Stand-in for ExoPlayer's ICY (SHOUTcast stream title) metadata decoder; the app only creates it
// for the "application/x-icy" MIME type.
package icy;

public final class IcyMetadataDecoder {
}

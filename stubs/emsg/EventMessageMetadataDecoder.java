// Stand-in for ExoPlayer's event message (emsg box) metadata decoder; the app only creates it for
// the "application/x-emsg" MIME type.
package emsg;

public final class EventMessageMetadataDecoder {
}

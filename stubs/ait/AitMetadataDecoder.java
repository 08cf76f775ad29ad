// Stand-in for ExoPlayer's DVB application information table (AIT) metadata decoder; the app only
// creates it for the "application/vnd.dvb.ait" MIME type.
package ait;

public final class AitMetadataDecoder {
}

package thumbnails;

/**
 * Takes a tap on a media message's picture that no conversation item handles: it asks for the
 * media permission or opens the media.
 */
public interface ThumbnailClickHandler {

    void onThumbnailClick();
}

package app.gallery;

/** The screen that holds the media gallery (the media selection screen). */
public interface GalleryHost {
}

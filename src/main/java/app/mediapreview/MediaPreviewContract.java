package app.mediapreview;

/** The screen that holds the media preview pages; a tap on a page toggles its toolbar. */
public interface MediaPreviewContract {

    void toggleToolbarVisibility();
}

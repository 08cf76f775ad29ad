package app.mediastate;

/** A state the media review reports: NO_ITEMS once its last media was removed. */
public enum ReviewState {
    NO_ITEMS
}

package app.network;

/** A screen that handles the back key itself. */
public interface BackHandler {

    /** Handles back; true when it was handled. */
    boolean handleBack();
}

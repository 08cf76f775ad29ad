package app.feedback;

/** The feedback screen, which its input popup hands the back key to. */
public interface FeedbackCallback {

    /** Back was pressed while the feedback input is open; true when it was handled. */
    boolean onBackRequested();
}

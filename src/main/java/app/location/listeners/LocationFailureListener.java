package app.location.listeners;

/** Told when no location could be found. */
public interface LocationFailureListener {

    void onLocationFailed();
}

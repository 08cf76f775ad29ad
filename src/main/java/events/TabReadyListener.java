package events;

/** Told when the main tabs have been set up. */
public interface TabReadyListener {

    void onTabReady();
}

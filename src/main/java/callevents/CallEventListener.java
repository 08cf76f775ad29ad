package callevents;

/** Holds the receivers of a call's system events, and removes them all when the call ends. */
public interface CallEventListener {

    void unregisterReceivers();
}

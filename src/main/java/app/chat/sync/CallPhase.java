package app.chat.sync;

/**
 * The contact save of a call's peer that TypedHandler's realm transaction (k) runs: the peer's
 * number and member id, the CallTaskManager that saves it and the RealmCallback told when done.
 */
public final class CallPhase {

    public Object phoneNumber;
    public Object userId;
    public Object callback;
    public Object taskFactory;
}

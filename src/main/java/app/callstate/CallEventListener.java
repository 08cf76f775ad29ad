package app.callstate;

/** Marks a handler of call events. */
public interface CallEventListener {
}

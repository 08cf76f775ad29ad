package n2;

/**
 * The conference of a group call (another version's name for it): DispatchRunnable's ICE steps
 * hand a group call's connect (i) and a peer's hang-up (c) to it. This version starts no group
 * call (CallState.isGroupCall is never set), and no file shows what the conference does, so both
 * steps refuse instead of guessing.
 */
public final class GroupCallConference {

    /** A group call's connection is up while it has no current peer connection entry. */
    public final void i() {
        throw new UnsupportedOperationException("group calls are not part of this version");
    }

    /** The peer with this id left a group call. */
    public static void c(String peerId) {
        throw new UnsupportedOperationException("group calls are not part of this version");
    }
}

package app.model3;

/** The result of saving the own profile; type 2 means the profile was stored on the server. */
public final class ProfileEvent {
    public int type;
}

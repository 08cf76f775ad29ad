package app.security.keygen;

/** The registration screen, which the initial key generation reports back to. */
public interface SecurityCallback {
}

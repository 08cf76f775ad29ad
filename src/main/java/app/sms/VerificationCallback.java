package app.sms;

/** The SMS code screen: asked to let the user try again when the code was not accepted. */
public interface VerificationCallback {

    void onRetry();
}

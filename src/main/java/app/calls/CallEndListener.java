package app.calls;

/** Told of the call broadcasts; the flag is true for com.chat.android.CALL_ENDED. */
public interface CallEndListener {
    void onCallEnded(boolean callEnded);
}

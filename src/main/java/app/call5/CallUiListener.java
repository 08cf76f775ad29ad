package app.call5;

/** Answers the incoming-call overlay's accept and decline buttons. */
public interface CallUiListener {
}

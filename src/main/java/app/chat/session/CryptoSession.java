package app.chat.session;

import app.chat.callback.SessionCallback;

/** The side that CryptoManager hands ready sessions and delivery parameters to (MessageSender). */
public interface CryptoSession extends SessionCallback {
}

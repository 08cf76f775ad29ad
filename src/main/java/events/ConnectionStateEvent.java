package events;

import status.StatusCodes;

/** Posted sticky on the event bus whenever the socket's state changes. */
public final class ConnectionStateEvent {
    public StatusCodes state;
}

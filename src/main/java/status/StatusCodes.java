package status;

/** The socket's connection states, by code. */
public enum StatusCodes {
    DISCONNECTED, CONNECTING, CONNECTED;

    public static StatusCodes resolve(int code) {
        return values()[code];
    }
}

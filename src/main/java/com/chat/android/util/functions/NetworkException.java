package com.chat.android.util.functions;

import java.io.IOException;

/**
 * A request that failed on the network; jobs retry on it.
 */
public class NetworkException extends IOException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}

package providers;

import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting to be handled while the app runs; stopping the app's background work drops them.
 */
public final class PendingEvents {
    public static final PendingEvents INSTANCE = new PendingEvents();

    public final List<Object> pending = new ArrayList<>();

    public static PendingEvents getInstance() {
        return INSTANCE;
    }
}

package constraint;

import status.AvailabilityState;
import statusapi.Availability;

/**
 * A condition that a job waits for. type 0 is cell service, 1 a network or cell service and 2 a
 * network; the job scheduler asks the system for a network for type 1.
 */
public abstract class BasicConstraint implements Availability, AvailabilityState {
    public final int type;

    public BasicConstraint(int type) {
        this.type = type;
    }

    public abstract boolean isAvailable();
}

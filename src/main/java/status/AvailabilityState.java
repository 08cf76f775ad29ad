package status;

/** Tells whether something is available now. */
public interface AvailabilityState {
    boolean isAvailable();
}

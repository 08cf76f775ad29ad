package status;

/** Tells whether a condition holds now (a job's constraint: see constraint.BasicConstraint). */
public interface AvailabilityState {
    boolean isAvailable();
}

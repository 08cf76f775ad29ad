package statusapi;

/** A condition handed to the job schedulers (see constraint.BasicConstraint). */
public interface Availability {
}

package statusapi;

/** Something whose availability can be asked (see status.AvailabilityState). */
public interface Availability {
}

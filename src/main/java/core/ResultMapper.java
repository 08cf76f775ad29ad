package core;

/** Turns a view model's current state into its next state. */
public interface ResultMapper {

    Object apply(Object previous);
}

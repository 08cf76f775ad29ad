package commands;

/** An action applied to a target object, such as a view, a row or a stored record. */
public interface ViewCommand {

    void applyTo(Object target);
}

package app.callbacks;

/** One step of a chain of socket requests. */
public interface TaskStep {
    void execute();
}

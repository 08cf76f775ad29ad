package app.task;

/** Handles the tasks a dispatcher hands it. */
public interface TaskHandler {
}

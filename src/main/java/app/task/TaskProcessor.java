package app.task;

/** Processes queued tasks. */
public interface TaskProcessor {
}

package results;

/** The value a finished task hands on. */
public class TaskResult {
    public Object value;
}

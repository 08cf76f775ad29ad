package results;

/** The value a running task reports. */
public class TaskUpdate {
    public Object value;
}

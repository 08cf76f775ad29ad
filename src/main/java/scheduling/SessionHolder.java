package scheduling;

/** Holds the scheduler of a session. */
public class SessionHolder {
    public Object scheduler;
}

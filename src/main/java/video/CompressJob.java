package video;

/** A video compression run: its info holds the result; cancel() stops it. */
public class CompressJob {

    /** What the run has produced so far. */
    public static class Info {
        public Object result;
    }

    public final Info info = new Info();
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}

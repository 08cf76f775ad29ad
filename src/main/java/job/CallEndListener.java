package job;

/** Hears that the jobs of a type ran out, so that follow-up work can be queued. */
public interface CallEndListener {

    void onJobEvent(String jobType);
}

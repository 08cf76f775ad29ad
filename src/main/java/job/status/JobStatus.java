package job.status;

import job.JobState;

/** Where a job is in its life. */
public final class JobStatus {

    public volatile JobState state = JobState.PENDING;
}

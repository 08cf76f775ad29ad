package job;

import java.util.List;

/**
 * How a background job runs: its id and creation time, how long it may wait to run
 * (expiresInMillis, -1 forever), how often it may run (maxAttempts, -1 without limit), the wait
 * before a retry, the queue that runs its jobs one at a time, and the constraints that must hold
 * (e.g. "NetworkConstraint").
 */
public final class JobParameters {

    public String id;
    public long createdAt;
    public long expiresInMillis = -1L;
    public int maxAttempts = 1;
    public long backoffInterval;
    public int maxInstances = -1;
    public String queueKey;
    public List<String> constraints;
    public boolean memoryOnly;
}

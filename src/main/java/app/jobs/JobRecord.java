/*
 * Immutable snapshot of one job's state: identity and queue keys, creation and next-run times,
 * retry counter and limits, backoff, lifespan, instance limit, serialized data, tag, and running
 * and memory-only flags. Equality compares all fourteen fields, and hashCode hashes the same set.
 * Two records for the same id therefore differ as soon as any field changes, such as runAttempt or
 * isRunning.
 */
package app.jobs;

import java.util.Objects;

public final class JobRecord {
    public final String  id;
    public final String  factoryKey;
    public final String  queueKey;
    public final long    createTime;
    public final long    nextRunAttemptTime;
    public final int     runAttempt;
    public final int     maxAttempts;
    public final long    maxBackoff;
    public final long    lifespan;
    public final int     maxInstances;
    public final String  data;
    public final String  tag;
    public final boolean isRunning;
    public final boolean memoryOnly;


    /**
     * The arguments are positional, and several share a type, so a swap compiles without notice:
     * createTime and nextRunAttemptTime are the first two longs, maxBackoff and lifespan the next
     * two, and runAttempt, maxAttempts and maxInstances are all ints.
     */
    public JobRecord(String id, String factoryKey, String queueKey,
              long createTime, long nextRunAttemptTime, int runAttempt, int maxAttempts,
              long maxBackoff, long lifespan, int maxInstances, String data,
              String tag, boolean isRunning, boolean memoryOnly) {
        this.id = id;
        this.factoryKey = factoryKey;
        this.queueKey = queueKey;
        this.createTime = createTime;
        this.nextRunAttemptTime = nextRunAttemptTime;
        this.maxBackoff = maxBackoff;
        this.runAttempt = runAttempt;
        this.maxAttempts = maxAttempts;
        this.lifespan = lifespan;
        this.maxInstances = maxInstances;
        this.data = data;
        this.tag = tag;
        this.isRunning = isRunning;
        this.memoryOnly = memoryOnly;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        JobRecord jobSpec = (JobRecord) o;
        // Primitive fields are compared first with ==, then the reference fields through
        // Objects.equals, which treats two nulls as equal.
        return this.createTime == jobSpec.createTime
                && this.nextRunAttemptTime == jobSpec.nextRunAttemptTime
                && this.runAttempt == jobSpec.runAttempt
                && this.maxAttempts == jobSpec.maxAttempts
                && this.maxBackoff == jobSpec.maxBackoff
                && this.lifespan == jobSpec.lifespan && this.maxInstances == jobSpec.maxInstances
                && this.isRunning == jobSpec.isRunning && this.memoryOnly == jobSpec.memoryOnly
                && Objects.equals(this.id, jobSpec.id)
                && Objects.equals(this.factoryKey, jobSpec.factoryKey) && Objects.equals(
                this.queueKey, jobSpec.queueKey) && Objects.equals(this.data, jobSpec.data)
                && Objects.equals(this.tag, jobSpec.tag);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fourteen fields that equals compares, so equal records always get equal
        // hashes.
        return Objects.hash(this.id, this.factoryKey, this.queueKey, this.createTime,
                this.nextRunAttemptTime, this.runAttempt, this.maxAttempts, this.maxBackoff,
                this.lifespan, this.maxInstances, this.data, this.tag, this.isRunning,
                this.memoryOnly);
    }

    @Override
    public final String toString() {
        // Leaves out data and tag, and prints maxInstances before lifespan, unlike the field
        // order; times and backoff appear as raw long numbers.
        return String.format(
                "id: JOB::%s | factoryKey: %s | queueKey: %s | createTime: %d | nextRunAttemptTime: %d | " +
                        "runAttempt: %d | maxAttempts: %d | maxBackoff: %d | maxInstances: %d | lifespan: %d |" +
                        " isRunning: %b | memoryOnly: %b", this.id, this.factoryKey, this.queueKey,
                this.createTime, this.nextRunAttemptTime, this.runAttempt, this.maxAttempts,
                this.maxBackoff, this.maxInstances, this.lifespan, this.isRunning, this.memoryOnly);
    }
}

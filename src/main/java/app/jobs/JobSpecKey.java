/*
 * Immutable key naming a job spec by id, its factory key and whether it is memory-only. All three
 * fields take part in equals and hashCode, so the same id with a different factory key or flag is
 * a different key.
 */
package app.jobs;

import java.util.Objects;

public final class JobSpecKey {

    public final String  jobSpecId;
    public final String  factoryKey;
    public final boolean memoryOnly;

    public JobSpecKey(String jobSpecId, String factoryKey, boolean memoryOnly) {
        this.jobSpecId = jobSpecId;
        this.factoryKey = factoryKey;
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
        JobSpecKey that = (JobSpecKey) o;
        return Objects.equals(this.jobSpecId, that.jobSpecId) && Objects.equals(
                this.factoryKey, that.factoryKey) && this.memoryOnly == that.memoryOnly;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.jobSpecId, this.factoryKey, this.memoryOnly);
    }

    @Override
    public final String toString() {
        // Prints just these three fields, with the id prefixed by JOB:: as in the other job types.
        return String.format("jobSpecId: JOB::%s | factoryKey: %s | memoryOnly: %b",
                this.jobSpecId, this.factoryKey, this.memoryOnly);
    }
}

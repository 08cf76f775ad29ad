/*
 * Immutable value pairing a job spec id with the id of the job it depends on, plus a memoryOnly
 * flag; equality and hashing cover all three fields, so it can serve as a set or map key.
 */
package app.jobs;

import java.util.Objects;

public final class JobDependency {
    public final String  jobSpecId;
    public final String  dependsOnJobSpecId;
    public final boolean memoryOnly;

    public JobDependency(String jobSpecId, String dependsOnJobSpecId,
                  boolean memoryOnly) {
        this.jobSpecId = jobSpecId;
        this.dependsOnJobSpecId = dependsOnJobSpecId;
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
        JobDependency that = (JobDependency) o;
        return Objects.equals(this.jobSpecId, that.jobSpecId) && Objects.equals(
                this.dependsOnJobSpecId, that.dependsOnJobSpecId) && this.memoryOnly
                == that.memoryOnly;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.jobSpecId, this.dependsOnJobSpecId, this.memoryOnly);
    }

    @Override
    public final String toString() {
        // Both ids get a JOB:: prefix, so ids a and b with memoryOnly false print as "jobSpecId:
        // JOB::a | dependsOnJobSpecId: JOB::b | memoryOnly: false"; a null id prints as null.
        return String.format("jobSpecId: JOB::%s | dependsOnJobSpecId: JOB::%s | memoryOnly: %b",
                this.jobSpecId, this.dependsOnJobSpecId, this.memoryOnly);
    }
}

/*
 * Groups one JobRecord with its dependency and successor lists; equality and hashing depend on the
 * record and on the contents of both lists, in order.
 */
package app.jobs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class JobSpecGroup {

    public final JobRecord job;
    public final List dependencies;
    public final List successors;

    /**
     * The lists are kept as passed, not copied, so later changes made by the caller alter what
     * equals and hashCode return.
     */
    public JobSpecGroup(JobRecord job, ArrayList dependencies,
                 ArrayList successors) {
        this.job = job;
        this.dependencies = dependencies;
        this.successors = successors;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        JobSpecGroup that = (JobSpecGroup) o;
        return Objects.equals(this.job, that.job) && Objects.equals(this.dependencies,
                that.dependencies) && Objects.equals(this.successors, that.successors);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.job, this.dependencies, this.successors);
    }
}

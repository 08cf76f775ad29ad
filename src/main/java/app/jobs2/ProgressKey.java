/*
 * JobComponent holding only an integer type set at construction.
 */
package app.jobs2;

import job.JobComponent;

public final class ProgressKey implements JobComponent {
    public final int type;

    public ProgressKey(int i) {
        this.type = i;
    }
}

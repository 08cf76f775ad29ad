package app.util;

/**
 * The job data's serializer in the job manager's set-up (kind 17, the job data format). The job
 * store keeps its jobs in memory and writes none of them.
 */
public final class DataSerializer {
    public final int kind;

    public DataSerializer(int kind) {
        this.kind = kind;
    }
}

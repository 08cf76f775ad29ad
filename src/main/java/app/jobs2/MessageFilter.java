/*
 * Predicate over JobRecord values whose check is chosen by mode. Mode 1 passes a job whose id has
 * no entry in the store's dependencies map, or only an empty list; every other mode uses
 * JobStore.isEligible.
 */
package app.jobs2;

import app.chat.media2.JobStore;
import app.jobs.JobRecord;

import java.util.List;
import java.util.Map;

public final class MessageFilter implements y2.c_2 {
    public final JobStore chatState;
    public final int mode;

    public MessageFilter(JobStore messageCache, int i) {
        this.mode = i;
        this.chatState = messageCache;
    }

    public final boolean test(Object metaData) {
        int i = this.mode;
        JobStore messageCache = this.chatState;
        switch (i) {
            case 0:
                return JobStore.isEligible(messageCache, (JobRecord) metaData);
            case 1:
                JobRecord jobConfig = (JobRecord) metaData;
                // An id mapped to an empty list counts the same as an id with no entry.
                return !((Map) messageCache.dependencies).containsKey(jobConfig.id) || ((List) ((Map) messageCache.dependencies).get(jobConfig.id)).isEmpty();
            default:
                return JobStore.isEligible(messageCache, (JobRecord) metaData);
        }
    }
}

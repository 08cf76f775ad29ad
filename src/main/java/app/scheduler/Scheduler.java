/*
 * Common contract: schedule2 takes a delay in milliseconds and a request list.
 */
package app.scheduler;

import java.util.ArrayList;

public interface Scheduler {
    void schedule2(long time, ArrayList jobRequests);
}

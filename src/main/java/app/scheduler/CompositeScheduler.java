/*
 * Passes one schedule2 call on to every given scheduler in argument order, each receiving the same
 * delay and request list.
 */
package app.scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CompositeScheduler implements Scheduler {

    public final List<Scheduler> schedulers;

    public CompositeScheduler(Scheduler... schedulers) {
        this.schedulers = Arrays.asList(schedulers);
    }

    @Override
    public final void schedule2(long time, ArrayList request) {
        for (Scheduler scheduler : schedulers) {
            scheduler.schedule2(time, request);
        }
    }
}

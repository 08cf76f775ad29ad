package scheduling;

import requests.Request;

/** Runs requests under an id. */
public interface Scheduler {
    void schedule(Request request, int id, boolean now);
}

package job;

import java.util.ArrayList;

import app.chat.media2.MultiTypeHolder;

/** The job manager's set-up, filled in by JobManagerFactory. */
public final class TaskFactory {

    public Object serializer;
    /** How many runner threads take jobs at once. */
    public int maxRunners;
    public Object creatorMap;
    public Object imageLoader;
    /** The ConstraintObservers that wake the manager when a constraint changes. */
    public ArrayList components;
    public Object mediaHelper;
    public Object executor;
    public MultiTypeHolder store;
    public ArrayList defaultJobs;
}

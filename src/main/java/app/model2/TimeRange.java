/*
 * Realm model storing a start time and an end time as longs, each with a getter and a setter.
 */
package app.model2;

import io.realm.RealmObject;

public abstract class TimeRange extends RealmObject {
    public abstract long getStartTime();
    public abstract void setStartTime(long s);
    public abstract long getEndTime();
    public abstract void setEndTime(long e);
}

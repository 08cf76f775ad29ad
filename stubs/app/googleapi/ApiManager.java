// Stand-in for Play services' GoogleApiManager: the one manager of API connections, made when a
// Play services API is first used. Play services is a host service this machine lacks, so none is
// made and instance stays null.
package app.googleapi;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

public final class ApiManager {

    public static final Object LOCK = new Object();
    public static ApiManager instance;

    public final AtomicInteger callCount = new AtomicInteger();
    public final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }
}

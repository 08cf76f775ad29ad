/*
 * Holds one result or exception that one thread sets and other threads wait for through the Future
 * interface. setResult, setException and cancel each complete it at most once under the object's
 * lock and call notifyAll, which wakes threads blocked in either get method. The Boolean
 * constructor gives a future that is already complete.
 */
package ui.net;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SettableFuture implements Future {
    public boolean done, cancelled;
    public final LinkedList listeners = new LinkedList<>();
    public volatile Object value;
    public volatile Throwable exception;

    public SettableFuture() {}

    public SettableFuture(Boolean value) {
        this.value = value;
        done = true;
    }

    public final void dispatchListeners() {
        List _listeners;
        synchronized (this) {
            _listeners = new LinkedList<>(listeners);
        }
        // A registered listener is not notified; it ends in an exception
        Iterator iterator = _listeners.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            exception.getClass();
            new ExecutionException(exception);
            throw null;
        }
    }

    public final void setResult(Object result) {
        synchronized (this) {
            // The first completion wins: a later setResult, or one after setException or cancel,
            // changes nothing.
            if (done || cancelled)
                return;
            value = result;
            done = true;
            notifyAll();
        }
        dispatchListeners();
    }

    public final void setException(Exception exception) {
        synchronized (this) {
            if (done || cancelled)
                return;
            this.exception = exception;
            done = true;
            notifyAll();
        }
        dispatchListeners();
    }

    public final synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done || cancelled)
            return false;
        cancelled = true;
        // done is set as well, so threads waiting in get() wake and stop waiting.
        done = true;
        notifyAll();
        return true;
    }

    public final synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done)
            wait();
        if (exception != null)
            throw new ExecutionException(exception);
        return value;
    }

    public final synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException, ExecutionException {
        long timer = System.currentTimeMillis();
        // Object.wait(0) would wait with no limit, so the remaining time is floored at 1 ms; with
        // a 2-second timeout and 1500 ms elapsed, the wait lasts at most 500 ms before the loop
        // checks again.
        while (!done && System.currentTimeMillis() - timer < unit.toMillis(timeout))
            wait(Math.max(1, unit.toMillis(timeout) - (System.currentTimeMillis() - timer)));
        if (!done)
            throw new TimeoutException();
        // Completed in time, so the untimed get returns the value or wraps the stored exception
        // without waiting.
        return get();
    }

    public final synchronized boolean isCancelled() {
        return cancelled;
    }

    public final synchronized boolean isDone() {
        return done;
    }
}

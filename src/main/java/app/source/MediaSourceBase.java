/*
 * Base for media sources that counts the callers using a source and shares one timeline among
 * them. The first caller of prepareSource fixes the looper, is enabled directly and starts
 * prepareSourceInternal; later callers are enabled and handed the cached timeline at once if one
 * exists. refreshSourceInfo caches each new timeline and sends it to every registered caller.
 * enableSource and disableSource fire onEnabled and onDisabled when the enabled set turns
 * non-empty or empty, and releaseSource tears everything down when the last caller leaves.
 */
package app.source;

import android.os.Looper;

import player.MediaItem;
import player.Timeline;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.call.CallNotifier;
import app.logging.Assertions;
import drm.DrmEventDispatcher;
import drm.DrmEventListener;
import media.drm.handler.HandlerHolder;
import session.PlayerId;
import upstream.Allocator;
import upstream.TransferListener;

public abstract class MediaSourceBase {
    /**
     * Every prepared caller, in registration order; an ArrayList, so the same caller added twice
     * is held twice.
     */
    public final ArrayList callbacks = new ArrayList(1);
    /**
     * Callers currently enabled; a set, so re-enabling a caller does not count twice.
     */
    public final HashSet enabledCallbacks = new HashSet(1);

    public Looper looper;

    public PlayerId playerId;
    public Timeline timeline;
    public final CallNotifier eventDispatcher = new CallNotifier(7);
    public final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList(), 0, null);

    public abstract MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    public abstract MediaItem getMediaItem();

    public abstract void maybeThrowSourceInfoRefreshError();

    public abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    public abstract void releaseSourceInternal();

    public Timeline getInitialTimeline() {
        return null;
    }

    public boolean isSingleWindow() {
        return true;
    }

    public final void prepareSource(CallState callback, TransferListener mediaTransferListener, PlayerId playerId) {
        Looper myLooper = Looper.myLooper();
        Looper looper = this.looper;
        // All callers must prepare on the looper of the first one.
        Assertions.checkState(looper == null || looper == myLooper);
        this.playerId = playerId;
        Timeline initialTimeline = this.timeline;
        this.callbacks.add(callback);
        if (this.looper == null) {
            this.looper = myLooper;
            // The first caller joins the enabled set without onEnabled being called.
            this.enabledCallbacks.add(callback);
            prepareSourceInternal(mediaTransferListener);
        } else if (initialTimeline != null) {
            enableSource(callback);
            callback.onSourceInfoRefreshed(this, initialTimeline);
        }
    }

    public final void enableSource(CallState callback) {
        // Throws NullPointerException if no caller has prepared the source yet.
        this.looper.getClass();
        boolean isEmpty = this.enabledCallbacks.isEmpty();
        this.enabledCallbacks.add(callback);
        if (isEmpty) {
            onEnabled();
        }
    }

    public final void disableSource(CallState callback) {
        boolean z = !this.enabledCallbacks.isEmpty();
        this.enabledCallbacks.remove(callback);
        if (z && this.enabledCallbacks.isEmpty()) {
            onDisabled();
        }
    }

    public final void refreshSourceInfo(Timeline timeline2) {
        this.timeline = timeline2;
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            CallState callback = (CallState) it.next();
            callback.onSourceInfoRefreshed(this, timeline2);
        }
    }

    public final void releaseSource(CallState callback) {
        this.callbacks.remove(callback);
        if (this.callbacks.isEmpty()) {
            // Clearing the looper lets the next prepareSource act as a first caller again;
            // onDisabled is not called on this path.
            this.looper = null;
            this.timeline = null;
            this.playerId = null;
            this.enabledCallbacks.clear();
            releaseSourceInternal();
            return;
        }
        // With callers remaining, only this caller is disabled, which fires onDisabled if it was
        // the last enabled one.
        disableSource(callback);
    }

    public void onEnabled() {
    }

    public void onDisabled() {
    }

    public final void removeEventListener(MediaSourceEventListener eventListener) {
        Iterator it = ((CopyOnWriteArrayList) this.eventDispatcher.payload).iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            ListenerAndHandler eventDispatcher = (ListenerAndHandler) it.next();
            // Matches by identity and removes every matching entry; a CopyOnWriteArrayList
            // iterator reads a snapshot, so removing during the loop is allowed.
            if (eventDispatcher.listener == eventListener) {
                ((CopyOnWriteArrayList) this.eventDispatcher.payload).remove(eventDispatcher);
            }
        }
    }

    public final void removeDrmEventListener(DrmEventListener drmEventListener) {
        Iterator it = this.drmEventDispatcher.handlerHolders.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            HandlerHolder drmEventDispatcher = (HandlerHolder) it.next();
            if (drmEventDispatcher.listener == drmEventListener) {
                this.drmEventDispatcher.handlerHolders.remove(drmEventDispatcher);
            }
        }
    }
}

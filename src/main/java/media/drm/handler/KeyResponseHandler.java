/*
 * Handler that applies key and provisioning responses, each a Pair of request and result, to an
 * a_2 session on its looper. what 1 carries key responses and what 0 carries provisioning
 * responses; any other what is ignored. A response is applied only if its request is still the
 * session's pending one, and that pending reference is cleared first, so a stale or repeated
 * response does nothing. Failures go to session.k for key responses and to the ChangeTrackingStep
 * onError for provisioning.
 */
package media.drm.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import collect.FrozenList;
import collect.FrozenListIterator;

import java.util.Set;

import app.chat.media2.ChangeTrackingStep;

import util.ListenerSet;
import util.Util;

/** Handles responses to key and provisioning requests. */
public final class KeyResponseHandler extends Handler {

    public final com.google.android.exoplayer2.drm.a_2 session;

    public KeyResponseHandler(com.google.android.exoplayer2.drm.a_2 session, Looper looper) {
        super(looper);
        this.session = session;
    }

    @Override
    public final void handleMessage(Message msg) {
        Pair requestArgAndResult = (Pair) msg.obj;
        Object requestArg = requestArgAndResult.first;
        Object result = requestArgAndResult.second;
        int what = msg.what;
        if (what != 0) {
            if (what == 1) {
                com.google.android.exoplayer2.drm.a_2 sessionArg = session;
                // x holds the pending key request; clearing it before the response is applied
                // means a second copy of the same response fails the identity check.
                if (requestArg == sessionArg.x && sessionArg.i()) {
                    sessionArg.x = null;
                    if (result instanceof Exception) {
                        // A failed request reports false to k, while a failure while applying the
                        // response below reports true.
                        sessionArg.k((Exception) result, /* thisOperationHasInvalidatedTheOpenSession= */ false);
                    } else {
                        try {
                            byte[] responseData = (byte[]) result;
                            // Mode 3 applies the response against the stored key-set id and fires
                            // keysRemoved. Other modes apply it against v and fire keysLoaded.
                            if (sessionArg.e == 3) {
                                com.google.android.exoplayer2.drm.e_2 mediaDrm = sessionArg.b;
                                byte[] offlineKeySetId = sessionArg.w;
                                int sdkInt = Util.sdkInt;
                                mediaDrm.d(offlineKeySetId, responseData);
                                ListenerSet eventDispatchers = sessionArg.i;
                                Set dispatchers;
                                // The dispatcher set is read under its lock, but the loop runs
                                // outside the lock over the set obtained there.
                                synchronized (eventDispatchers.lock) {
                                    dispatchers = eventDispatchers.elements;
                                }
                                for (EventDispatcher eventDispatcher : (Set<EventDispatcher>) dispatchers) {
                                    eventDispatcher.keysRemoved();
                                }
                            } else {
                                byte[] keySetId = sessionArg.b.d(sessionArg.v, responseData);
                                int mode = sessionArg.e;
                                // Worked example: mode 2 with a non-empty returned id stores it in
                                // w, and mode 0 stores it only if w was already set. An empty or
                                // null id leaves w unchanged in every mode.
                                if ((mode == 2
                                        || (mode == 0 && sessionArg.w != null))
                                        && keySetId != null
                                        && keySetId.length != 0) {
                                    sessionArg.w = keySetId;
                                }
                                // p becomes 4 before any keysLoaded call; SessionKeyHandler checks
                                // for this value before it calls h.
                                sessionArg.p = 4;
                                ListenerSet eventDispatchers = sessionArg.i;
                                Set dispatchers;
                                synchronized (eventDispatchers.lock) {
                                    dispatchers = eventDispatchers.elements;
                                }
                                for (EventDispatcher eventDispatcher : (Set<EventDispatcher>) dispatchers) {
                                    eventDispatcher.keysLoaded();
                                }
                            }
                        } catch (Exception exception) {
                            sessionArg.k(exception, /* thisOperationHasInvalidatedTheOpenSession= */ true);
                        }
                    }
                }
            }
        } else {
            com.google.android.exoplayer2.drm.a_2 sessionArg = session;
            // A provisioning response is also accepted when p is 2, whereas key responses always
            // need i() to return true.
            if (requestArg == sessionArg.y && (sessionArg.p == 2 || sessionArg.i())) {
                sessionArg.y = null;
                ChangeTrackingStep provisioningManager = sessionArg.c;
                if (result instanceof Exception) {
                    provisioningManager.onError((Exception) result, /* thrownByExistingOpenSession= */ false);
                    return;
                }

                try {
                    // A response that f rejects reports true to onError, whereas a failed request
                    // reports false.
                    sessionArg.b.f((byte[]) result);
                } catch (Exception e) {
                    provisioningManager.onError(e, /* thrownByExistingOpenSession= */ true);
                    return;
                }

                // current is cleared and the waiting sessions are snapshotted before items is
                // cleared, so the loop walks the copy and not the live set.
                provisioningManager.current = null;
                FrozenList provisionedSessions = FrozenList.copyOf((Set) provisioningManager.items);
                ((Set) provisioningManager.items).clear();
                FrozenListIterator it = provisionedSessions.listIterator(0);
                while (it.hasNext()) {
                    com.google.android.exoplayer2.drm.a_2 provisionedSession = (com.google.android.exoplayer2.drm.a_2) it.next();
                    // Only sessions for which l() returns true get h(true).
                    if (provisionedSession.l()) {
                        provisionedSession.h(/* allowProvisioning= */ true);
                    }
                }
            }
        }
    }
}

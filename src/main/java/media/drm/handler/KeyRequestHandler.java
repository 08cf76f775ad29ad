/*
 * Handler that runs key and provisioning requests on its looper. It hands each outcome to the
 * session's o handler as a Pair of the request and the result or exception, under the same what. A
 * MediaDrmCallbackException may instead cause the same message to be resent after a delay. Both
 * forwarding and resending happen only while released is false, checked under the handler's own
 * lock.
 */
package media.drm.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DefaultDrmSession$UnexpectedDrmSessionException;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource$CleartextNotPermittedException;
import com.google.android.exoplayer2.upstream.Loader$UnexpectedLoaderException;

import java.io.FileNotFoundException;
import java.io.IOException;

import source.LoadEventInfo;

import util.Logger;

/** Handles key and provisioning requests. */
public final class KeyRequestHandler extends Handler {

    /**
     * This is read only inside synchronized (this) blocks here; once it is true, neither results
     * nor retries are posted.
     */
    public boolean released;
    public final com.google.android.exoplayer2.drm.a_2 session;

    public KeyRequestHandler(com.google.android.exoplayer2.drm.a_2 session, Looper looper) {
        super(looper);
        this.session = session;
    }

    @Override
    public final void handleMessage(Message msg) {
        RequestTask requestTask = (RequestTask) msg.obj;
        Object result;
        try {
            switch (msg.what) {
                case 0:
                    // what 0 is a provisioning request sent to l.g, and what 1 is a key request
                    // sent to l.e together with session.m.
                    result = session.l.g((ProvisionRequest) requestTask.request);
                    break;
                case 1:
                    com.google.android.exoplayer2.drm.a_2 sessionArg = session;
                    result = sessionArg.l.e(sessionArg.m, (KeyRequest) requestTask.request);
                    break;
                default:
                    // Any other what throws here; the generic catch below logs the exception and
                    // forwards it as the result, like any other failure.
                    throw new RuntimeException();
            }
        } catch (MediaDrmCallbackException e) {
            result = e;
            if (maybeRetryRequest(msg, e)) {
                // A scheduled retry returns without forwarding anything, and the resent message
                // runs this method again later.
                return;
            }
        } catch (Exception e) {
            Logger.warn("Key/provisioning request produced an unexpected exception. Not retrying.", e);
            result = e;
        }

        synchronized (this) {
            if (!released) {
                session
                        .o
                        .obtainMessage(msg.what, Pair.create(requestTask.request, result))
                        .sendToTarget();
            }
        }
    }

    /** Sends the message again after a delay if the request may be retried; returns whether it was sent. */
    private boolean maybeRetryRequest(Message originalMsg, MediaDrmCallbackException exception) {
        RequestTask requestTask = (RequestTask) originalMsg.obj;
        // errorCount is incremented before the comparison, so it counts this failure; a request
        // without allowRetry never retries.
        if (!requestTask.allowRetry || ++requestTask.errorCount > session.j.getMinimumRetryCount(3)) {
            return false;
        }
        Object idCounter = LoadEventInfo.idCounter;
        SystemClock.elapsedRealtime();
        SystemClock.elapsedRealtime();
        Throwable error;
        if (exception.getCause() instanceof IOException) {
            // An IOException cause is kept as it is, and any other cause is wrapped, so the checks
            // below always see a Throwable.
            error = (IOException) exception.getCause();
        } else {
            error = new DefaultDrmSession$UnexpectedDrmSessionException(exception.getCause());
        }

        int errorCount = requestTask.errorCount;
        // -9223372036854775807L means no retry.
        long retryDelayMs = -9223372036854775807L;
        if (!(error instanceof ParserException) && !(error instanceof FileNotFoundException)
                && !(error instanceof HttpDataSource$CleartextNotPermittedException)
                && !(error instanceof Loader$UnexpectedLoaderException)) {
            int reasonBase = DataSourceException.b;
            Throwable cause = error;
            while (true) {
                if (cause == null) {
                    // This point is reached when the cause chain ends with no DataSourceException
                    // whose field a is 2008. The delay grows by one second per error up to five
                    // seconds: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 7 or more gives 5000
                    // ms.
                    retryDelayMs = Math.min((errorCount - 1) * 1000, 5000);
                    break;
                }
                if (cause instanceof DataSourceException && ((DataSourceException) cause).a == 2008) {
                    break;
                }
                cause = cause.getCause();
            }
        }
        if (retryDelayMs == -9223372036854775807L) {
            return false;
        }
        synchronized (this) {
            if (!released) {
                // Message.obtain copies what and obj into a fresh Message, so the same
                // RequestTask, with its raised errorCount, is handled again.
                sendMessageDelayed(Message.obtain(originalMsg), retryDelayMs);
                return true;
            }
        }
        return false;
    }
}

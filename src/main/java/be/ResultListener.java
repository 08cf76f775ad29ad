package be;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import logging.AppLog;

/**
 * Logs the outcome of starting the SMS retriever: kind 9 is its success listener, kind 10 its
 * failure listener.
 */
public final class ResultListener implements OnSuccessListener, OnFailureListener {
    public final int kind;

    public ResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        AppLog.info("SMS retriever started");
    }

    @Override
    public void onFailure(Exception e) {
        AppLog.error("SMS retriever failed to start", e);
    }
}

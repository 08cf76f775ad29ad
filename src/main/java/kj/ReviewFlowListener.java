package kj;

import androidx.emoji2.text.PlayCoreTask;

import app.call5.ReviewBar;

import logging.AppLog;

import rd.Callback;

/**
 * Hears the end of an in-app review request. The date is saved either way, so the prompt waits its
 * full interval; when the review could not be shown and showPrompt is set, the app's own review
 * dialog is shown instead.
 */
public final class ReviewFlowListener implements Callback {
    public final ReviewBar reviewBar;
    public final boolean showPrompt;

    public ReviewFlowListener(ReviewBar reviewBar, boolean showPrompt, int kind) {
        this.reviewBar = reviewBar;
        this.showPrompt = showPrompt;
    }

    @Override
    public void onResult(PlayCoreTask task) {
        Object failure;
        synchronized (task.b) {
            failure = task.e;
        }
        if (failure != null) {
            AppLog.error(failure);
            if (showPrompt) {
                reviewBar.showBeforeReviewDialog();
            }
        }
        reviewBar.saveRateDate();
    }
}

// Stand-in for Play Core's review-flow request, run on the Play Store service connection: with no
// review service to answer, it fails the request's task with Play Store not found.
package hd;

import com.google.android.play.core.review.ReviewException;

import od.ReviewClient;

import rd.ResultTask;

public final class ReviewRequestTask implements Runnable {
    public final ResultTask target;

    public ReviewRequestTask(ReviewClient client, ResultTask source, ResultTask target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        target.task.i(new ReviewException("Review Error(-1): Play Store not found"));
    }
}

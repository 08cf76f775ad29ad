// Stand-in for Play Core's connection to a Play Store service: runs a request against it and
// completes the request's task. The review client here never has one (see od.ReviewClient).
package md;

import rd.ResultTask;

public final class PlayCoreService {
    public final void execute(Runnable request, ResultTask source) {
        request.run();
    }
}

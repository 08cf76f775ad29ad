// Stand-in for Play Core's in-app review client (the review flow runs in the Play Store app, a host
// this machine lacks): it names the app and has no connection to the store's review service, so
// every review request fails with Play Store not found.
package od;

import android.content.Context;

import app.base.PlayCoreLogger;

import md.PlayCoreService;

public final class ReviewClient {
    public static final PlayCoreLogger logger = new PlayCoreLogger();

    public final String packageName;
    public final PlayCoreService service;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
        this.service = null;
    }
}

// Stand-in for ExoPlayer 2's DefaultDataSourceFactory, under the name the app's voice-note player
// uses: where media sources read from (the app's files and content uris).
package data;

import android.content.Context;

public final class TaskFactory {

    public final Context context;

    public TaskFactory(Context context) {
        this.context = context;
    }
}

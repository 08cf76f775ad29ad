// Stand-in for ExoPlayer 2's media period id (MediaSource.MediaPeriodId), under the name the app
// classes that R8 merged ExoPlayer's event dispatch into use; it is only handed on to listeners.
package source;

public final class SourceKey {

    public final Object periodUid;

    public SourceKey(Object periodUid) {
        this.periodUid = periodUid;
    }
}

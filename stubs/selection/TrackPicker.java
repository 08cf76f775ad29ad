// Stand-in for ExoPlayer 2's DefaultTrackSelector: keeps the parameters it is given; the stand-in
// engine has only the one audio track of a voice note to play.
package selection;

import android.content.Context;

public final class TrackPicker {

    public final Context context;
    public PickerParameters parameters;

    public TrackPicker(Context context) {
        this.context = context;
    }

    public final void applyParameters(PickerParameters parameters) {
        this.parameters = parameters;
    }
}

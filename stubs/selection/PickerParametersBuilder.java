// Stand-in for ExoPlayer 2's DefaultTrackSelector.ParametersBuilder, made from a context.
package selection;

import android.content.Context;

public final class PickerParametersBuilder {

    public final Context context;

    public PickerParametersBuilder(Context context) {
        this.context = context;
    }
}

// Stand-in for ExoPlayer 2's DefaultTrackSelector.Parameters; the defaults are all the app uses.
package selection;

public final class PickerParameters {

    public final PickerParametersBuilder builder;

    public PickerParameters(PickerParametersBuilder builder) {
        this.builder = builder;
    }
}

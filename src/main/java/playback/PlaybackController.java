package playback;

import android.media.MediaPlayer;

/** Something that plays sound with a MediaPlayer; an ErrorListener drops its player after an error. */
public class PlaybackController {

    public MediaPlayer mediaPlayer;
}

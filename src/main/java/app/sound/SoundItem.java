package app.sound;

import android.net.Uri;

/**
 * One row of the notification sound list: either a header (header set) or a sound with its
 * title and the uri text that is stored as its value.
 */
public final class SoundItem {

    public final String header;
    public final String title;
    public final String value;

    /** A header row. */
    public SoundItem(String header) {
        this.header = header;
        this.title = null;
        this.value = null;
    }

    /** A bundled sound; its title is the resource name without the "special_sound_" prefix. */
    public SoundItem(Uri uri) {
        this.header = null;
        String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        this.title = name.replace("special_sound_", "").replace('_', ' ');
        this.value = uri.toString();
    }

    /** A system sound with its uri text and title. */
    public SoundItem(String uri, String title) {
        this.header = null;
        this.title = title;
        this.value = uri;
    }
}
